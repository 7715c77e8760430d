/*
 * Handles sign-in by phone and password, by a user handed back from another activity, or by QQ or
 * WeChat authorization through ShareSDK, and sends every successful path into syncCollect. Phone
 * login checks its input locally before posting; a service error with code -10 asks the view for a
 * picture code, which loadCodePic fetches. loginQQ and loginWechat register this presenter as the
 * platform listener, so onComplete builds a PlatformInfo and passes it to platformLogin. Once the
 * user is saved, syncCollect replaces the local books, chapters and request cache with the
 * server's collection, sets the push alias, resets the player, posts a LoginEvent and finishes the
 * screen.
 */
package com.qr.qrts.mvp.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.qr.qrts.R;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.data.entity.PlatformInfo;
import com.qr.qrts.data.entity.UserInfo;
import com.qr.qrts.data.event.LoginEvent;
import com.qr.qrts.db.BookManager;
import com.qr.qrts.db.ChapterManager;
import com.qr.qrts.exception.OurServiceException;
import com.qr.qrts.mvp.MvpBaseLodingView;
import com.qr.qrts.mvp.contract.LoginContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.ResponseRecords;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.service.MusicPlayer;
import com.qr.qrts.util.AppUtils;
import com.qr.qrts.util.GsonConvert;
import com.qr.qrts.util.Md5Util;
import com.qr.qrts.util.RegexUtils;
import com.qr.qrts.util.SystemUtils;
import com.qr.qrts.util.ToastUtils;
import com.qr.qrts.util.user.AccountHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends MvpBasePresenter<LoginContract.View> implements LoginContract.Presenter,
        LoginContract.CallBack, PlatformActionListener {

    /**
     * Both managers use the application context and are touched only by syncCollect, which wipes
     * and refills the local tables.
     */
    private final BookManager bookManager = new BookManager(AppUtils.getContext());
    private final ChapterManager chapterManager = new ChapterManager(AppUtils.getContext());

    @Override
    public void loginPhone(String phone, String pwd, String code, boolean isKaptchaField) {
        if (!RegexUtils.checkMobile(phone)) {
            ToastUtils.showToast(R.string.moblie_error);
            return;
        }
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            ToastUtils.showToast(R.string.password_error);
            return;
        }
        if (isKaptchaField && TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.moblie_verify_error);
            return;
        }
        OkGo.<RootResponse<UserInfo>>post(Url.URL_LOGIN_MOBILE)
                .params("phoneNum", phone)
                .params("password", pwd)
                .params("pictureCode", code)
                .execute(new JsonCallback<RootResponse<UserInfo>>() {
                    @Override
                    public void onStart(Request<RootResponse<UserInfo>, ? extends Request> request) {
                        super.onStart(request);
                        // The indicator shown here is not hidden in onSuccess; it stays up through
                        // the book sync and is hidden by syncCollect or by an error handler.
                        ifViewAttached(MvpBaseLodingView::showLoading);
                    }

                    @Override
                    public void onError(Response<RootResponse<UserInfo>> response) {
                        super.onError(response);
                        // Any failure hides loading; only a service exception with code exactly
                        // -10 also brings up the picture-code view.
                        ifViewAttached(MvpBaseLodingView::hideLoading);
                        // 服务端要求输入图片验证码
                        if ((response.getException() instanceof OurServiceException)
                                && ((OurServiceException) response.getException()).code == -10) {
                            ifViewAttached(LoginContract.View::showVerifyView);
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<UserInfo>> response) {
                        // The user must be saved before syncCollect, because its success path
                        // reads AccountHelper.getUserId for the push alias.
                        AccountHelper.saveUser(response.body().data);
                        syncCollect();
                    }
                });

    }

    /**
     * Shared tail of every login path. On failure only the loading indicator is hidden; the user
     * saved just before stays saved.
     */
    private void syncCollect() {
        OkGo.<RootResponse<ResponseRecords<Book>>>get(Url.URL_USER_BOOKS)
                .execute(new JsonCallback<RootResponse<ResponseRecords<Book>>>() {
                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<Book>>> response) {
                        super.onError(response);
                        ifViewAttached(MvpBaseLodingView::hideLoading);
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ResponseRecords<Book>>> response) {
                        // Books, chapters and the OkGo cache are cleared before the server records
                        // are added, so nothing stored before this login remains beside the new
                        // list.
                        bookManager.delBooks();
                        chapterManager.deleteAll(Chapter.class);
                        CacheManager.getInstance().clear();

                        List<Book> books = response.body().data.records;
                        bookManager.addCollect(books);
                        // The push alias is the logged-in user's id as a string, sent with
                        // sequence 1.
                        JPushInterface.setAlias(AppUtils.getContext(), 1, String.valueOf(AccountHelper.getUserId()));
                        MusicPlayer.reset();
                        // 用户登录事件
                        EventBus.getDefault().post(new LoginEvent(100005));
                        // Only an attached view is closed; if it has detached, the sync still
                        // completes but nothing is finished.
                        ifViewAttached(view -> {
                            view.hideLoading();
                            view.context().finish();
                        });
                    }
                });
    }

    private void platformLogin(PlatformInfo platformInfo) {
        // The URL is set only in onComplete's WeChat and QQ branches; for any other platform it
        // stays empty and no request is sent.
        String url = platformInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The whole PlatformInfo goes as one JSON string in "json", with "data" sent empty.
        OkGo.<RootResponse<UserInfo>>post(url)
                .params("json", GsonConvert.toJson(platformInfo))
                .params("data","")
                .execute(new JsonCallback<RootResponse<UserInfo>>() {

                    @Override
                    public void onError(Response<RootResponse<UserInfo>> response) {
                        super.onError(response);
                        ifViewAttached(MvpBaseLodingView::hideLoading);
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<UserInfo>> response) {
                        Logger.d(response.body());
                        AccountHelper.saveUser(response.body().data);
                        syncCollect();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled. Result 2000 carries a UserInfo in "arg_user" that
        // joins the same save-and-sync path; 2001 carries a message in "arg_msg" shown as a toast;
        // other results are ignored.
        if (requestCode == 1000) {
            if (resultCode == 2000) {
                UserInfo user = (UserInfo) data.getSerializableExtra("arg_user");
                AccountHelper.saveUser(user);
                syncCollect();
            } else if (resultCode == 2001) {
                String message = data.getStringExtra("arg_msg");
                ToastUtils.showToast(message);
            }
        }
    }

    @Override
    public void loadCodePic() {
        // Only success is handled: the decoded bitmap is passed to refreshVerifyView.
        OkGo.<Bitmap>get(Url.URL_LOGIN_PICTURECODE)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        ifViewAttached(view -> view.refreshVerifyView(response.body()));
                    }
                });
    }

    /**
     * 第三方登录
     */
    @Override
    public void loginQQ() {
        ifViewAttached(MvpBaseLodingView::showLoading);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // A still-valid earlier authorization is removed first, so showUser starts a new
        // authorization. Its result arrives in onComplete, onError or onCancel of this class.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    @Override
    public void loginWechat() {
        ifViewAttached(MvpBaseLodingView::showLoading);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Without the WeChat client the listener is never set, so loading is hidden here because
        // no callback will follow.
        if (!platform.isClientValid()) {
            ToastUtils.showToast("请安装微信");
            ifViewAttached(MvpBaseLodingView::hideLoading);
            return;
        }
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Logger.d(hashMap);
        PlatformDb db = platform.getDb();
        PlatformInfo platformInfo = new PlatformInfo();
        if (platform.getName().equals(Wechat.NAME)) {
            platformInfo.setUrl(Url.URL_LOGIN_WECHAT);
            platformInfo.setType(1);
            platformInfo.setUnionid(db.get("unionid"));
            platformInfo.setSex(String.valueOf(hashMap.get("sex")));
            platformInfo.setMd5(Md5Util.getMD5(platformInfo.getUnionid().concat("MD5_SALT_PLACEHOLDER")));
        } else if (platform.getName().equals(QQ.NAME)) {
            platformInfo.setUrl(Url.URL_LOGIN_QQ);
            platformInfo.setType(2);
            platformInfo.setSex(hashMap.get("gender").toString().equals("男") ? "1" : "2");
            platformInfo.setMd5(Md5Util.getMD5(db.getUserId().concat("MD5_SALT_PLACEHOLDER")));
        }
        platformInfo.setNickname(db.getUserName());
        platformInfo.setHeadimgurl(db.getUserIcon());
        platformInfo.setOpenid(db.getUserId());
        platformInfo.setAccess_token(db.getToken());
        platformInfo.setDevice_id(SystemUtils.getIMEI(AppUtils.getContext()));
        // Milliseconds since the epoch, sent as a string.
        platformInfo.setTimestamp(String.valueOf(System.currentTimeMillis()));
        platformInfo.setChannel(SystemUtils.getChannel(AppUtils.getContext()));
        platformInfo.setVersionCode(SystemUtils.getVersionCode(AppUtils.getContext()));
        platformInfo.setVersionName(SystemUtils.getVersionName(AppUtils.getContext()));
        platformLogin(platformInfo);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The message carries the action code and the throwable's message; the toast repeats it,
        // and loading is hidden because no login request follows.
        Logger.e("登录失败[error:" + i + "-" + throwable.getMessage() + "]");
        ToastUtils.showToast("登录失败[error:" + i + "-" + throwable.getMessage() + "]");
        ifViewAttached(MvpBaseLodingView::hideLoading);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Logger.e("登录取消[error:" + i + "]");
        // A cancelled authorization ends the attempt the same way as an error, without sending a
        // request.
        ToastUtils.showToast("登录取消");
        ifViewAttached(MvpBaseLodingView::hideLoading);
    }
}
