/*
 * Robolectric tests that open the picture recovery page through push message id 19 and check what
 * its PhotoScanner finds in files written under the shadow external storage. writeJpeg makes fake
 * pictures with JPEG header and trailer bytes but no image name; scanned() opens the page and
 * polls until scanner.isSuccessful() turns false, with real sleeps for the scan thread and
 * main-looper idling for UI posts. The tests check the count in tv_num against
 * scanner.getResults(), select-all enabling the restore button, DCIM thumbnails found while a
 * gallery cache data file is skipped, the one-month time filter, and type detection by content.
 */
package com.bramerel.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.seldeno.picent.Taps;
import com.seldeno.picent.app.push_message.MessageHandlerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Push command 19 opens the recovery page, whose scan finds pictures left in the gallery caches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PicRestoreActivityTest {

    /** A JPEG-headed file of the given size, without an image file name (as gallery caches keep them). */
    private static File writeJpeg(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        // size must be at least 4 for the header and trailer writes; the calls use 64 bytes and
        // up, and the bytes between stay zero.
        byte[] bytes = new byte[size];
        bytes[0] = (byte) 0xFF;
        bytes[1] = (byte) 0xD8;
        bytes[2] = (byte) 0xFF;
        bytes[3] = (byte) 0xE0;
        bytes[size - 2] = (byte) 0xFF;
        bytes[size - 1] = (byte) 0xD9;
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void scanFindsCachedPictures() throws Exception {
        File thumbnails = new File(Environment.getExternalStorageDirectory(), "Pictures/.thumbnails");
        // 12 KB and 20 KB are both above the 10 KB floor, so two results are expected.
        writeJpeg(thumbnails, "1702", 12 * 1024);
        writeJpeg(thumbnails, "1703", 20 * 1024);
        // under 10 KB: never reported
        writeJpeg(thumbnails, "1704", 4 * 1024);

        // A plain activity serves only as the context from which the push handler starts the
        // recovery page.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MessageHandlerManager.handleMessage(home, "{\"id\":19,\"content\":\"\"}");
        // The intent the handler started; it is replayed below to build the real page.
        Intent restore = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(PicRestoreActivity.class.getName(), restore.getComponent().getClassName());

        // setup() takes the page through create, start and resume, which starts the scan.
        PicRestoreActivity activity = Robolectric.buildActivity(PicRestoreActivity.class, restore).setup().get();
        // isSuccessful() holds while the scan still runs
        for (int i = 0; i < 100 && activity.scanner.isSuccessful(); i++) {
            // The sleep gives the background scan real time while idleFor runs the main-looper
            // posts; 100 rounds cap the wait at about 5 seconds of sleep.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One more second of looper time flushes the UI updates posted as the scan ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(2, activity.scanner.getResults().size());

        // 全选 checks both found pictures, which enables the restore button
        Taps.tap(activity.findViewById(R.id.uninstall_select_all_llyt));
        // The same polling, for the selection work started by the tap.
        for (int i = 0; i < 100 && activity.scanner.isBusy(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((CheckBox) activity.findViewById(R.id.uninstall_select_all_check)).isChecked());
        assertEquals(2, activity.scanner.getSelectedCount());
        assertTrue(activity.findViewById(R.id.btn_fastclean).isEnabled());
    }

    /** Opens the recovery page as push command 19 does and waits for its scan to end. */
    private static PicRestoreActivity scanned() throws Exception {
        // Same launch path as scanFindsCachedPictures: a host activity, push id 19, then the
        // started intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MessageHandlerManager.handleMessage(home, "{\"id\":19,\"content\":\"\"}");
        Intent restore = shadowOf(home.getApplication()).getNextStartedActivity();
        PicRestoreActivity activity = Robolectric.buildActivity(PicRestoreActivity.class, restore).setup().get();
        for (int i = 0; i < 100 && activity.scanner.isSuccessful(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Fails the test if 100 polling rounds pass with the scan still running.
        assertFalse("the scan never ends", activity.scanner.isSuccessful());
        return activity;
    }

    @Test
    public void scanEndsAndFindsDcimThumbnails() throws Exception {
        // as on a phone, DCIM lies under the storage root
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File thumbnails = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails");
        writeJpeg(thumbnails, "1801", 12 * 1024);
        // a GIF whose width and height are its own
        byte[] gif = new byte[12 * 1024];
        System.arraycopy(new byte[]{'G', 'I', 'F', '8', '9', 'a', 0x40, 0x01, (byte) 0xF0, 0x00}, 0, gif, 0, 10);
        try (FileOutputStream out = new FileOutputStream(new File(thumbnails, "1802"))) {
            out.write(gif);
        }
        // a gallery's cache data file (.0 with its .1 and .idx) that holds no picture
        File cache = new File(Environment.getExternalStorageDirectory(), "MIUI/Gallery/cloud/.cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "blob.0"))) {
            out.write(new byte[10 * 1024]);
        }
        new File(cache, "blob.1").createNewFile();
        new File(cache, "blob.idx").createNewFile();

        PicRestoreActivity activity = scanned();
        // 2 means the JPEG and the GIF, not the cache file.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(2, activity.scanner.getResults().size());
    }

    @Test
    public void monthFilterKeepsPicturesFromThreeWeeksAgo() throws Exception {
        File thumbnails = new File(Environment.getExternalStorageDirectory(), "Pictures/.thumbnails");
        // day is a long, so 40 * day = 3,456,000,000 ms stays exact; done in int it would pass
        // 2^31 and overflow.
        long day = 24L * 3600 * 1000;
        // 20 days back lies inside one month; 40 days back lies outside it.
        writeJpeg(thumbnails, "1901", 12 * 1024).setLastModified(System.currentTimeMillis() - 20 * day);
        writeJpeg(thumbnails, "1902", 12 * 1024).setLastModified(System.currentTimeMillis() - 40 * day);
        PicRestoreActivity activity = scanned();
        // Before any filter is chosen, both files are listed.
        assertEquals(2, activity.scanner.getResults().size());

        // 一个月内 is the third time filter
        Taps.tap(activity.findViewById(R.id.select_condition_tv));
        // The option list lives in the latest popup window and uses another module's R class.
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.example.wxclear.R.id.lv_ranking_classify);
        // Position 2 picks the third option; the same number is passed as the item id.
        options.performItemClick(options.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一个月内", ((TextView) activity.findViewById(R.id.select_condition_tv)).getText().toString());
        assertEquals(1, activity.scanner.getResults().size());
        // Only the 20-day-old file passes the filter.
        assertEquals("1901", new File(activity.scanner.getResults().get(0).getFilePath()).getName());
    }

    @Test
    public void detectsImagesByContentNotName() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "probe");
        // The file has no extension, so the jpg answer comes from its bytes.
        assertEquals("jpg", PhotoScanner.detectImageType(writeJpeg(dir, "noext", 64).getPath()));
        File text = new File(dir, "a.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        // A .jpg name over text content still yields null.
        assertNull(PhotoScanner.detectImageType(text.getPath()));
    }
}
