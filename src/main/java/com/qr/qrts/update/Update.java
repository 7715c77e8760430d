/*
 * Fetches a JSON update description from a given URL and compares its version code with the
 * installed app's. If the server's code is higher, it shows an upgrade dialog. Tapping the button
 * downloads the package to a per-version temp file under Settings.PATH_UPDATE and renames it to a
 * per-version apk. It then checks the package name and the MD5 against config.sign, opens the
 * system installer and exits the app. A single instance holds the latest Activity, the parsed
 * config and the dialog, so getInstance must run before checkConfig. Failures show a toast and
 * dismiss the dialog, and giveUp cancels both tagged requests and drops the instance.
 */
package com.qr.qrts.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qr.qrts.util.AppManager;
import com.qr.qrts.util.GsonConvert;
import com.qr.qrts.util.PreferencesUtils;
import com.qr.qrts.util.Settings;
import com.qr.qrts.util.ToastUtils;

import java.io.File;
import java.util.Locale;

public class Update {

    public static final String TAG = "Update";
    /**
     * The request tags group in-flight calls so that giveUp can cancel the config check and the
     * download separately by tag.
     */
    public static final String TAG_REQUEST_CONFIG = "tag_request_config";
    public static final String TAG_REQUEST_DOWNLOAD = "tag_request_download";

    private static Update ourInstance;

    private Activity context;
    /**
     * 更新配置
     */
    private UpdateConfig config;
    /**
     * 升级窗口
     */
    private UpdateDialog dialog;

    private Update() {

    }

    /**
     * Creates the instance once under a class lock, but replaces the stored Activity on every
     * call, so dialogs, preferences and the installer intent always use the most recent caller's
     * Activity.
     */
    public static Update getInstance(Activity context) {
        synchronized (Update.class) {
            if (ourInstance == null) {
                ourInstance = new Update();
            }
            ourInstance.context = context;
        }
        return ourInstance;
    }

    /**
     * 检查更新配置
     */
    public void checkConfig(String url) {
        // Skips a new request while the dialog is visible, so repeated checks never stack a second
        // dialog.
        if (dialog != null && dialog.isShowing())
            return;
        OkGo.<String>get(url).tag(TAG_REQUEST_CONFIG).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Log.d(TAG, response.body());
                    config = GsonConvert.fromJson(response.body(), UpdateConfig.class);
                    if (config != null) {
                        // The server code is saved under "sp_version_code" before the comparison,
                        // so it is stored even when no update is offered; a non-numeric
                        // versionCode throws here and ends in the "升级文件异常" toast.
                        PreferencesUtils.putInt(context, "sp_version_code", Integer.parseInt(config.versionCode));
                        //如果存在新版本号
                        if (haveNewer(Integer.parseInt(config.versionCode))) {
                            showUpdateDialog(config);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handError("升级文件异常");
                }
            }
        });
    }

    /**
     * 显示升级提示窗
     */
    private void showUpdateDialog(UpdateConfig config) {
        if (dialog != null && dialog.isShowing())
            return;
        // The heading is HTML: the title followed by "V" and the version name in red, e.g. title
        // "New" and versionName "1.2" render as NewV1.2 with "V1.2" red.
        dialog = new UpdateDialog.Builder(context)
                .setText(Html.fromHtml(String.format("%s<font color='red'>V%s</font>", config.title, config.versionName)), config.text)
                .setOnClickListener(view -> checkCache(Integer.parseInt(config.versionCode), config.downurl))
                .create();
        // This initial label doubles as a marker that checkCache reads to tell that no download
        // has yet changed the button text.
        dialog.setButtonText("马上升级");
        dialog.show();
        // Only "1" forces the update: the dialog cannot be cancelled and the key listener consumes
        // Back by returning true; any other value shows a close control.
        if (config.autoup.equals("1")) { //强制升级，不可关闭
            dialog.setCancelable(false);
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        } else { //可关闭
            dialog.setClose();
        }
    }

    /**
     * 检查缓存文件
     */
    private void checkCache(int versionCode, String url) {
        // 判断SD卡是否存在，并且是否具有读写权限
        if (!UpdateHelper.SDCardExist()) {
            // Without usable storage it returns silently and leaves the button clickable.
            return;
        }
        // 升级按钮不可点击
        dialog.setButtonClickable(false);
        // 检查更新目录是否存在
        File dir = new File(Settings.PATH_UPDATE);
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdirs();
        }
        // 检查更新下载的临时文件是否存在
        String tempName = String.format(Locale.getDefault(), "update_%d.temp", versionCode);
        // Names depend only on the version code, e.g. 25 gives update_25.temp and update_25.apk,
        // so a finished package for the same version is found again on later checks.
        File temp = new File(dir, tempName);
        if (temp.exists() && temp.isFile()) {
            TextView buttonText = dialog.getButtonText();
            // A leftover temp file is deleted only while the button still shows the initial label;
            // once updateProgress has rewritten it, the file is kept.
            if (buttonText != null && "马上升级".equals(buttonText.getText().toString())) {
                // 删除未下载完成的文件
                temp.delete();
            }
        }
        // 检查已经下载的安装包是否完成
        String apkName = String.format(Locale.getDefault(), "update_%d.apk", versionCode);
        File apk = new File(dir, apkName);
        // A complete apk for this version skips the download and goes straight to verification and
        // install.
        if (apk.exists() && apk.isFile()) {
            installApk(apk);
        } else {
            // 开始下载
            OkGo.<File>get(url).tag(TAG_REQUEST_DOWNLOAD).execute(new FileCallback(Settings.PATH_UPDATE, tempName) {

                // FileCallback writes the body into the update directory under the temp name; the
                // progress display is reset to 0 when the request starts.
                @Override
                public void onStart(Request<File, ? extends Request> request) {
                    updateProgress(0);
                }

                @Override
                public void downloadProgress(Progress progress) {
                    // The fraction runs from 0 to 1, e.g. 0.427 becomes 42 and is shown as
                    // "正在下载42%".
                    updateProgress((int) (progress.fraction * 100));
                }

                @Override
                public void onSuccess(Response<File> response) {
                    File body = response.body();
                    // 文件重命名
                    try {
                        // The .apk name is only reached after a full download, so the cached-apk
                        // shortcut in checkCache finds only finished files.
                        if (body.renameTo(apk)) {
                            // 安装
                            installApk(apk);
                        } else {
                            handError("更新失败");
                        }
                    } catch (Exception e) {
                        // Both the partial and the renamed file are removed so the next attempt
                        // downloads from scratch.
                        e.printStackTrace();
                        if (body.exists() && body.isFile()) {
                            body.delete();
                        }
                        if (apk.exists() && apk.isFile()) {
                            apk.delete();
                        }
                        handError("更新失败");
                    }
                }

                @Override
                public void onError(Response<File> response) {
                    File body = response.body();
                    if (body != null && body.exists() && body.isFile()) {
                        body.delete();
                    }
                    if (apk.exists() && apk.isFile()) {
                        apk.delete();
                    }
                    handError("更新失败");
                }
            });
        }
    }

    /**
     * Shows the message and dismisses the dialog; the instance, its config and its Activity remain
     * set.
     */
    private void handError(String error) {
        ToastUtils.showToast(error);
        release();
    }

    /**
     * 升级逻辑检查取消关闭
     * <p>
     * 1 关闭请求 config
     * <p>
     * 2 关闭请求 download
     * <p>
     * 3 释放资源
     */
    public static void giveUp() {
        // Nulling the instance makes the next getInstance build a fresh object with no dialog or
        // config.
        if (ourInstance != null) {
            OkGo.getInstance().cancelTag(TAG_REQUEST_CONFIG);
            OkGo.getInstance().cancelTag(TAG_REQUEST_DOWNLOAD);
            ourInstance.release();
            ourInstance = null;
        }
    }

    private void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 是否有新版本
     */
    public boolean haveNewer(int vcode) {
        // 获取当前apk的版本号
        int versionCode = UpdateHelper.getVersionCode(context);
        // The remote code must be strictly greater: installed 24 against remote 25 gives true,
        // while equal codes give false.
        return versionCode < vcode;
    }

    /**
     * 更新进度条
     */
    public void updateProgress(int progress) {
        // The doubled percent sign prints a literal "%"; the dialog must already exist, which
        // holds because only the download callbacks started from it call this method.
        dialog.setButtonText(String.format(Locale.getDefault(), "正在下载%d%%", progress));
        dialog.setProgress(progress);
    }

    private void installApk(File file) {
        //检查包名错误
        if (!UpdateHelper.comparePackage(context, file)) {
            ToastUtils.showToast("安装包错误，您可能遭到DNS劫持，请稍后再重新升级");
            if (file.isFile() && file.exists()) {
                file.delete();
            }
            release();
            return;
        }
        //检查md5错误
        if (!UpdateHelper.compareMd5(file, config.sign)) {
            ToastUtils.showToast("安装报错误，请重新升级");
            if (file.isFile() && file.exists()) {
                file.delete();
            }
            release();
            return;
        }
        // ACTION_VIEW with the package-archive MIME type hands the file to the system installer;
        // NEW_TASK lets the installer start as a separate task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        context.startActivity(intent);
        // Dismisses the dialog and exits the app through AppManager once the installer has been
        // launched.
        release();
        // 退出
        AppManager.getInstance().exit();
    }

}
