// Stand-in for com.lzy.okgo.callback.Callback: what a request reports to. onStart, onSuccess,
// onCacheSuccess, onError and onFinish run on the main thread, convertResponse on a worker.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
