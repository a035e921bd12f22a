/*
 * Converts objects to and from JSON text with one shared Gson instance; fromJsonWithType takes a
 * reflect Type so generic types such as lists can be read back.
 */
package com.example.wxclear.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON of the values PrefsStore keeps (Gson).
 */
public class ScanEventListener {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static Object fromJsonWithType(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
