/*
 * Opens the image-cleaning flow: it records the feature as used, reads when all images were last
 * cleaned, and picks a screen. Source 3 goes to the dispense screen. Any other source starts a
 * fresh cache scan when no clean is recorded or the last one is older than three minutes, and
 * otherwise goes straight to the completed page.
 */
package com.seldeno.picent.app.push_message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.function.ImageClearFunction;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity;
import com.seldeno.picent.mvp.ui.activity.ImageCleanDispenseActivity;
import com.eldatix.clean.feature.piccache.CleanPicCacheActivity;

import lib.log.core.Logger;

public class ImageCleanHandler implements IMessageHandler {
    /**
     * Origin supplied by the caller. A value of 1 adds a click analytics event, 3 selects the
     * dispense screen, and any other value takes the scan-or-done path.
     */
    private int mSource;

    public ImageCleanHandler(int source) {
        mSource = source;
    }

    @Override
    public void handleMessage(Context context, Object content) {
        if (mSource == 1) {
            UmengAnalyticsProxy.trackEvent(context, "photo_list_photo_clean_click");
        }

        ImageClearFunction clearFunction = new ImageClearFunction();
        clearFunction.recordUsed();


        // 0 means no clean has been recorded yet, which forces the scan path.
        long lastCleanTime = SpUtils.getInstance().getLongOrDefault("key_last_clean_all_image_time",
                0L);
        Logger.i("[PhotoHomeFragment2:935-onClick]:[垃圾 上次清理图片垃圾的时间]--->", lastCleanTime);

        if (mSource == 3) {
            ImageCleanDispenseActivity.start(context);
        } else {
            // 如果一次都没清理  或  大于 3 分钟，跳转第一次扫描
            if (lastCleanTime == 0L || System.currentTimeMillis() -
                    lastCleanTime > 180000L) {
                // Example: a clean saved 200000 ms ago exceeds 180000 ms (three minutes), so the
                // scan screen opens; one saved 60000 ms ago goes to the completed page instead.
                Intent intent = new Intent(context, CleanPicCacheActivity.class);
                // Starting an activity from a non-Activity context, such as a service or the
                // application, requires FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The scan screen receives its configuration from the application-wide
                // picCacheConfig under key_config.
                intent.putExtra("key_config", AlbumApplication.picCacheConfig);
                context.startActivity(intent);
            } else {
                // 否则就直接走完成页
                CleaningGarbageActivity.startFromAnyContext(context);
            }
        }


    }

}
