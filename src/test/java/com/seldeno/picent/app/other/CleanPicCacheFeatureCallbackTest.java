package com.seldeno.picent.app.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Only a clean of everything the last scan found counts as the last full clean (which later skips the scan). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CleanPicCacheFeatureCallbackTest {

    @Test
    public void onlyAFullCleanRecordsTheCleanTime() {
        Activity cachePage = Robolectric.buildActivity(Activity.class).setup().get();
        // the size the last scan found, as the picture-cache page stores it
        cachePage.getSharedPreferences(cachePage.getPackageName() + "_piccache_preference", Context.MODE_PRIVATE)
                .edit().putLong("clean_pic_cache_size", 4096).commit();
        CleanPicCacheFeatureCallback callback = new CleanPicCacheFeatureCallback();

        callback.onSizeCleaned(cachePage, 1024);
        assertEquals(0L, SpUtils.getInstance().getLongOrDefault("key_last_clean_all_image_time", 0L));
        assertEquals(CleaningGarbageActivity.class.getName(), shadowOf(cachePage).getNextStartedActivity().getComponent().getClassName());

        callback.onSizeCleaned(cachePage, 4096);
        long cleaned = SpUtils.getInstance().getLongOrDefault("key_last_clean_all_image_time", 0L);
        assertTrue(System.currentTimeMillis() - cleaned < 60_000);

        // nothing to clean counts as a full clean too
        SpUtils.getInstance().putLong("key_last_clean_all_image_time", 0L);
        callback.onNothingToClean(cachePage);
        assertTrue(SpUtils.getInstance().getLongOrDefault("key_last_clean_all_image_time", 0L) > 0);
    }
}
