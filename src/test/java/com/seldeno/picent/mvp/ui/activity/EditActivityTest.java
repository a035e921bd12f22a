package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Photo detail "编辑" opens the editor; a rotated crop is saved as a new picture beside the original. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditActivityTest {

    @Test
    public void rotatedCropIsSavedBesideTheOriginal() throws Exception {
        File dir = cameraDir();
        EditActivity activity = openEditor(dir);

        tap(activity, R.id.ly_edit_crop);
        tap(activity, R.id.iv_crop_rotate);
        tap(activity, R.id.iv_edit_save);
        tap(activity, R.id.tv_edit_save);
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            settle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(2, dir.listFiles().length);
        File saved = new File(dir, "IMG_1_1.jpg");
        Bitmap result = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertNotNull(result);
        // the 2:1 landscape picture comes out as a 1:2 portrait one (Glide may scale it to the view)
        assertEquals(2.0, result.getHeight() / (double) result.getWidth(), 0.05);
    }

    @Test
    public void aCancelledStepIsNotSaved() throws Exception {
        File dir = cameraDir();
        EditActivity activity = openEditor(dir);

        tap(activity, R.id.ly_edit_crop);
        tap(activity, R.id.iv_crop_rotate);
        tap(activity, R.id.iv_edit_cancel);

        // nothing left to save: the save button is off and no picture was written
        assertFalse(activity.findViewById(R.id.tv_edit_save).isEnabled());
        assertEquals(1, dir.listFiles().length);
    }

    private static File cameraDir() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir;
    }

    /** Photo detail "编辑" on a 40x20 picture; returns once the editor shows it. */
    private static EditActivity openEditor(File dir) throws Exception {
        File original = new File(dir, "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(original)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(original.getAbsolutePath());
        photo.setTakenTimestamp(1_600_000_000_000L);

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        EditActivity.start(detail, photo);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ImageView shown = activity.findViewById(R.id.iv_edit_image);
        for (int i = 0; i < 50 && shown.getDrawable() == null; i++) {
            settle(); // Glide loads the picture on its own threads
        }
        return activity;
    }

    /** A tap on the shown control, then the main looper runs. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        Taps.tap(activity.findViewById(id));
        settle();
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
