/*
 * In-app browser with JavaScript on. It syncs the login cookie, then loads the arg_url extra with
 * the presenter's headers. The presenter decides how each link is handled, the page title fills
 * the header, and Back walks the page history before it closes the screen.
 */
package com.qr.qrts.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.WebContract;
import com.qr.qrts.mvp.presenter.WebPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.util.CookieUtil;

/**
 * 网页：带上应用的请求头和登录 cookie 打开 "arg_url"，页面内的链接交给 presenter 处理
 */
public class WebActivity extends BaseActivity<WebContract.View, WebContract.Presenter>
        implements WebContract.View {

    private WebView webView;

    @NonNull
    @Override
    public WebContract.Presenter createPresenter() {
        return new WebPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        findViewById(R.id.title_return).setOnClickListener(v -> finish());
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A true result means the presenter has handled the link, and the WebView does not
                // load it.
                return presenter.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Uses whatever title the page reports, replacing any earlier one.
                titleName.setText(title);
            }
        });
        // Runs before loadUrl, so the first request already carries the cookie.
        CookieUtil.sychCookie(this);
        webView.loadUrl(getIntent().getStringExtra("arg_url"), presenter.getWebViewHead());
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while one exists, then falls through to closing the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the rest of teardown and must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
