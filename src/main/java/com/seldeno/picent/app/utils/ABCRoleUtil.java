package com.seldeno.picent.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.SpUtils;

import java.util.Random;

/**
 * The A/B/C test role of this install. The role is drawn once, at random with equal chances,
 * and kept in the preferences, so a user stays in the same group from then on.
 */
public class ABCRoleUtil {

    private static final String KEY_ROLE = "key_abc_role";
    private static final String[] ROLES = {"A", "B", "C"};

    private static final ABCRoleUtil INSTANCE = new ABCRoleUtil();

    private ABCRoleUtil() {
    }

    public static ABCRoleUtil getInstance() {
        return INSTANCE;
    }

    public synchronized String getDefaultRole(Context context) {
        String role = SpUtils.getInstance().getString(KEY_ROLE);
        if (TextUtils.isEmpty(role)) {
            role = ROLES[new Random().nextInt(ROLES.length)];
            SpUtils.getInstance().putString(KEY_ROLE, role);
        }
        return role;
    }
}
