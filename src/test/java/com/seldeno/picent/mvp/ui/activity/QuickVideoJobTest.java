package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.welbetro.album.ui.activity.VideoMakerActivity;
import com.welbetro.album.ui.fragment.LanSongAEFragment;
import com.welbetro.album.ui.fragment.SelfVideoFragment;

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
import java.util.Collections;

/** Job 9: photo detail "做视频" matches a template on the backend, downloads and unpacks it, and opens the video maker with the photo. */
@RunWith(RobolectricTestRunner.class)
public class QuickVideoJobTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void makeVideoFromDetailOpensVideoMakerOnlyForPortraits() throws Exception {
        File jpg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(jpg.getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = CommonPhotoDetailActivity.buildDefaultDetailIntent(RuntimeEnvironment.getApplication(),
                Collections.singletonList(photo), 0, "相机");
        CommonPhotoDetailActivity detail = Robolectric.buildActivity(CommonPhotoDetailActivity.class, open).setup().get();
        settle();

        // face detection finds nothing here (the native face SDK is absent): the app refuses
        Thread.sleep(600); // the app ignores taps within 500 ms of the last one (RepeatClickUtils)
        detail.findViewById(R.id.tv_video).performClick();
        assertEquals("无人像照片不支持该功能", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        settle(); // ButterKnife re-enables clicks on the next main-looper turn
        detail.hasFaces = true; // what the detector reports for a portrait
        Thread.sleep(600); // RepeatClickUtils refuses a second tap within 500 ms
        detail.findViewById(R.id.tv_video).performClick();
        Intent maker = null;
        for (int i = 0; i < 50 && maker == null; i++) {
            settle();
            maker = shadowOf(detail).getNextStartedActivity();
        }
        assertNotNull("a matched template is downloaded and the video maker opens", maker);
        assertEquals(VideoMakerActivity.class.getName(), maker.getComponent().getClassName());

        VideoMakerActivity page = Robolectric.buildActivity(VideoMakerActivity.class, maker).setup().get();
        settle();
        Fragment content = page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        assertTrue(String.valueOf(content), content instanceof SelfVideoFragment || content instanceof LanSongAEFragment);
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
