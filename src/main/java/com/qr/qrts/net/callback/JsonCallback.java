/*
 * OkGo callback that adds user headers to every request, turns the raw response into T through
 * JsonConvert, and shows a toast for known failure types. The target type comes from, in this
 * order, a Type passed in, a Class passed in, or the type argument of an anonymous subclass such
 * as new JsonCallback<RootResponse<...>>(){}.
 */
package com.qr.qrts.net.callback;

import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.request.base.Request;
import com.qr.qrts.R;
import com.qr.qrts.exception.OurServiceException;
import com.qr.qrts.util.SystemUtils;
import com.qr.qrts.util.ToastUtils;
import com.qr.qrts.util.user.AccountHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Type type;
    private Class<T> clazz;

    /**
     * Error toasts are shown by default; setIsToastError turns them off for this callback and
     * returns it for chaining.
     */
    private boolean isToast = true;

    public JsonCallback() {
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Added in onStart so that each request carries the token and sex value current at send
        // time.
        request.headers("QRTS-TOKEN", AccountHelper.getToken())
                .headers("QRTS-SEX", String.valueOf(SystemUtils.getSex()));
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // T is read from the subclass declaration, so the no-arg constructor needs a
                // subclass with a concrete type argument. The result is stored in type and reused
                // by later calls.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return new JsonConvert<T>(type).convertResponse(response);
            } else
                return new JsonConvert<T>(clazz).convertResponse(response);
        }
        return new JsonConvert<T>(type).convertResponse(response);
    }
    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable e = response.getException();
        if (isToast) {
            // Exceptions outside these types, including a null exception, show no toast.
            if (e instanceof UnknownHostException
                    || e instanceof ConnectException) {
                ToastUtils.showToast(R.string.no_net);
            } else if (e instanceof SocketTimeoutException) {
                ToastUtils.showToast(R.string.request_time_out);
            } else if (e instanceof HttpException) {
                ToastUtils.showToast(R.string.service_error);
            } else if (e instanceof StorageException) {
                ToastUtils.showToast(R.string.storage_error);
            } else if (e instanceof JsonParseException) {
                ToastUtils.showToast(R.string.json_parse_error);
            } else if (e instanceof OurServiceException) {
                // JsonConvert throws OurServiceException when the server code is not 1, so the
                // server's own msg is shown here.
                ToastUtils.showToast(((OurServiceException) e).msg);
            }
        }
    }

    public JsonCallback<T> setIsToastError(boolean isToast) {
        this.isToast = isToast;
        return this;
    }
}
