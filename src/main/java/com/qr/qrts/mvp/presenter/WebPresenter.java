/*
 * Handles navigation and request headers for a WebView screen. shouldOverrideUrlLoading sorts each
 * URL by its prefix: web and bundled asset pages load in the same WebView, intent: URIs start an
 * external activity, and URLs matching a scheme list from resources open through ACTION_VIEW.
 * getWebViewHead builds the headers that identify the device, app, channel and user.
 */
package com.qr.qrts.mvp.presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.orhanobut.logger.Logger;
import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.WebContract;
import com.qr.qrts.util.AppUtils;
import com.qr.qrts.util.SystemUtils;
import com.qr.qrts.util.user.AccountHelper;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class WebPresenter extends MvpBasePresenter<WebContract.View> implements WebContract.Presenter, WebContract.CallBack {

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // All handling needs an attached view for its context. With no view attached, the URL is
        // dropped, but true is still returned.
        ifViewAttached(mvpView -> {
            // The "http" prefix also matches https URLs.
            if (url.startsWith("http") || url.startsWith("file:///android_asset")) {
                view.loadUrl(url);
            } else if (url.startsWith("intent")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector and adding BROWSABLE means the parsed
                    // intent can only reach activities that match it implicitly as browsable, not
                    // a class named in the URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mvpView.context().startActivity(intent);
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    Logger.e(e.getMessage());
                }
            } else {
                String[] schemeStrArray = mvpView.context().getResources().getStringArray(R.array.web_scheme_url);
                // The loop does not stop at a match, so each matching prefix starts its own
                // ACTION_VIEW activity. URLs that match no prefix are ignored.
                for (String aSchemeStrArray : schemeStrArray) {
                    if (url.startsWith(aSchemeStrArray)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mvpView.context().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Logger.e(e.getMessage());
                        }
                    }
                }
            }
        });
        // Always true, so the WebView never navigates by itself and every load goes through the
        // branches above.
        return true;
    }

    /**
     * @return 请求头
     */
    @Override
    public Map<String, String> getWebViewHead() {
        Map<String, String> headers = new HashMap<>();
        headers.put("QRTS-DEVICEID", SystemUtils.getIMEI(AppUtils.getContext()));
        headers.put("QRTS-CHANNEL", SystemUtils.getChannel(AppUtils.getContext()));
        headers.put("QRTS-FROM", "android");
        headers.put("QRTS-VERSION", String.valueOf(SystemUtils.getVersionCode(AppUtils.getContext())));
        // A missing token is sent as an empty string.
        headers.put("QRTS-TOKEN", TextUtils.isEmpty(AccountHelper.getToken()) ? "" : AccountHelper.getToken());
        headers.put("QRTS-SEX", String.valueOf(SystemUtils.getSex()));
        return headers;
    }
}
