/*
 * Hands one local file to a single target package through a send intent. Callers take the shared
 * instance, then call shareImage or shareVideo; both go through share, which checks the input,
 * checks that the target is installed, wraps the path in a content URI and starts the activity.
 * The instance keeps only the application context, which it uses for the install lookup.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import lib.log.core.Logger;

/**
 * Shares a saved image or video to Douyin: the file goes to the Douyin app with a send intent,
 * through the app's FileProvider. Without Douyin installed the user is told so.
 */
public class DouyinShareUtils {

    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DouyinShareUtils instance;

    private final Context context;

    private DouyinShareUtils(Context context) {
        // The application context is kept so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static DouyinShareUtils getInstance(Activity activity) {
        if (instance == null) {
            synchronized (DouyinShareUtils.class) {
                if (instance == null) {
                    // Only the first caller's activity is used; later arguments are ignored.
                    instance = new DouyinShareUtils(activity);
                }
            }
        }
        return instance;
    }

    public boolean isDouyinInstalled() {
        try {
            context.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareImage(Activity activity, String imagePath) {
        share(activity, imagePath, "image/*");
    }

    public void shareVideo(Activity activity, String videoPath) {
        share(activity, videoPath, "video/*");
    }

    private void share(Activity activity, String path, String mimeType) {
        if (activity == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            Logger.w("DouyinShareUtils", "nothing to share: " + path);
            return;
        }
        if (!isDouyinInstalled()) {
            ToastUtil.showToast(activity, "请先安装抖音");
            return;
        }
        // The authority must match a provider declared in the manifest, and getUriForFile throws
        // for a path outside that provider's configured roots.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(DOUYIN_PACKAGE);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, "请先安装抖音");
        }
    }
}
