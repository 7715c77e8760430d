// Stand-in for com.lzy.okgo.OkGo (OkGo 3.x): entry point over okhttp3 with one client, a cookie jar,
// common headers, a worker pool for the network and a main-thread Handler for callbacks.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final CookieJarImpl cookieJar = new CookieJarImpl();
    private final OkHttpClient client = new OkHttpClient.Builder().cookieJar(cookieJar).build();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final List<Call> calls = new ArrayList<>();
    private Handler delivery;
    private Context context;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Called once from the Application: the cache database lives in its storage. */
    public OkGo init(Application app) {
        context = app;
        delivery = new Handler(Looper.getMainLooper());
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public CookieJarImpl getCookieJar() {
        return cookieJar;
    }

    public void addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
    }

    /** Cancels running and waiting requests with this tag; they deliver no callback. */
    public void cancelTag(Object tag) {
        synchronized (calls) {
            for (Call call : calls) {
                // A null tag throws NullPointerException here, unlike OkGo, which returns at once
                // when the tag is null.
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }

    // ---- plumbing for the request and download stand-ins ----

    public Context getContext() {
        return context;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Call newCall(okhttp3.Request request) {
        Call call = client.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        return call;
    }

    public void done(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }

    /** Runs now when on the main thread, else posts to it. */
    public void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else delivery.post(r);
    }
}
