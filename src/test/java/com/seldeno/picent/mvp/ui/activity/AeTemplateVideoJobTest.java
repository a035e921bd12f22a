/*
 * Builds a small LanSong template zip in the cache folder, opens LanSongPreviewActivity on a solid
 * red photo with it, taps the confirm control, and inspects what the export produces. The
 * LanSoEditor licence flag is switched on only inside the first test and reset after every test.
 * The second test therefore runs unlicensed and expects the failure toast, no started activity and
 * an unchanged temp file count. Both tests advance the main looper through settle, sleeping
 * between rounds so the export's worker threads can make progress.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.lansosdk.videoeditor.LanSoEditor;
import com.seldeno.picent.DecodedVideo;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.After;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Making a video with a LanSong (After Effects) template: the preview of the chosen photo → "生成视频" → the video shows the photo
 * while the template's image layer does and the template's background video after it, then the result page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AeTemplateVideoJobTest {
    /**
     * The photo is red and the background video blue, so the colour of each exported frame shows
     * which source it comes from.
     */
    private static final int RED = Color.rgb(200, 40, 40);
    private static final int BLUE = Color.rgb(40, 60, 200);

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @After
    public void unlicensed() {
        // Runs after each test, so a licensed test that fails cannot leave the flag on for the
        // next one.
        LanSoEditor.setLicensed(false);
    }

    @Test
    public void thePhotoFillsTheTemplatesImageBeforeItsBackground() throws Exception {
        // licensed by the test's own call (the project has no key)
        LanSoEditor.setLicensed(true);
        LanSongPreviewActivity preview = preview();
        Taps.tap(preview.findViewById(R.id.ll_ok));
        Intent done = null;
        // Each settle round sleeps 50 ms of real time, so 200 rounds give the export about ten
        // seconds before the null check fails.
        for (int i = 0; i < 200 && done == null; i++) {
            settle();
            done = shadowOf(preview).getNextStartedActivity();
        }
        assertNotNull("the video is exported and the result page opens", done);
        assertEquals(PhotoToVideoDoneActivity.class.getName(), done.getComponent().getClassName());

        DecodedVideo video = new DecodedVideo(new File(done.getStringExtra("param_music_video_path")));
        assertEquals(360, video.width);
        assertEquals(640, video.height);
        assertEquals(50, video.centres.size());
        // The expected counts follow the template JSON: the image layer ends at frame 25 and the
        // template at 50, so 25 red frames from frame 0, then 25 blue from frame 25.
        assertEquals(25, video.run(0, RED));
        assertEquals(25, video.run(25, BLUE));
    }

    /** As the app starts, the SDK has no licence (no key): the export ends in the app's failure toast and writes nothing. */
    @Test
    public void withoutTheLicenceTheExportFailsAndWritesNothing() throws Exception {
        LanSongPreviewActivity preview = preview();
        // Counted before the tap, so the last assertion shows the failed export left no extra temp
        // file.
        int files = LanSoEditor.getTempFileDir().list().length;
        Taps.tap(preview.findViewById(R.id.ll_ok));
        // Stops as soon as the failure toast appears; 20 rounds cap the real sleep at about one
        // second.
        for (int i = 0; i < 20 && !"保存失败，请重试".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals("保存失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals(files, LanSoEditor.getTempFileDir().list().length);
    }

    /** The preview of a red photo in a 2 s template, as the photo picker starts it. */
    private static LanSongPreviewActivity preview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreAsOnDevice.install();
        SignedInUser.member();
        // a 2 s template (25 frames a second, 360x640) whose one image shows for its first second
        LanSongZipTemplateEntity template = LanSongZipTemplateEntity.create(templateZip(app).getAbsolutePath());
        PhotoToVideoTemplateEntity entity = new PhotoToVideoTemplateEntity();
        entity.setTitle("动感卡点");
        entity.setUnlockType(2);
        Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(RED);
        File jpg = new File(app.getFilesDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(jpg.getAbsolutePath());

        // as the photo picker starts it for a LanSong template
        LanSongPreviewActivity preview = Robolectric.buildActivity(LanSongPreviewActivity.class,
                LanSongPreviewActivity.createIntentWithTemplate(app, Collections.singletonList(photo), template, entity, 0)).setup().get();
        // Lets the preview finish starting before either test taps its confirm control.
        for (int i = 0; i < 20; i++) {
            settle();
        }
        return preview;
    }

    private static File templateZip(Application app) throws Exception {
        File background = new File(app.getCacheDir(), "background.mp4");
        // Encoded at 25 frames a second on 360x640 pictures, matching the template's fr, w and h.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(background, 25);
        Picture frame = Picture.create(360, 640, ColorSpace.RGB);
        byte[] data = frame.getPlaneData(0);
        // jcodec stores 8-bit RGB as signed bytes offset by 128, in interleaved R, G, B triples,
        // so BLUE's red of 40 is written as -88.
        for (int i = 0; i < data.length; i += 3) {
            data[i] = (byte) (Color.red(BLUE) - 128);
            data[i + 1] = (byte) (Color.green(BLUE) - 128);
            data[i + 2] = (byte) (Color.blue(BLUE) - 128);
        }
        // 50 frames at 25 a second make the 2 s background, matching the template's op of 50.
        for (int i = 0; i < 50; i++) {
            encoder.encodeNativeFrame(frame);
        }
        encoder.finish();
        // In this Lottie-style JSON, ty 2 is an image layer bound to asset image_0 and shown from
        // frame 0 up to 25, the first second of the 50.
        String json = "{\"w\":360,\"h\":640,\"fr\":25,\"ip\":0,\"op\":50,"
                + "\"assets\":[{\"id\":\"image_0\",\"w\":360,\"h\":640,\"u\":\"images/\",\"p\":\"img_0.png\"}],"
                + "\"layers\":[{\"ty\":2,\"refId\":\"image_0\",\"ip\":0,\"op\":25}]}";
        File zip = new File(app.getCacheDir(), "ae_template.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(LanSongZipTemplateEntity.DATA_FILENAME));
            out.write(json.getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry(LanSongZipTemplateEntity.BACKGROUND_VIDEO_FILENAME));
            out.write(java.nio.file.Files.readAllBytes(background.toPath()));
            // the template's music (not mixed into the video here)
            out.putNextEntry(new ZipEntry(LanSongZipTemplateEntity.TEMPLATE_MUSIC_PATH));
            out.write(new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        }
        return zip;
    }

    private static void settle() throws InterruptedException {
        // The real sleep gives worker threads time to run; idleFor then moves the main looper's
        // clock 100 ms forward and runs whatever is due.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
