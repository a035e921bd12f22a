/*
 * Runs a one-time cleanup of an old cache folder on external storage. clearOldDataOnUpgrade checks
 * a stored flag and deletes the directory built from AppConstants folder names when it exists. It
 * then saves the current time under the same key, so later calls return early. The toast helpers
 * post their work to the main looper and share upgradeInProgress and upgradeToast.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.seldeno.picent.app.AppConstants;
import com.jess.arms.utils.DataHelper;
import com.litesuits.common.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * description：数据升级
 */
public class DataUpgradeHelper {

    /**
     * A non-null string read under this key marks the cleanup as already done.
     */
    private static final String UPGRADE_FLAG_KEY = "update_by_56";

    private static boolean upgradeInProgress = false;

    private static Toast upgradeToast = null;

    private static void cancelUpgradeToast() {
        if (upgradeInProgress) {
            return;
        }
        // Posted to the main looper so the call works from any thread, since toast work has to run
        // on a looper thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (upgradeToast != null) {
                    upgradeToast.cancel();
                }
            }
        });
    }

    private static void showUpgradeToast(final Context context) {
        if (upgradeInProgress) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                upgradeToast = Toast.makeText(context, "数据升级中,请稍候!", Toast.LENGTH_SHORT);
                upgradeToast.show();
                // The flag flips only when the posted runnable runs, so calls made before then
                // still pass the check above.
                upgradeInProgress = true;
            }
        });
    }

    public static void clearOldDataOnUpgrade(Context context) throws IOException {
        if (context == null) {
            return;
        }

        if (DataHelper.getStringSF(context, UPGRADE_FLAG_KEY) != null) {
            // 数据已经升级过了
            return;
        }

        // 清理需要清理的数据
        String templateMusicAlbumDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                .concat(File.separator)
                .concat(AppConstants.cameraFolder)
                .concat(File.separator)
                .concat(AppConstants.templateMusicAlbumTitle)
                .concat(File.separator)
                .concat(AppConstants.cacheDir);

        File file = new File(templateMusicAlbumDir);
        // A missing directory skips deletion but still records the flag. An IOException from
        // deletion propagates before the flag is saved, so the next call tries again.
        if (file.exists()) {
            FileUtils.deleteDirectory(file);
        }

        // 记录升级时间
        DataHelper.saveDeviceData(context, UPGRADE_FLAG_KEY, System.currentTimeMillis());
        cancelUpgradeToast();
    }
}
