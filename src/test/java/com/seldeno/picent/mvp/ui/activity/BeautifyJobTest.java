package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.PickPhotos;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.welbetro.album.ui.activity.BeautyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * 一键变美: the chosen photo opens the beauty page; a photo without a face gets the scenery filter, shows the
 * result and saves it to the result page. A photo with a face needs the native face SDK (com.syronix.facesdk and the
 * beauty renderer have no native library here: detection never answers), so that path is not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BeautifyJobTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void chosenPhotoIsBeautifiedWithTheSceneryFilter() throws Exception {
        File jpg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "view.png");
        Bitmap gray = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        gray.eraseColor(Color.rgb(100, 110, 120));
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            gray.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SelectPhotoForFilterActivity picker = PickPhotos.choose(SelectPhotoForFilterActivity.createIntent(RuntimeEnvironment.getApplication()), jpg);
        Intent beauty = shadowOf(picker).getNextStartedActivity();
        assertEquals(BeautyActivity.class.getName(), beauty.getComponent().getClassName());
        assertTrue("the picker leaves the back stack", picker.isFinishing());

        // the photo detail passes its face-detection result (no face here), as BeautyActivity.start does
        BeautyActivity.start(picker, jpg.getAbsolutePath(), false);
        Intent noFace = shadowOf(picker).getNextStartedActivity();
        BeautyActivity page = Robolectric.buildActivity(BeautyActivity.class, noFace).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertNull("no error: " + ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.gl_beauty_face_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_beauty_image).getVisibility());
        assertNotNull("the beautified photo is shown", ((android.widget.ImageView) page.findViewById(R.id.iv_beauty_image)).getDrawable());

        // save: the beautified photo is written and indexed, then the result page opens with it
        MediaStoreAsOnDevice.install();
        Taps.tap(page.findViewById(R.id.tv_beauty_save));
        Intent done = null;
        for (int i = 0; i < 200 && done == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            done = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("saved: " + ShadowToast.getTextOfLatestToast(), done);
        assertEquals(ImageDoneActivity.class.getName(), done.getComponent().getClassName());
        String saved = done.getStringExtra("param_image_path");
        assertTrue("the result page gets the saved file " + saved, saved != null && new File(saved).length() > 0);
        assertEquals(1, MediaStoreAsOnDevice.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }
}
