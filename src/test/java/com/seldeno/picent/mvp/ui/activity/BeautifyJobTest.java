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
import android.view.View;

import com.seldeno.picent.R;
import com.welbetro.album.ui.activity.BeautyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 13 (一键变美): the chosen photo opens the beauty page; a photo without a face gets the scenery filter and shows the result. */
@RunWith(RobolectricTestRunner.class)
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

        SelectPhotoForFilterActivity picker = Robolectric.buildActivity(SelectPhotoForFilterActivity.class).setup().get();
        picker.onPhotoChosen(jpg.getAbsolutePath());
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
    }
}
