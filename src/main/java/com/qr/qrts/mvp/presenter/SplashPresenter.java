/*
 * Gates app start on the required permissions, then sets up networking and moves to the first
 * screen. checkPermission initializes straight away when the permissions are held. Otherwise it
 * shows a non-cancelable explanation whose "好的" button requests them through RxPermissions. A
 * grant leads to init; a refusal leads to a second dialog that either opens system settings or
 * simply finishes the activity. init attaches device, channel, platform and version headers to
 * later OkGo requests, asks AppConfig for configuration, then opens the next screen and finishes
 * the splash.
 */
package com.qr.qrts.mvp.presenter;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.qr.qrts.mvp.contract.SplashContract;
import com.qr.qrts.util.AppConfig;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.PermissionUtil;
import com.qr.qrts.util.SystemUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * <p>
 * 事件操作的实际完成者
 */
public class SplashPresenter extends MvpBasePresenter<SplashContract.View>
        implements SplashContract.Presenter, SplashContract.CallBack {

    @Override
    public void checkPermission() {
        ifViewAttached(view -> {
            // Runs only while a view is attached, since both branches need its activity.
            if (PermissionUtil.hasPermissions(view.context(), PermissionUtil.permissionNecessary)) {
                //如果已经获取到权限，直接初始化
                init(view.context());
            } else {
                showPermissionDialog(view.context());
            }
        });
    }

    /**
     * 真正的应用初始化
     */
    private void init(Activity activity) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("QRTS-DEVICEID", SystemUtils.getIMEI(activity));
        headers.put("QRTS-CHANNEL", SystemUtils.getChannel(activity));
        headers.put("QRTS-FROM", "android");
        headers.put("QRTS-VERSION", String.valueOf(SystemUtils.getVersionCode(activity)));
        // Common headers apply to every OkGo request made after this point.
        OkGo.getInstance().addCommonHeaders(headers);
        AppConfig.getInstance().reqeustConfig();
        //尚未选择性别时先进入选择页，否则进入主页
        if (SystemUtils.getSex() == -1) {
            IntentUtil.toChoieActivity(activity);
            activity.finish();
        } else {
            // The launching intent's extras are forwarded to the main screen.
            IntentUtil.toMainActivity(activity, activity.getIntent().getExtras());
            activity.finish();
        }
    }

    /**
     * 显示申请权限对话框
     */
    private void showPermissionDialog(Activity activity) {
        // setCancelable(false) leaves the dialog only through a button: one finishes the splash,
        // the other starts the permission request.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("奇热听书需要获取（存储空间）和（设备信息）权限，以保证正常使用。")
                .setPositiveButton("", (dialog, which) -> {
                    activity.finish();
                })
                .setNegativeButton("好的", (dialog, which) -> {
                    requestPermission(activity);
                })
                .setCancelable(false)
                .show();
    }

    private void showNverAgainDialog(Activity activity) {
        // Both buttons finish the splash; "去设置" opens the system settings first.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("奇热听书需要获取（存储空间）和（设备信息）权限，以保证正常使用。请在【设置-应用-奇热听书-权限】中打开相关权限，以正常使用奇热听书功能")
                .setPositiveButton("去设置", (dialog, which) -> {
                    SystemUtils.goSetting(activity);
                    activity.finish();
                })
                .setNegativeButton("我知道", (dialog, which) -> activity.finish())
                .setCancelable(false)
                .show();
    }

    /**
     * 请求权限
     */
    private void requestPermission(Activity activity) {
        new RxPermissions(activity)
                .request(PermissionUtil.permissionNecessary)
                .subscribe(granted -> {
                    // RxPermissions emits true only when every permission in the array is granted,
                    // so one refusal leads to the settings dialog.
                    if (granted) {
                        /* 已获得权限，直接初始化 */
                        init(activity);
                    } else {
                        /* 权限获取失败 */
                        showNverAgainDialog(activity);
                    }
                });
    }

}
