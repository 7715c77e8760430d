/*
 * Moves cookies for Url.BASE_URL between the OkGo HTTP client's cookie store and the WebView
 * CookieManager. sychCookie copies the client's cookies into the WebView, and clearCookie empties
 * both stores. clearWebCache deletes the WebView cache databases.
 */
package com.qr.qrts.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.qr.qrts.data.common.Url;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieUtil {

    private static final String TAG = "---CookieUtil:";

    public static void sychCookie(Context context) {
        List<Cookie> cookies = OkGo.getInstance().getCookieJar().getCookieStore().getCookie(HttpUrl.parse(Url.BASE_URL));
        Logger.d(TAG + cookies);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each okhttp Cookie's toString yields a Set-Cookie style string, which CookieManager
        // stores against the base URL.
        for (Cookie c : cookies) {
            cookieManager.setCookie(Url.BASE_URL, c.toString());
        }
        // Pending cookies are written with flush on API 21 and later, and with CookieSyncManager
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }

    public static void clearCookie(Context context) {
        HttpUrl url = HttpUrl.parse(Url.BASE_URL);
        OkGo.getInstance().getCookieJar().getCookieStore().removeCookie(url);
        // 清除web的cookie
        CookieSyncManager.createInstance(context);
        // The CookieSyncManager instance is created first because older platforms need it before
        // CookieManager is used.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // Only the base URL is cleared from the client store, but the WebView loses its cookies
        // for every site.
        cookieManager.removeAllCookie();
    }

    /**
     * 清除webview的所有缓存
     */
    public static void clearWebCache(Context context) {
        // A failed delete is printed and ignored.
        try {
            //清除webview缓存
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
