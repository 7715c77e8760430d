/*
 * Backs a settings screen: it measures and clears the downloaded-book folder, switches push
 * delivery, stores two preference switches and logs the user out. Each long job runs in a static
 * AsyncTask that reaches the presenter only through a WeakReference. The presenter keeps the
 * latest task of each kind so that destroy can cancel it. Results come back on the main thread
 * through ifViewAttached, so they are dropped when no view is attached.
 */
package com.qr.qrts.mvp.presenter;

import android.os.AsyncTask;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okserver.OkDownload;
import com.qr.qrts.mvp.contract.SettingContract;
import com.qr.qrts.util.AppUtils;
import com.qr.qrts.util.DeleteFileUtil;
import com.qr.qrts.util.FileSizeUtil;
import com.qr.qrts.util.PreferencesUtils;
import com.qr.qrts.util.Settings;
import com.qr.qrts.util.ToastUtils;
import com.qr.qrts.util.user.AccountHelper;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 事件操作的实际完成者
 */
public class SettingPresenter extends MvpBasePresenter<SettingContract.View>
        implements SettingContract.Presenter, SettingContract.CallBack {

    /**
     * Only the most recent task of each kind is held; starting another replaces the reference, so
     * destroy cancels just that one.
     */
    private AsyncTask computeCacheTask;
    private AsyncTask cleanCacheTask;
    private AsyncTask jpushTask;

    @Override
    public void computeCache() {
        computeCacheTask = new ComputeCacheTask(this).execute();
    }

    @Override
    public void cleanCache() {
        cleanCacheTask = new CleanCacheTask(this).execute();
    }

    @Override
    public void switchJupsh(boolean open) {
        // The push service is switched off the main thread while the preference is written at
        // once, so the stored value matches the request even before the task finishes.
        jpushTask = new JpushTask(this).execute(open);
        PreferencesUtils.putBoolean(AppUtils.getContext(), "sp_send_msg", open);
    }

    @Override
    public void switchAuto(boolean open) {
        PreferencesUtils.putBoolean(AppUtils.getContext(), "sp_auto_unlock", open);
    }

    @Override
    public void exit(View view) {
        // The screen is finished only from the callback given to logout, and only if a view is
        // still attached.
        AccountHelper.logout(view, () -> ifViewAttached(attachedView -> attachedView.context().finish()));
    }

    @Override
    public void destroy() {
        super.destroy();
        // cancel(true) may interrupt doInBackground, and a cancelled AsyncTask does not call
        // onPostExecute.
        if (computeCacheTask != null) computeCacheTask.cancel(true);
        if (cleanCacheTask != null) cleanCacheTask.cancel(true);
        if (jpushTask != null) jpushTask.cancel(true);
    }

    /**
     * 计算缓存大小
     */
    static class ComputeCacheTask extends AsyncTask<Void, Void, String> {

        /**
         * Weak so a running task does not keep the presenter alive; get() returns null once it has
         * been collected.
         */
        private WeakReference<SettingPresenter> reference;

        public ComputeCacheTask(SettingPresenter presenter) {
            reference = new WeakReference<>(presenter);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Only the downloaded-book folder is measured, and the returned text is passed
            // unchanged to refreshCache.
            return FileSizeUtil.getAutoFileOrFilesSize(Settings.PATH_DOWN_BOOK);
        }

        @Override
        protected void onPostExecute(String size) {
            // When the presenter has been collected, the computed size is dropped.
            if (reference.get() != null) {
                reference.get().ifViewAttached(view -> view.refreshCache(size));
            }
        }
    }

    /**
     * 清除缓存
     */
    static class CleanCacheTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<SettingPresenter> reference;

        public CleanCacheTask(SettingPresenter presenter) {
            reference = new WeakReference<>(presenter);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work and shows the dialog that
            // onPostExecute hides again.
            reference.get().ifViewAttached(SettingContract.View::showDialog);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            /* 清除下载任务 */
            OkDownload.getInstance().removeAll();
            // Download tasks are removed and the HTTP cache cleared before the folder is deleted,
            // but only the folder deletion decides the returned result.
            CacheManager.getInstance().clear();
            /* 清除缓存 */
            return DeleteFileUtil.deleteDirectory(Settings.PATH_DOWN_BOOK);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            SettingPresenter presenter = reference.get();
            if (presenter != null) {
                presenter.ifViewAttached(SettingContract.View::hidDialog);
                // On success the displayed size is set to "0M" directly instead of being measured
                // again.
                if (success) {
                    presenter.ifViewAttached(view -> view.refreshCache("0M"));
                } else {
                    ToastUtils.showToast("清除缓存失败");
                }
            }
        }
    }

    static class JpushTask extends AsyncTask<Boolean, Void, Void> {

        private WeakReference<SettingPresenter> reference;

        public JpushTask(SettingPresenter presenter) {
            reference = new WeakReference<>(presenter);
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // params[0] is the flag passed by switchJupsh: true resumes push and false stops it.
            if (params[0]) {
                JPushInterface.resumePush(AppUtils.getContext());
            } else {
                JPushInterface.stopPush(AppUtils.getContext());
            }
            return null;
        }
    }
}
