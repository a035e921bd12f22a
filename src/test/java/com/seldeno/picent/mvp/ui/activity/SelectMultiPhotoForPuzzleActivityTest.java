/*
 * Builds an album with MediaStoreAsOnDevice from solid-colour JPEGs written under DCIM/Camera,
 * opens the multi-photo picker, ticks the shown tick boxes found by walking the window's views,
 * and confirms. It then polls until the picker starts ImageDoneActivity and checks its extras and
 * the saved collage file, sampling the collage's pixels for each source colour. External storage
 * is mounted and read and write permissions are granted before any photo is written or the picker
 * opens. Native graphics mode makes the bitmaps hold real pixels, so the colour checks see what
 * was encoded and decoded.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.MediaStoreAsOnDevice;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The chosen photos are laid out into one collage picture, which opens on the result page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectMultiPhotoForPuzzleActivityTest {

    /**
     * Three pure colours far apart, so holds can tell each photo's share of the collage; the array
     * length also sets how many photos and ticks the first test expects.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void threeTickedPhotosBecomeOneCollageHoldingAllThree() throws Exception {
        // Mounted before photo() writes under the external storage directory and before the picker
        // reads the album.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.install();
        for (int i = 0; i < COLORS.length; i++) {
            // Timestamps one second (1000 ms) apart give each photo a distinct date.
            MediaStoreAsOnDevice.addImage(photo("IMG_" + i + ".jpg", COLORS[i]), 1_600_000_000_000L + i * 1000L);
        }

        SelectMultiPhotoForPuzzleActivity activity =
                Robolectric.buildActivity(SelectMultiPhotoForPuzzleActivity.class).setup().visible().get();
        List<View> checkBoxes = new ArrayList<>();
        for (int i = 0; i < 100 && checkBoxes.size() < COLORS.length; i++) {
            Thread.sleep(30); // the album is read on an io thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Cleared before each pass, so the count compared above comes from the current view
            // tree only.
            checkBoxes.clear();
            collect(activity.getWindow().getDecorView(), checkBoxes);
        }
        // Exactly three boxes, so no photo is listed twice and none is missing before any is
        // ticked.
        assertEquals(COLORS.length, checkBoxes.size());
        for (View checkBox : checkBoxes) {
            Taps.tap(checkBox);
        }
        Taps.tap(activity.findViewById(R.id.tv_sp_ok));

        Intent done = null;
        for (int i = 0; i < 100 && done == null; i++) {
            Thread.sleep(50); // the photos load and the collage is drawn and saved on an io thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            done = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(done);
        assertEquals(ImageDoneActivity.class.getName(), done.getComponent().getClassName());
        // The source extra marks the result as coming from the collage flow.
        assertEquals(ImageDoneActivity.SOURCE_JIGSAW, done.getStringExtra(ImageDoneActivity.PARAM_PAGE_SOURCE));
        assertEquals(COLORS.length, done.getIntExtra(ImageDoneActivity.PARAM_SELECTED_PHOTOS_SIZE, 0));
        File collage = new File(done.getStringExtra("param_image_path"));
        assertTrue(collage.getName().startsWith("agg_puzzle_"));
        Bitmap picture = BitmapFactory.decodeFile(collage.getAbsolutePath());
        // The collage is saved 1080 px wide, whatever the size of its 60x80 sources.
        assertEquals(1080, picture.getWidth());
        for (int color : COLORS) {
            assertTrue("the collage holds the photo of colour " + Integer.toHexString(color), holds(picture, color));
        }
    }

    @Test
    public void aTickedPhotoLongPressedGoesIntoTheCollageOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreAsOnDevice.install();
        for (int i = 0; i < 2; i++) {
            MediaStoreAsOnDevice.addImage(photo("IMG_" + i + ".jpg", COLORS[i]), 1_600_000_000_000L + i * 1000L);
        }
        SelectMultiPhotoForPuzzleActivity activity =
                Robolectric.buildActivity(SelectMultiPhotoForPuzzleActivity.class).setup().visible().get();
        List<View> checkBoxes = new ArrayList<>();
        for (int i = 0; i < 100 && checkBoxes.size() < 2; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            checkBoxes.clear();
            collect(activity.getWindow().getDecorView(), checkBoxes);
        }
        Taps.tap(checkBoxes.get(0));
        Taps.tap(checkBoxes.get(1));
        // a long press on a ticked photo starts a drag selection from it
        assertTrue(((View) checkBoxes.get(0).getParent()).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // Still two after the drag start, so the long-pressed photo that was already ticked is not
        // added again.
        assertEquals("已选择2张", ((TextView) activity.findViewById(R.id.tv_sp_chosen_number)).getText().toString());

        Taps.tap(activity.findViewById(R.id.tv_sp_ok));
        Intent done = null;
        for (int i = 0; i < 100 && done == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            done = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(done);
        // Two photos go into the collage, matching the count shown above.
        assertEquals(2, done.getIntExtra(ImageDoneActivity.PARAM_SELECTED_PHOTOS_SIZE, 0));
    }

    /** The shown photo tick boxes of the picker's list, in list order. */
    private static void collect(View view, List<View> out) {
        // The grandparent check keeps only tick boxes directly inside a list item, skipping views
        // with the same id elsewhere in the window.
        if (view.getId() == R.id.iv_sp_check_box && view.isShown() && view.getParent() != null
                && view.getParent().getParent() instanceof RecyclerView) {
            out.add(view);
        }
        // Depth-first over child indices, so boxes are collected in the order the list holds its
        // item views.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** At least a tenth of the picture is within JPEG noise of the colour. */
    private static boolean holds(Bitmap picture, int color) {
        int near = 0;
        int total = 0;
        // Samples every 8th pixel in both directions; a 1080-wide picture gives 135 samples per
        // sampled row.
        for (int y = 0; y < picture.getHeight(); y += 8) {
            for (int x = 0; x < picture.getWidth(); x += 8) {
                int p = picture.getPixel(x, y);
                total++;
                // Each channel must be within 39 of the target, which tolerates JPEG colour drift.
                if (Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40
                        && Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    near++;
                }
            }
        }
        // Compares without dividing: with 1000 samples, at least 100 must be near the colour.
        return near * 10 >= total;
    }

    private static File photo(String name, int color) throws Exception {
        // Written under DCIM/Camera on external storage, and mkdirs creates that folder on first
        // use.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
