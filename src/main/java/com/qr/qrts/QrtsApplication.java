package com.qr.qrts;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.qr.qrts.util.AppUtils;
import com.qr.qrts.util.user.AccountHelper;

/**
 * The app's start-up: context helpers, logging, the HTTP client and the signed-in account.
 */
public class QrtsApplication extends Application {

    /**
     * Runs once per process, before any activity or service starts, so everything set up here is
     * ready for them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        OkGo.getInstance().init(this);
        AccountHelper.init(this);
    }
}
