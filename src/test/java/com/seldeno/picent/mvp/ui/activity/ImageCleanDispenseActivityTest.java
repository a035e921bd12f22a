/*
 * Robolectric test of how ImageCleanDispenseActivity routes a clean. On the first launch it starts
 * MainActivity2 and CleanPicCacheActivity and then finishes itself. The test builds the clean page
 * from the recorded intent and waits for the engine's scan by sleeping. The scan has to run off
 * the main looper, because the main looper is not idled while the test waits. After one fast-clean
 * tap removes every file found, a second launch goes to CleaningGarbageActivity instead. Started
 * intents are drained into sets and compared by class name, so their order and any repeats are
 * ignored.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.eldatix.clean.feature.piccache.CleanPicCacheActivity;
import com.eldatix.clean.feature.piccache.CleanPicCacheEngine;
import com.eldatix.clean.feature.piccache.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.other.PicCacheEngineHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The picture-cache clean starts with a scan; once a clean has removed everything the scan found, a clean
 * within the next three minutes goes straight to the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImageCleanDispenseActivityTest {

    /** The scan engine is a process-wide singleton (PicCacheEngineHolder); each test starts as a new process would. */
    @Before
    public void freshEngine() throws Exception {
        // The field is not public, so reflection reaches it; passing null as the instance works
        // only because the field is static.
        Field engine = PicCacheEngineHolder.class.getDeclaredField("cachedConfig");
        engine.setAccessible(true);
        engine.set(null, null);
    }

    @Test
    public void aFullCleanSkipsTheNextScan() throws Exception {
        // Granted before any page is built, since the scan reads files on external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A file inside a .thumbnails folder on external storage, the kind of picture cache the
        // scan is expected to find.
        File thumb = new File(Environment.getExternalStorageDirectory(), "SomeApp/.thumbnails/t1.jpg");
        thumb.getParentFile().mkdirs();
        // 2048 bytes that begin with the first four bytes of the PNG signature (0x89 then "PNG")
        // and are zero after that.
        byte[] png = new byte[2048];
        png[0] = (byte) 0x89;
        png[1] = 'P';
        png[2] = 'N';
        png[3] = 'G';
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            out.write(png);
        }

        ImageCleanDispenseActivity first = Robolectric.buildActivity(ImageCleanDispenseActivity.class).setup().get();
        // Drains every intent the dispatch page started while being set up.
        Set<Intent> opened = started(first);
        // MainActivity2 goes beneath the clean page, so back returns home.
        assertEquals(names(MainActivity2.class, CleanPicCacheActivity.class), classes(opened));
        assertTrue(first.isFinishing());

        // The clean page's own intent is picked out so that it gets whatever extras the dispatch
        // page put in.
        Intent cleanPage = opened.stream().filter(i -> i.getComponent().getClassName().equals(CleanPicCacheActivity.class.getName()))
                .findFirst().get();
        CleanPicCacheActivity page = Robolectric.buildActivity(CleanPicCacheActivity.class, cleanPage).setup().get();
        // The same engine the clean page uses, read through the application's static config.
        CleanPicCacheEngine engine = AlbumApplication.picCacheConfig.getEngine();
        // At most 100 waits of 50 ms, about 5 s, before going on anyway; the assertion below then
        // decides.
        for (int i = 0; i < 100 && !engine.isScanFinished(); i++) {
            Thread.sleep(50);
        }
        // Runs whatever the scan posted to the main thread, so the page and the counts are up to
        // date.
        shadowOf(Looper.getMainLooper()).idle();
        // the scan found only pre-checked thumbnails: one tap cleans everything
        assertEquals(engine.getTotalCount(), engine.getSelectedCount());
        Taps.tap(page.findViewById(R.id.btn_fastclean));
        // The clean page finishing marks the end of the clean. The main looper is idled between
        // the sleeps so that the clean's posts get to run.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(thumb.exists());

        // Built at once, well inside the three-minute window after the full clean.
        ImageCleanDispenseActivity again = Robolectric.buildActivity(ImageCleanDispenseActivity.class).setup().get();
        assertEquals(names(MainActivity2.class, CleaningGarbageActivity.class), classes(started(again)));
    }

    private static Set<Intent> started(Activity activity) {
        Set<Intent> out = new HashSet<>();
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue; a
        // later call sees only newer starts.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.add(i);
        }
        return out;
    }

    /**
     * Only class names are compared; actions, extras and flags are ignored.
     */
    private static Set<String> classes(Set<Intent> intents) {
        Set<String> out = new HashSet<>();
        for (Intent i : intents) {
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
