// Stand-in for MVPArms (me.jessyan:arms, not served): values kept in the app's SharedPreferences
// ("config"): strings and ints, and objects saved Base64-serialized.
package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class DataHelper {
    public static final String SP_NAME = "config";
    private static SharedPreferences mSharedPreferences;

    private DataHelper() {
    }

    private static SharedPreferences sp(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void setStringSF(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    @Nullable
    public static String getStringSF(Context context, String key) {
        return sp(context).getString(key, null);
    }

    /**
     * Stores an int.
     */
    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * Reads an int, -1 when absent.
     */
    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, -1);
    }

    /**
     * Removes a key.
     */
    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Clears every stored value.
     */
    public static void clearAll(Context context) {
        sp(context).edit().clear().apply();
    }

    public static <T> boolean saveDeviceData(Context context, String key, T device) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(device);
            oos.close();
            String value = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            sp(context).edit().putString(key, value).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T getDeviceData(Context context, String key) {
        String value = sp(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            T device = (T) ois.readObject();
            ois.close();
            return device;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
