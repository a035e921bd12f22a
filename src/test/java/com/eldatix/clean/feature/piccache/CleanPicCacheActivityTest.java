/*
 * Drives the picture-cache page under Robolectric. It writes small files with a PNG header into
 * external storage and launches CleanPicCacheActivity with AlbumApplication.picCacheConfig. It
 * waits for that config's engine to finish its scan, then checks which files went into each of the
 * engine's two lists and that the totals were saved to PicCachePrefs. A tap on the fast-clean
 * button should delete only the preselected list and start CleaningGarbageActivity with the
 * selected size. Before each test a static field of PicCacheEngineHolder is cleared by reflection,
 * so a scan from an earlier test in the same JVM does not carry over.
 */
package com.eldatix.clean.feature.piccache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.seldeno.picent.Taps;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.other.PicCacheEngineHolder;
import com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The picture-cache page scans the storage for cached pictures; the one-tap clean deletes them and hands over
 * to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CleanPicCacheActivityTest {

    /** The scan engine is a process-wide singleton (PicCacheEngineHolder); each test starts as a new process would. */
    @Before
    public void freshEngine() throws Exception {
        // The field is private and static, so it is opened by reflection and set with a null
        // target object.
        Field engine = PicCacheEngineHolder.class.getDeclaredField("cachedConfig");
        engine.setAccessible(true);
        engine.set(null, null);
    }

    @Test
    public void scansCachedPicturesAndCleansThem() throws Exception {
        // Granted before launch so the scan is allowed to read external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File sd = Environment.getExternalStorageDirectory();
        // Four files: a 2048-byte thumbnail, a 4096-byte app-cache file, a 100-byte file in the
        // same cache folder, and an ordinary 2048-byte photo under Pictures; only the first is
        // expected to be deleted.
        File thumb = picture(new File(sd, "SomeApp/.thumbnails/t1.jpg"), 2048);
        File cached = picture(new File(sd, "OtherApp/cache/img/abc"), 4096);
        File tiny = picture(new File(sd, "OtherApp/cache/img/small"), 100);
        File photo = picture(new File(sd, "Pictures/holiday.jpg"), 2048);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanPicCacheActivity.class)
                .putExtra("key_config", AlbumApplication.picCacheConfig);
        CleanPicCacheActivity activity = Robolectric.buildActivity(CleanPicCacheActivity.class, intent).setup().get();
        CleanPicCacheEngine engine = AlbumApplication.picCacheConfig.getEngine();
        // The scan runs off the main thread: up to 100 rounds of 50 ms (5 s), then the main looper
        // runs results posted to the UI before the assertions.
        for (int i = 0; i < 100 && !engine.isScanFinished(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(engine.isScanFinished());
        // (under Robolectric SystemClock.sleep returns at once, so the engine may also write its sample pictures)
        assertTrue(paths(engine.getItems1()).contains(thumb.getAbsolutePath()));
        // Exactly one entry: the 4096-byte cache file. The 100-byte file beside it and the photo
        // under Pictures are not listed.
        assertEquals(Collections.singletonList(cached.getAbsolutePath()), paths(engine.getItems2()));
        // Compared with the engine's own totals, not fixed numbers, because sample pictures
        // written by the engine may also be counted.
        assertEquals(engine.getTotalCount(), PicCachePrefs.getInstance(activity).getIntWithDefault("clean_pic_cache_count", 0));
        assertEquals(engine.getTotalSize(), PicCachePrefs.getInstance(activity).getLongWithDefault("clean_pic_cache_size", 0));

        // the thumbnail is pre-checked, the app-cache picture is not: one tap deletes only the checked ones
        assertEquals(engine.getItems1().size(), engine.getSelectedCount());
        // Read before the tap, because deleting may change the selection, and later compared with
        // the size handed to the result screen.
        long selectedSize = engine.getSelectedSize();
        Taps.tap(activity.findViewById(R.id.btn_fastclean));
        // Deleting and the handover finish asynchronously; each round sleeps 20 ms and runs posted
        // main-thread work, up to 100 rounds, until the page is finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(thumb.exists());
        assertTrue(cached.exists());
        assertTrue(tiny.exists());
        assertTrue(photo.exists());
        // the result screen opens with the cleaned size, and the page closes
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), result.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing for a zero size.
        assertEquals(selectedSize, result.getLongExtra("garbage_size", -1));
        assertTrue(activity.isFinishing());
    }

    /**
     * Keeps the list order, so the singleton comparison above checks both the content and the
     * count.
     */
    private static List<String> paths(List<CleanPicCacheInfo> items) {
        List<String> out = new ArrayList<>();
        for (CleanPicCacheInfo i : items) {
            out.add(i.getFilePath());
        }
        return out;
    }

    /**
     * Writes size bytes, of which the first four are a PNG header and the rest zeros; size must be
     * at least 4. mkdirs is allowed to find the folder already there.
     */
    private static File picture(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        bytes[0] = (byte) 0x89;
        bytes[1] = 'P';
        bytes[2] = 'N';
        bytes[3] = 'G';
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
