package com.seldeno.picent.app.utils;

import android.content.Context;

/**
 * App-wide flags of the template screens.
 */
public class AppUtils {

    /** The FileProvider authority of the app's shared files. */
    public static String getAuthority(Context context) {
        return ActivityUtils.getFileProviderAuthority(context);
    }

    /** Paid templates are locked for users that are not VIP (and not unlocked by the member switch). */
    public static boolean isAppFlagEnabled(Context context) {
        return !AlbumUtils.isVipOrSwitch();
    }

    public static boolean isLockEnabled(Context context) {
        return isAppFlagEnabled(context);
    }

    public static boolean shouldShowLock(Context context) {
        return isAppFlagEnabled(context);
    }
}
