package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.SplashContract;
import com.qr.qrts.mvp.presenter.SplashPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;

/**
 * Launcher: checks the permissions, then opens the sex choice on a first run, else the main screen.
 */
public class SplashActivity extends BaseActivity<SplashContract.View, SplashContract.Presenter> implements
        SplashContract.View {

    @NonNull
    @Override
    public SplashContract.Presenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    /**
     * There are no views to find here. The presenter drives the screen, starting with the
     * permission check every time the activity is created.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter.checkPermission();
    }
}
