package com.seldeno.lansongvideoedit.util;

import android.content.Context;
/**
 * PermissionManager of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class PermissionManager {

    public static boolean checkStorage(Context p0, int p1) {
        return false;
    }
}
