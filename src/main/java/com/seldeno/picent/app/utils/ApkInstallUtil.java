/*
 * Builds an Intent that opens a downloaded APK in the system package installer, or returns null
 * when the file does not exist.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkInstallUtil {

    public static Intent buildInstallIntent(Context context, File apkDownloadFile) {
        if (apkDownloadFile.exists()) {
            Intent intent = new Intent();
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setAction("android.intent.action.INSTALL_PACKAGE");
                apkUri = FileProvider.getUriForFile(context, ActivityUtils.getFileProviderAuthority(context), apkDownloadFile);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                apkUri = Uri.fromFile(apkDownloadFile);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            return intent;
        }
        return null;
    }
}
