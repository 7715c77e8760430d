/*
 * Contract for a web screen whose presenter supplies a header map for WebView requests and decides
 * URL overrides with the same signature as WebViewClient.shouldOverrideUrlLoading.
 */
package com.qr.qrts.mvp.contract;

import android.webkit.WebView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseView;

import java.util.Map;

public class WebContract {

    public interface View extends MvpBaseView {


    }

    public interface Presenter extends MvpPresenter<View> {

        Map<String, String> getWebViewHead();

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }


    public interface CallBack {

    }

}
