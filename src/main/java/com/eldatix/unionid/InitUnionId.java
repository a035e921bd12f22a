package com.eldatix.unionid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The UnionId SDK's state: the context it works with and the union id and first link time that
 * the UnionId server handed out, kept in the SDK's own preferences.
 */
public class InitUnionId {

    static final String PREFS = "eldatix_unionid";
    static final String KEY_UNION_ID = "union_id";
    static final String KEY_FIRST_LINK_TIME = "first_link_time";

    private static volatile Context appContext;

    /**
     * Hands the SDK the application context; union ids are requested only after this.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static Context getContext() {
        return appContext;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The union id, "" until the server answered.
     */
    public static String getUnion_id(Context context) {
        return prefs(context).getString(KEY_UNION_ID, "");
    }

    /**
     * The time (ms, as text) the device first reached the server, "" until it answered.
     */
    public static String getUserFirstLinkTime(Context context) {
        long time = prefs(context).getLong(KEY_FIRST_LINK_TIME, 0);
        return time > 0 ? String.valueOf(time) : "";
    }

    static void save(Context context, String unionId, long firstLinkTime) {
        prefs(context).edit()
                .putString(KEY_UNION_ID, unionId)
                .putLong(KEY_FIRST_LINK_TIME, firstLinkTime)
                .apply();
    }
}
