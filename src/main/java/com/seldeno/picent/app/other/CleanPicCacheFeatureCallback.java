/*
 * Handles the outcome of a picture-cache clean: it opens the cleaning result screen and stores the
 * time of the last complete clean under key_last_clean_all_image_time.
 */
package com.seldeno.picent.app.other;

import android.content.Context;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity;
import com.eldatix.clean.feature.piccache.ICleanPicCacheFeatureCallback;

/**
 * @desc 结果
 */
public class CleanPicCacheFeatureCallback implements ICleanPicCacheFeatureCallback {
    @Override
    public void onNothingToClean(Context context) {
        SpUtils.getInstance().putLong("key_last_clean_all_image_time", System.currentTimeMillis());
        CleaningGarbageActivity.startFromAnyContext(context);
    }

    @Override
    public void onSizeCleaned(Context context, long cleanedSize) {
        // The time is saved only when the cleaned size equals the config's cleanable size; a
        // partial clean keeps the earlier timestamp.
        if (cleanedSize == AlbumApplication.getInstance().picCacheConfig.getCleanSize(context)) {
            SpUtils.getInstance().putLong("key_last_clean_all_image_time", System.currentTimeMillis());
        }

        CleaningGarbageActivity.startWithCleanedSize(context, cleanedSize);
    }
}
