package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 15: the chosen photos are laid out into one collage picture, which opens on the result page. */
@RunWith(RobolectricTestRunner.class)
public class SelectMultiPhotoForPuzzleActivityTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void chosenPhotosBecomeOneCollageOnTheResultPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        List<PhotoEntity> chosen = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            File file = new File(dir, "p" + chosen.size() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            PhotoEntity photo = new PhotoEntity();
            photo.setUrl(file.getAbsolutePath());
            chosen.add(photo);
        }

        SelectMultiPhotoForPuzzleActivity activity =
                Robolectric.buildActivity(SelectMultiPhotoForPuzzleActivity.class).setup().get();
        assertEquals(9, activity.getMaxCount());
        activity.onPhotosChosen(chosen);
        Intent done = null;
        for (int i = 0; i < 100 && done == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            done = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(done);
        assertEquals(ImageDoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(ImageDoneActivity.SOURCE_JIGSAW, done.getStringExtra(ImageDoneActivity.PARAM_PAGE_SOURCE));
        assertEquals(2, done.getIntExtra(ImageDoneActivity.PARAM_SELECTED_PHOTOS_SIZE, 0));
        File collage = new File(done.getStringExtra("param_image_path"));
        assertTrue(collage.getName().startsWith("agg_puzzle_"));
        assertNotNull(BitmapFactory.decodeFile(collage.getAbsolutePath()));
    }
}
