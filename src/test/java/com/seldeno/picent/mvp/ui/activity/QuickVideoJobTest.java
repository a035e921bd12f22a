package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.DecodedVideo;
import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.welbetro.album.ui.activity.VideoMakerActivity;
import com.welbetro.album.ui.fragment.SelfVideoFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * Photo detail "做视频" matches a template on the backend, downloads and unpacks it, opens the video maker with
 * the photo; "保存" records the movie of the photo and opens the result page with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickVideoJobTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void makeVideoFromDetailRecordsThePhotoOnlyForPortraits() throws Exception {
        File jpg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 90, 220));
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(jpg.getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignedInUser.member();
        Intent open = CommonPhotoDetailActivity.buildDefaultDetailIntent(RuntimeEnvironment.getApplication(),
                Collections.singletonList(photo), 0, "相机");
        CommonPhotoDetailActivity detail = Robolectric.buildActivity(CommonPhotoDetailActivity.class, open).setup().get();
        settle();

        // face detection finds nothing here (the native face SDK is absent): the app refuses.
        Taps.tap(detail.findViewById(R.id.tv_video));
        assertEquals("无人像照片不支持该功能", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        settle(); // ButterKnife re-enables clicks on the next main-looper turn
        detail.hasFaces = true; // what the detector reports for a portrait
        Taps.tap(detail.findViewById(R.id.tv_video));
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
        assertTrue(String.valueOf(content), content instanceof SelfVideoFragment);

        // a member picks 节日快乐 (a plain photo template) among the matched ones; it is downloaded and previewed
        RecyclerView templates = page.findViewById(R.id.rv_template);
        int festive = 0;
        while (!"节日快乐".equals(((PhotoToVideoTemplateEntity) ((BaseQuickAdapter) templates.getAdapter()).getItem(festive)).getTitle())) {
            festive++;
        }
        templates.scrollToPosition(festive);
        settle();
        Taps.tap(templates.getLayoutManager().findViewByPosition(festive + ((BaseQuickAdapter) templates.getAdapter()).getHeaderLayoutCount()));
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileDataConfirmDialog) {
                Taps.tap(((MobileDataConfirmDialog) f).getDialog().findViewById(R.id.tv_ok));
            }
        }
        for (int i = 0; i < 50 && content == page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container); i++) {
            settle();
        }
        assertTrue(content != page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container));
        Taps.tap(page.findViewById(R.id.ll_ok));
        Intent produceIntent = shadowOf(page).getNextStartedActivity();
        // 节日快乐 (video_2.zip) has 3 slots, each 2.5 s and a 0.5 s transition between them; 30 frames a second at
        // 720x1280, every frame the photo
        DecodedVideo video = DecodedVideo.producedBy(produceIntent);
        assertEquals(720, video.width);
        assertEquals(1280, video.height);
        assertEquals((3 * 2500 + 2 * 500) * 30 / 1000, video.centres.size());
        assertEquals(video.centres.size(), video.run(0, Color.rgb(40, 90, 220)));
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
