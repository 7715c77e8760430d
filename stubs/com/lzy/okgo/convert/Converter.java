// Stand-in for com.lzy.okgo.convert.Converter: turns an okhttp3 response into T (on a worker thread).
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
