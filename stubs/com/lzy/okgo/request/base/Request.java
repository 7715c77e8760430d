// Stand-in for com.lzy.okgo.request.base.Request: the fluent request builder, and the engine that
// runs it on okhttp3: onStart on the main thread, the cache (if asked) then the network on a worker,
// results back on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    // One value per key, and a repeat replaces the earlier one; OkGo's HttpParams keeps a list of
    // values per key.
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    protected Request(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(Map<String, String> map) {
        params.putAll(map);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** URL, method and body; headers and tag are added by execute. */
    protected abstract okhttp3.Request.Builder builder();

    public void execute(Callback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        okGo.runOnUi(() -> {
            callback.onStart(this);
            Call call;
            try {
                okhttp3.Request.Builder b = builder();
                for (Map.Entry<String, String> e : okGo.getCommonHeaders().headersMap.entrySet()) {
                    if (e.getValue() != null) b.header(e.getKey(), e.getValue());
                }
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getValue() != null) b.header(e.getKey(), e.getValue());
                }
                call = okGo.newCall(b.tag(tag).build());
            } catch (Exception e) {
                callback.onError(new Response<>(null, e, 0));
                callback.onFinish();
                return;
            }
            okGo.getExecutor().execute(() -> {
                try {
                    run(okGo, call, callback);
                } finally {
                    okGo.done(call);
                }
            });
        });
    }

    private void run(OkGo okGo, Call call, Callback<T> callback) {
        // Without a cacheKey a POST is keyed by its URL alone, so different forms sent to one URL
        // share an entry; OkGo's default key is the URL with all params.
        String key = cacheKey != null ? cacheKey : call.request().url().toString();
        boolean useCache = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;
        if (useCache) {
            byte[] cached = CacheManager.getInstance().get(key);
            if (cached != null) {
                try {
                    T body = callback.convertResponse(new okhttp3.Response.Builder().request(call.request())
                            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(null, cached)).build());
                    if (!call.isCanceled()) okGo.runOnUi(() -> callback.onCacheSuccess(new Response<>(body, null, 200)));
                } catch (Throwable ignored) {
                    // an unreadable cache entry is skipped; the network answer follows
                }
            }
        }
        Response<T> result;
        int code = 0;
        // The call runs once; OkGo retries a failed call up to its retryCount, three by default,
        // before calling onError.
        try (okhttp3.Response raw = call.execute()) {
            code = raw.code();
            if (!raw.isSuccessful()) throw new HttpException("HTTP " + code + " " + raw.message());
            T body;
            if (useCache) {
                ResponseBody rb = raw.body();
                byte[] bytes = rb.bytes();
                body = callback.convertResponse(raw.newBuilder().body(ResponseBody.create(rb.contentType(), bytes)).build());
                CacheManager.getInstance().put(key, bytes);
            } else {
                body = callback.convertResponse(raw);
            }
            result = new Response<>(body, null, code);
        } catch (Throwable e) {
            result = new Response<>(null, e, code);
        }
        if (call.isCanceled()) return;
        Response<T> r = result;
        okGo.runOnUi(() -> {
            if (r.getException() == null) callback.onSuccess(r);
            else callback.onError(r);
            callback.onFinish();
        });
    }
}
