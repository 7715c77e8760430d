/*
 * Keeps search keywords in the SearchHistory table and lists them newest first. add removes any
 * row with the same name before inserting, so re-adding a keyword leaves one row for it. Each call
 * fetches the DAO from the inherited daoSession.
 */
package com.qr.qrts.db;

import android.content.Context;

import com.qr.qrts.data.entity.SearchHistory;
import com.qr.qrts.db.base.BaseDao;
import com.qr.qrts.greendao.SearchHistoryDao;

import java.util.List;

/**
 * 功能描述:<br/>
 * 历史记录Manager管理类
 */
public class SearchHistoryManager extends BaseDao<SearchHistory> {

    public SearchHistoryManager(Context context) {
        super(context);
    }

    /**
     * Sorted by InsertTime descending, so the latest stored search comes first.
     */
    public List<SearchHistory> queryListByTime() {
        return daoSession.getSearchHistoryDao().queryBuilder()
                .orderDesc(SearchHistoryDao.Properties.InsertTime)
                .list();
    }

    public boolean add(SearchHistory searchHistory) {
        boolean result = false;
        try {
            // unique() throws if several rows share the name, and the catch below turns that into
            // a false result.
            SearchHistory entry = daoSession.getSearchHistoryDao().queryBuilder()
                    .where(SearchHistoryDao.Properties.Name.eq(searchHistory.getName()))
                    .unique();
            if (entry != null) {
                // Removing the old row first keeps the name from being listed twice.
                daoSession.getSearchHistoryDao().delete(entry);
            }
            long id = daoSession.getSearchHistoryDao().insert(searchHistory);
            if (id != -1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
