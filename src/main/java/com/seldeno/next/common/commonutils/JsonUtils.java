/*
 * Serialises and parses through one shared Gson instance, which Gson allows to be used from
 * several threads.
 */
package com.seldeno.next.common.commonutils;

import com.google.gson.Gson;

/**
 * Objects to JSON text and back (Gson).
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
