/*
 * Trampoline activity with no layout. On create it reads the last full image clean time and opens
 * either the cleaning page or the picture cache cleaner on top of the main screen, then finishes
 * itself.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.eldatix.clean.feature.piccache.CleanPicCacheActivity;

import lib.log.core.Logger;

/**
 * 根据上次清理图片的时间分发到对应的清理页面
 */
public class ImageCleanDispenseActivity extends AppCompatActivity {

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ImageCleanDispenseActivity.class);
            // A non-Activity context has no task to join, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start from it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored 0 means no clean has been recorded, which always leads to the cache cleaner.
        long lastCleanTime = SpUtils.getInstance().getLongOrDefault("key_last_clean_all_image_time", 0L);
        Logger.info("[ImageClearDispenseActivity]:[垃圾 上次清理图片垃圾的时间]---> " + lastCleanTime);
        // 上次清理在三分钟之内
        if (lastCleanTime != 0 && System.currentTimeMillis() - lastCleanTime <= 180 * 1000) {
            // Within 180,000 ms of the last clean, the cleaning page is shown. For example, a
            // clean 120 s ago opens it, while one 200 s ago falls through to the cache cleaner.
            Intent intent = CleaningGarbageActivity.createIntent(this);

            // startActivities builds a back stack with MainActivity2 beneath the target, so
            // backing out of the cleaning page lands on the main screen.
            startActivities(new Intent[]{new Intent(this, MainActivity2.class), intent});
        } else {
            Intent intent = new Intent(this, CleanPicCacheActivity.class);
            AlbumApplication.getInstance();
            // The cache cleaner reads its configuration from the key_config extra, taken from the
            // application's static picCacheConfig.
            intent.putExtra("key_config", AlbumApplication.picCacheConfig);

            startActivities(new Intent[]{new Intent(this, MainActivity2.class), intent});
        }
        // Finishes at once so this page never stays in the back stack.
        finish();

    }
}
