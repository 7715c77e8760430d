/*
 * Wraps one shared Gson instance for JSON conversion; the Class overload suits plain types, and
 * the Type overload suits generic ones such as a list type built with TypeToken.
 */
package com.qr.qrts.util;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class GsonConvert {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) {
        return gson.fromJson(reader, typeOfT);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }
}
