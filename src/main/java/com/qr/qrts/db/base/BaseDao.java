/*
 * Base for DAO helpers that all share one greenDAO session on a single database file. Each
 * instance takes its session from getDaoSession, which opens the database the first time and again
 * whenever a different application context arrives. Subclasses then query through daoSession.
 */
package com.qr.qrts.db.base;

import android.content.Context;

import com.qr.qrts.greendao.DaoMaster;
import com.qr.qrts.greendao.DaoSession;

import java.util.List;

/**
 * 功能描述:<br/>
 * Db 管理基类: 全应用共用一个数据库和一个 DaoSession
 */
public class BaseDao<T> {

    private static final String DB_NAME = "qrts.db";

    private static Context sAppContext;
    private static DaoSession sDaoSession;

    protected DaoSession daoSession;

    public BaseDao(Context context) {
        // Passing the application context means an Activity passed in is not what the static field
        // keeps.
        daoSession = getDaoSession(context.getApplicationContext());
    }

    // 应用上下文不变时只打开一次 (测试中每个用例有新的 Application)
    private static synchronized DaoSession getDaoSession(Context appContext) {
        // Reopening when the context differs gives a fresh Application its own session, so it does
        // not keep one opened under an old context.
        if (sDaoSession == null || sAppContext != appContext) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
            sAppContext = appContext;
        }
        return sDaoSession;
    }

    public List<T> queryAll(Class<T> clazz) {
        return daoSession.loadAll(clazz);
    }

    public boolean deleteAll(Class<?> clazz) {
        try {
            daoSession.deleteAll(clazz);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
