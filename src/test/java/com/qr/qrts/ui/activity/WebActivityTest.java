/*
 * Logs in and opens the web screen on the customer-service URL. It checks the URL and the extra
 * HTTP headers the WebView was last given, then follows a link through the WebViewClient.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.mvp.presenter.LoginPresenter;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.user.AccountHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Test
    public void pageGetsTheAppHeaders() throws Exception {
        // Logging in first gives the token that QRTS-TOKEN must carry.
        new LoginPresenter().loginPhone("13800000000", "123456", "", false);
        Host.settle();
        assertTrue(AccountHelper.isLogin());

        IntentUtil.toWebActivity(RuntimeEnvironment.getApplication(), Url.URL_MY_KEFU);
        WebView webView = (WebView) Host.openNext().findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);

        assertEquals(Url.URL_MY_KEFU, shadow.getLastLoadedUrl());
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        assertEquals("android", headers.get("QRTS-FROM"));
        assertEquals(AccountHelper.getToken(), headers.get("QRTS-TOKEN"));
        // The version header's value is not pinned; it only has to be non-empty.
        assertFalse(headers.get("QRTS-VERSION").isEmpty());

        // 页面里的链接由 presenter 接管，http 链接仍在本页打开
        String link = Url.URL_MY_KEFU + "#next";
        // A true result means the client handled the link itself, and it must then have loaded the
        // link in the same WebView, making it the last loaded URL.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadow.getLastLoadedUrl());
    }
}
