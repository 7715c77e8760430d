/*
 * Keeps the signed-in user as a process-wide singleton that init must create first. Every query
 * reads through getUser, which fills an in-memory cache from the JSON string stored in preferences
 * under sp_local_userinfo. Saving writes both cache and preference, and clearing empties both.
 * Logout waits until the stored string reads empty before announcing exit. Refreshing fetches the
 * server copy, saves it the same way and reports the result through EventBus.
 */
package com.qr.qrts.util.user;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.UserInfo;
import com.qr.qrts.data.event.ExitEvent;
import com.qr.qrts.data.event.UserUpdateEvent;
import com.qr.qrts.exception.OurServiceException;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.service.MusicPlayer;
import com.qr.qrts.util.GsonConvert;
import com.qr.qrts.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户账户
 */
public class AccountHelper {

    // ==========================================
    // 静态变量
    // ==========================================

    private static final String TAG = "AccountHelper";

    /**
     * The single instance stays null until init runs, and every static method reaches the cached
     * user and the Application through it.
     */
    @SuppressLint("StaticFieldLeak")
    private static AccountHelper instances;

    // ==========================================
    // 成员变量
    // ==========================================

    /**
     * 上下文
     */
    private Application application;

    /**
     * 用户信息
     */
    private UserInfo userInfo;

    // ==========================================
    // 构造函数
    // ==========================================

    /**
     * 构造函数 私有的
     *
     * @param application 上下文
     */
    private AccountHelper(Application application) {
        this.application = application;
    }

    // ==========================================
    // 静态方法
    // ==========================================

    /**
     * 必须先初始化
     *
     * @param application 上下文
     */
    public static void init(Application application) {
        // A repeated init keeps the first Application and only reassigns userInfo through getUser.
        // That either returns the current cache or reloads it from preferences if it was cleared.
        if (instances == null) {
            instances = new AccountHelper(application);
        } else {
            instances.userInfo = getUser();
        }
    }

    /**
     * 是否登录
     *
     * @return true 登录，false 未登录
     */
    public static boolean isLogin() {
        // Logged in requires both a positive id and a non-empty token, so either one alone returns
        // false.
        return getUserId() > 0 && !TextUtils.isEmpty(getToken());
    }

    /**
     * 是否绑定手机
     */
    public static boolean isBindMobile() {
        return !TextUtils.isEmpty(getUser().getMobile());
    }

    /**
     * 是否签到
     */
    public static boolean isSign() {
        // Only the value 1 counts as signed; any other value returns false.
        return getUser().getIs_sign() == 1;
    }

    /**
     * 获取用户ID
     *
     * @return 获取用户ID
     */
    public static long getUserId() {
        return getUser().getId();
    }

    /**
     * 获取用户令牌
     */
    public static String getToken() {
        return getUser().getToken();
    }

    /**
     * 保存用户数据
     *
     * @param userInfo 用户数据
     * @return 成功与否
     */
    public static boolean saveUser(UserInfo userInfo) {
        // Without init there is nowhere to persist, so the call logs and returns false and leaves
        // nothing changed.
        if (instances == null) {
            Logger.e("AccountHelper instances is null, you need call init() method.");
            return false;
        }

        if (userInfo == null) {
            return false;
        }

        // 新数据没有令牌时沿用当前令牌
        if (TextUtils.isEmpty(userInfo.getToken()) && instances.userInfo != null && instances.userInfo != userInfo) {
            // The identity check avoids copying a token onto the same object being re-saved. If no
            // user is cached yet, an empty token is stored as it came.
            userInfo.setToken(instances.userInfo.getToken());
        }

        // 数据缓存到内存里
        instances.userInfo = userInfo;

        // 存储在本地
        return PreferencesUtils.putString(instances.application, "sp_local_userinfo", GsonConvert.toJson(userInfo));
    }

    /**
     * 清理本地数据
     */
    public static void cleanUser() {
        // Dropping the cache makes the next getUser read preferences again, which is why the
        // stored string is overwritten as well.
        instances.userInfo = null;
        // 清楚
        PreferencesUtils.putString(instances.application, "sp_local_userinfo", "");
    }

    /**
     * Clears the account and resets the player immediately. It then checks every 100 ms on the
     * view's handler until the stored user string is empty, and only then posts the exit event and
     * runs the callback on the UI thread.
     */
    public static void logout(final View view, final Runnable runnable) {
        cleanUser();
        MusicPlayer.reset();
        // 等待本地数据清除后再通知退出
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes any queued copy of this runnable before deciding whether to post it
                // again, so at most one check is pending.
                view.removeCallbacks(this);
                if (TextUtils.isEmpty(PreferencesUtils.getString(instances.application, "sp_local_userinfo"))) {
                    EventBus.getDefault().post(new ExitEvent(100006));
                    runnable.run();
                } else {
                    view.postDelayed(this,100);
                }
            }
        }, 100);
    }

    /**
     * 获取当前的用户实体
     *
     * @return User
     */
    public static synchronized UserInfo getUser() {
        // 必须初始化
        if (instances == null) {
            // Before init, a fresh blank user that is not cached is returned, so callers still
            // never receive null.
            Logger.e("AccountHelper instances is null, you need call init() method.");
            return new UserInfo();
        }

        // 判断本地获取
        if (instances.userInfo == null) {
            try {
                // Read only on a cache miss; a parse failure is caught and falls through to the
                // blank default below.
                instances.userInfo = GsonConvert.fromJson(PreferencesUtils.getString(instances.application, "sp_local_userinfo"), UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("加载本地用户数据失败");
            }
        }

        // 返回一个默认数据，防止存在空指针
        if (instances.userInfo == null) {
            // The blank user is cached, so later calls skip the preference read until cleanUser
            // resets the cache.
            instances.userInfo = new UserInfo();
        }

        return instances.userInfo;
    }

    /**
     * 刷新用户信息
     */
    public static void refreshUser() {
        // Error toasts are switched off, so callers learn the outcome only from UserUpdateEvent.
        // Success sends 1 with the HTTP code; failure sends 2, plus the service code when the
        // exception is OurServiceException.
        OkGo.<RootResponse<UserInfo>>post(Url.URL_USER_INFO)
                .execute(new JsonCallback<RootResponse<UserInfo>>() {

                    @Override
                    public void onError(Response<RootResponse<UserInfo>> response) {
                        super.onError(response);
                        Throwable exception = response.getException();
                        if (response.getException() instanceof OurServiceException) {
                            OurServiceException e = (OurServiceException) exception;
                            EventBus.getDefault().post(new UserUpdateEvent(2, e.code));
                        } else {
                            EventBus.getDefault().post(new UserUpdateEvent(2));
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<UserInfo>> response) {
                        Logger.json(response.body().data.toString());
                        // Going through saveUser means a response without a token keeps the token
                        // already cached.
                        AccountHelper.saveUser(response.body().data);
                        EventBus.getDefault().post(new UserUpdateEvent(1, response.code()));
                    }
                }.setIsToastError(false));
    }
}
