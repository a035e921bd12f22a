/*
 * Static JSON helpers that share one Gson instance, created on first use. Both fromJson variants
 * return null for malformed JSON instead of throwing.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtils {

    private GsonUtils() {
    }

    public static Gson gson = null;

    public static String toJson(Object src) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(src, typeOfSrc);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (gson == null) {
            gson = new Gson();
        }

        try {
            // Only JsonSyntaxException is caught; other Gson exceptions reach the caller.
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException jse){
            return  null;
        }

    }

    public static Object fromJson(String json, Type typeOfT) {
        if (gson == null) {
            gson = new Gson();
        }

        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException jse){
            return  null;
        }
    }

    /**
     * Returns the same shared instance the static helpers use, creating it if needed.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

}
