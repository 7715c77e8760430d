/*
 * Settings screen that loads its two switches from preferences and sends every user action to the
 * presenter. In return it gives the presenter small view methods: show the cache text, show or
 * hide a clearing-progress dialog, and hide the exit row.
 */
package com.qr.qrts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.SettingContract;
import com.qr.qrts.mvp.presenter.SettingPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.view.SwitchView;
import com.qr.qrts.util.CookieUtil;
import com.qr.qrts.util.DialogUtil;
import com.qr.qrts.util.PreferencesUtils;
import com.qr.qrts.util.user.AccountHelper;

/**
 * 设置：缓存大小与清除、自动解锁与推送开关、关于我们、退出登录（未登录时隐藏）
 */
public class SettingActivity extends BaseActivity<SettingContract.View, SettingContract.Presenter>
        implements SettingContract.View {

    private TextView tvCache;
    private TextView tvExit;
    /**
     * Progress dialog for cache clearing, created on the first showDialog and reused after that.
     */
    private Dialog dialog;

    @NonNull
    @Override
    public SettingContract.Presenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvCache = (TextView) findViewById(R.id.setting_tv_cache);
        tvExit = (TextView) findViewById(R.id.setting_tv_exit);
        SwitchView switchAuto = (SwitchView) findViewById(R.id.setting_switch_auto);
        SwitchView switchPush = (SwitchView) findViewById(R.id.setting_switch_push);
        // The defaults differ when a key was never written: auto-unlock starts off and push starts
        // on.
        switchAuto.setChecked(PreferencesUtils.getBoolean(this, "sp_auto_unlock", false));
        switchPush.setChecked(PreferencesUtils.getBoolean(this, "sp_send_msg", true));
        // Each listener passes the switch's isChecked value to the presenter; this activity writes
        // nothing back to preferences itself.
        switchAuto.setOnClickCheckedListener(() -> presenter.switchAuto(switchAuto.isChecked()));
        switchPush.setOnClickCheckedListener(() -> presenter.switchJupsh(switchPush.isChecked()));

        findViewById(R.id.title_return).setOnClickListener(v -> finish());
        findViewById(R.id.setting_ll_cache).setOnClickListener(v -> presenter.cleanCache());
        findViewById(R.id.setting_tv_about).setOnClickListener(v -> startActivity(new Intent(this, AboutUsActivity.class)));
        tvExit.setOnClickListener(v -> {
            // The cookie is cleared before the presenter's exit runs, whatever that call then
            // does.
            CookieUtil.clearCookie(this);
            presenter.exit(v);
        });
        // A guest never sees the exit row, and the presenter can also hide it later through
        // hideTvExit.
        if (!AccountHelper.isLogin()) {
            hideTvExit();
        }
        // Starts computing the cache size; the result comes back through refreshCache.
        presenter.computeCache();
    }

    @Override
    public void refreshCache(String text) {
        tvCache.setText(text);
    }

    @Override
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createProgressDialog(this, "正在清除缓存...");
        }
        DialogUtil.show(dialog);
    }

    @Override
    public void hidDialog() {
        DialogUtil.dismiss(dialog);
    }

    @Override
    public void hideTvExit() {
        tvExit.setVisibility(View.GONE);
    }
}
