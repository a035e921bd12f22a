package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.feature.piccache.CleanPicCacheActivity;
import com.seldeno.next.common.commonutils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** Job 25: the picture-cache clean starts with a scan, unless the last clean was within three minutes. */
@RunWith(RobolectricTestRunner.class)
public class ImageCleanDispenseActivityTest {

    @Test
    public void dispatchesByTheLastCleanTime() {
        ImageCleanDispenseActivity first = Robolectric.buildActivity(ImageCleanDispenseActivity.class).setup().get();
        // MainActivity2 goes beneath the clean page, so back returns home.
        assertEquals(names(MainActivity2.class, CleanPicCacheActivity.class), started(first));
        assertTrue(first.isFinishing());

        SpUtils.getInstance().putLong("key_last_clean_all_image_time", System.currentTimeMillis() - 60 * 1000L);
        ImageCleanDispenseActivity again = Robolectric.buildActivity(ImageCleanDispenseActivity.class).setup().get();
        assertEquals(names(MainActivity2.class, CleaningGarbageActivity.class), started(again));
    }

    private static Set<String> started(Activity activity) {
        Set<String> out = new HashSet<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.add(i.getComponent().getClassName());
        }
        return out;
    }

    private static Set<String> names(Class<?>... classes) {
        Set<String> out = new HashSet<>();
        for (Class<?> c : classes) {
            out.add(c.getName());
        }
        return out;
    }
}
