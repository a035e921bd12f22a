/*
 * Tests the video editor's home, clip picker and editor under Robolectric. Saved edits are faked
 * as folders under FileUtil.getVideoCachePath, each holding a configuration.json with a name and
 * update time. The home reads them on a background executor, so the tests poll with settle(). The
 * export test installs MediaStoreAsOnDevice, encodes two single-colour clips with JCodec,
 * registers them as media rows and picks them in the selector. It then exports from
 * VideoOperateActivity and decodes the output with DecodedVideo to check its size, frame count and
 * colour order. It also checks for a draft folder and for rotation through the clip menu.
 * LanSoEditor's licensed flag is set only by the export test and cleared after every test.
 */
package com.seldeno.lansongvideoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.lansosdk.videoeditor.LanSoEditor;
import com.seldeno.lansongvideoedit.bean.ClipBean;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.picent.DecodedVideo;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.Taps;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The video editor's home lists the saved edits; chosen clips are exported one after another and kept as a draft;
 * a finger on the picture selects the clip shown, which turns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditVideoMainActivityTest {

    /**
     * Two colours far apart in every channel, so the decoded frames can be told apart by colour.
     */
    private static final int RED = Color.rgb(200, 40, 40);
    private static final int GREEN = Color.rgb(40, 180, 60);

    private static void saveEdit(String dir, String name, String updateTime) throws Exception {
        // Only customName, updateTime and videoDuration are written; the home takes each row's
        // name and its position in the list from these.
        File folder = new File(FileUtil.getVideoCachePath(RuntimeEnvironment.getApplication()), dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "configuration.json"))) {
            out.write(("{\"customName\":\"" + name + "\",\"updateTime\":\"" + updateTime + "\",\"videoDuration\":3000}").getBytes("UTF-8"));
        }
    }

    /**
     * Robolectric's native graphics look up the java.nio buffer classes on their first buffer copy; done first on the
     * export's worker thread, that lookup aborts the process. The first copy is made here, on the test's thread.
     */
    @Before
    public void firstBufferCopyOnTheTestThread() {
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    @Test
    public void listsSavedEditsAndOpensThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saveEdit("a", "旅行", "2026.12.01 10:00-00");
        saveEdit("b", "生日", "2026.12.10 10:00-00");
        // a folder without a readable configuration is not an edit
        new File(FileUtil.getVideoCachePath(app), "broken").mkdirs();

        EditVideoMainActivity activity = Robolectric.buildActivity(EditVideoMainActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.tab_item_text_count);
        // the saved edits are read on a background executor
        for (int i = 0; i < 60 && count.getText().length() == 0; i++) {
            settle();
        }
        // Two edits: the folder with no configuration is not counted.
        assertEquals("2", count.getText().toString());

        // Only the started intent's class is checked; the picker itself is not built in this test.
        Taps.tap(activity.findViewById(R.id.video_edit_entry));
        assertEquals(VideoEditSelectorResActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsTheSavedEditsNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a month apart: more milliseconds than an int holds
        saveEdit("a", "旅行", "2026.11.01 10:00-00");
        // The edit with the later update time is expected first in the list.
        saveEdit("b", "生日", "2026.12.01 10:00-00");

        EditVideoMainActivity activity = Robolectric.buildActivity(EditVideoMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.video_cache_list);
        for (int i = 0; i < 60 && list.getAdapter().getItemCount() < 2; i++) {
            settle();
        }
        // Runs pending layout so rows 0 and 1 exist; findViewByPosition gives null for a row not
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("生日", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_cache_name_tv)).getText().toString());
        assertEquals("旅行", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.video_cache_name_tv)).getText().toString());
    }

    @Test
    public void aCheckedEditStaysCheckedWhenTheUserComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saveEdit("a", "旅行", "2026.12.01 10:00-00");
        saveEdit("b", "生日", "2026.12.10 10:00-00");

        ActivityController<EditVideoMainActivity> controller = Robolectric.buildActivity(EditVideoMainActivity.class).setup();
        EditVideoMainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.video_cache_list);
        for (int i = 0; i < 60 && list.getAdapter().getItemCount() < 2; i++) {
            settle();
        }
        // 管理: the first edit is checked for deleting
        Taps.tap(activity.findViewById(R.id.video_cache_manage_ll));
        Taps.tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_cache_check));
        // the user leaves the app and comes back: the list is read again and redrawn
        controller.pause().stop().restart().start().resume();
        settle();
        ImageView check = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_cache_check);
        // getCreatedFromResId tells which drawable resource the image was set from, which here is
        // the checked or the unchecked icon.
        assertEquals(R.drawable.icon_video_cache_check, shadowOf(check.getDrawable()).getCreatedFromResId());
        ImageView other = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.video_cache_check);
        assertEquals(R.drawable.icon_video_cache_uncheck, shadowOf(other.getDrawable()).getCreatedFromResId());
    }

    @After
    public void unlicensed() {
        // Cleared after every test so the flag set by the export test doesn't reach the tests that
        // run after it.
        LanSoEditor.setLicensed(false);
    }

    @Test
    public void chosenClipsAreExportedInTheirOrderAndKeptAsADraft() throws Exception {
        // licensed by the test's own call (the project has no key)
        LanSoEditor.setLicensed(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installed before the rows are added, so the picker's media query sees them.
        MediaStoreAsOnDevice.install();
        // two one-second clips on the phone, the red one the newer (listed first)
        scanned(clip(app, "green.mp4", GREEN), 1);
        scanned(clip(app, "red.mp4", RED), 2);

        EditVideoMainActivity home = Robolectric.buildActivity(EditVideoMainActivity.class).setup().get();
        Taps.tap(home.findViewById(R.id.video_edit_entry));
        VideoEditSelectorResActivity picker = Robolectric.buildActivity(VideoEditSelectorResActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView videos = picker.findViewById(R.id.video_edit_selector_rv_video);
        // The adapter may still be null until the picker has loaded its videos.
        for (int i = 0; i < 60 && (videos.getAdapter() == null || videos.getAdapter().getItemCount() < 2); i++) {
            settle();
        }
        assertEquals(2, videos.getAdapter().getItemCount());
        // the green clip first, then the red one
        check(videos.getLayoutManager().findViewByPosition(1).findViewById(R.id.selected_circle_view));
        check(videos.getLayoutManager().findViewByPosition(0).findViewById(R.id.selected_circle_view));
        Taps.tap(picker.findViewById(R.id.video_edit_selector_tv_next));
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoOperateActivity.class.getName(), edit.getComponent().getClassName());

        VideoOperateActivity editor = Robolectric.buildActivity(VideoOperateActivity.class, edit).setup().get();
        // About 1 s of real time and 2 s of looper time so the editor finishes preparing before
        // the export tap.
        for (int i = 0; i < 20; i++) {
            settle();
        }
        Taps.tap(editor.findViewById(R.id.video_edit_tv_export));
        Intent done = null;
        // Export runs on worker threads: up to 400 settles, about 20 s of real time, ending at the
        // first started activity.
        for (int i = 0; i < 400 && done == null; i++) {
            settle();
            done = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull("the export completes and the result page opens", done);
        // The intent names its target by action; resolving it confirms an activity in the manifest
        // answers that action.
        assertEquals("com.seldeno.picent.mvp.ui.activity.PhotoToVideoDoneActivity", done.getAction());
        assertEquals("com.seldeno.picent.mvp.ui.activity.PhotoToVideoDoneActivity",
                app.getPackageManager().resolveActivity(done, 0).activityInfo.name);

        // 720P of the 360x640 clips, 25 frames a second: each clip's second in the chosen order
        DecodedVideo video = new DecodedVideo(new File(done.getStringExtra("param_music_video_path")));
        assertEquals(720, video.width);
        assertEquals(1280, video.height);
        assertEquals(50, video.centres.size());
        assertEquals(25, video.run(0, GREEN));
        assertEquals(25, video.run(25, RED));

        // the edit is kept as a draft for the home's list
        File[] drafts = null;
        for (int i = 0; i < 60 && (drafts == null || drafts.length == 0); i++) {
            settle();
            // Only folders holding a configuration.json count as drafts; listFiles gives null if
            // the cache folder is missing, and the loop then tries again.
            drafts = new File(FileUtil.getVideoCachePath(app)).listFiles(f -> new File(f, "configuration.json").isFile());
        }
        assertEquals(1, drafts.length);

        // a finger on the picture selects the clip it shows (its menu opens); "旋转" turns that clip
        check(editor.findViewById(R.id.id_video_comp_layer_touch));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_clip).getVisibility());
        RecyclerView menu = editor.findViewById(R.id.rv_clip);
        int rotate = 0;
        // Finds the menu row by its title rather than by a fixed position, so reordering the menu
        // doesn't break the test.
        while (!"旋转".equals(((ClipBean) ((BaseQuickAdapter) menu.getAdapter()).getItem(rotate)).getTitleName())) {
            rotate++;
        }
        // Scrolled into view because findViewByPosition gives null for a row that isn't laid out.
        menu.scrollToPosition(rotate);
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(menu.getLayoutManager().findViewByPosition(rotate));
        LSOLayerTouchView touchView = editor.findViewById(R.id.id_video_comp_layer_touch);
        // A single turn is expected to give exactly 90 degrees, with zero tolerance.
        assertEquals(90f, touchView.getLayer().getRotation(), 0f);
    }

    /** A one-second 360x640 clip of one colour at 25 frames a second, encoded with JCodec. */
    private static File clip(Application app, String name, int color) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 25);
        Picture frame = Picture.create(360, 640, ColorSpace.RGB);
        byte[] data = frame.getPlaneData(0);
        // Interleaved RGB, three bytes a pixel, each channel stored as its value minus 128; for
        // example red 200 is stored as 72.
        for (int i = 0; i < data.length; i += 3) {
            data[i] = (byte) (Color.red(color) - 128);
            data[i + 1] = (byte) (Color.green(color) - 128);
            data[i + 2] = (byte) (Color.blue(color) - 128);
        }
        // The same frame 25 times at 25 frames a second makes exactly one second.
        for (int i = 0; i < 25; i++) {
            encoder.encodeNativeFrame(frame);
        }
        // finish completes the file before it is handed to the media rows.
        encoder.finish();
        return file;
    }

    /**
     * The row holds the path, the video MIME type, 1000 ms duration, the file name and 360x640
     * size, plus dateAdded, which decides the order in the picker.
     */
    private static void scanned(File clip, long dateAdded) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, clip.getAbsolutePath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        row.put(MediaStore.Video.Media.DURATION, 1000);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, clip.getName());
        row.put(MediaStore.MediaColumns.WIDTH, 360);
        row.put(MediaStore.MediaColumns.HEIGHT, 640);
        row.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        MediaStoreAsOnDevice.scanned(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The check circle answers a finger lifted on it, the player's touch view a finger put on it (no click listeners). */
    private static void check(View circle) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(circle.isShown() && circle.getWidth() > 0 && circle.getHeight() > 0);
        // Both events share one timestamp and hit the view's centre with no meta state; the
        // assertion above makes sure the view is laid out, so the centre lies inside it.
        long now = SystemClock.uptimeMillis();
        circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, circle.getWidth() / 2f, circle.getHeight() / 2f, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, circle.getWidth() / 2f, circle.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() throws InterruptedException {
        // Gives worker threads 50 ms of real time, then moves the main looper 100 ms and runs what
        // falls due.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
