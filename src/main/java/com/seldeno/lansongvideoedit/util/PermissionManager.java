package com.seldeno.lansongvideoedit.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission helper of the video editor module, written from its callers in
 * com.seldeno.lansongvideoedit.
 */
public class PermissionManager {

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True when storage may be read and written; otherwise asks for it (with requestCode, when
     * context is an Activity) and returns false.
     */
    public static boolean checkStorage(Context context, int requestCode) {
        boolean granted = true;
        for (String p : STORAGE) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (!granted && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, STORAGE, requestCode);
        }
        return granted;
    }
}
