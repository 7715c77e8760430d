/*
 * Parses an OkHttp response body into T with Gson or org.json, choosing the parser from the target
 * type, and rejects server envelopes whose code is not 1. convertResponse picks parseClass for
 * plain classes, parseParameterizedType for generic types and parseType otherwise. RootResponse is
 * the only generic type whose code is checked. Each parser returns null when there is no body or
 * no target type.
 */
package com.qr.qrts.net.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.qr.qrts.exception.OurServiceException;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.net.entity.SimpleResponse;
import com.qr.qrts.util.GsonConvert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {
    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // Without a Type or Class, T is read from a subclass's generic superclass. A Class
                // given to the constructor goes straight to parseClass, while a given or resolved
                // Type is dispatched by its kind below.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else
                return parseClass(response, clazz);
        }
        if (type instanceof ParameterizedType)
            return parseParameterizedType(response, (ParameterizedType) type);
        else if (type instanceof Class)
            return parseClass(response, (Class) type);
        else
            return parseType(response, type);
    }

    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;

        ResponseBody body = response.body();
        if (body == null) return null;
        T returnData;

        JsonReader jsonReader = new JsonReader(body.charStream());
        // String, JSONObject and JSONArray read the whole body as text. The JsonReader opened
        // above is used only by the Gson branch.
        if (rawType == String.class) {
            //noinspection unchecked
            returnData = (T) body.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            returnData = (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            returnData = (T) new JSONArray(body.string());
        } else {
            returnData = (T) GsonConvert.fromJson(jsonReader, rawType);
            // Closed after Gson has consumed the stream, so the connection is released.
            response.close();
        }
        return returnData;
    }

    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;

        ResponseBody body = response.body();
        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());
        T returnData = GsonConvert.fromJson(jsonReader, type);
        response.close();

        return returnData;
    }

    @SuppressWarnings("unchecked")
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;

        ResponseBody body = response.body();
        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();
        // Only the first type argument is examined, so RootResponse<Void> and RootResponse<X> are
        // told apart by it alone.
        Type typeArgument = type.getActualTypeArguments()[0];
        // Generic types other than RootResponse are parsed as they are, with no code check.
        if (rawType != RootResponse.class) {
            T returnData = GsonConvert.fromJson(jsonReader, type);
            response.close();
            return returnData;
        } else {
            if (typeArgument == Void.class) {
                // responses without a data payload are read as SimpleResponse
                SimpleResponse simpleResponse = GsonConvert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                // The code is checked as for a payload below.
                if (simpleResponse.code != 1) {
                    // The response is closed before this throw, and response.request() can still
                    // be read afterwards. The exception carries the code, the msg and the request
                    // text, and JsonCallback.onError shows that msg.
                    throw new OurServiceException(simpleResponse.code, simpleResponse.msg, response.request().toString());
                }
                return (T) simpleResponse.toRootResponse();
            } else {
                RootResponse myHttpResponse = GsonConvert.fromJson(jsonReader, type);
                response.close();

                int code = myHttpResponse.code;
                // Only code 1 counts as success. For example, a body with code 2 throws
                // OurServiceException, while code 1 returns the whole envelope with its data.
                if (code != 1) {
                    String msg = myHttpResponse.msg;
                    throw new OurServiceException(code, msg, response.request().toString());
                } else {
                    return (T) myHttpResponse;
                }
            }
        }
    }

}
