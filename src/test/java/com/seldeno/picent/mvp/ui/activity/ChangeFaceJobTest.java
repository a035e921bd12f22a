/*
 * Walks the face-swap flow against the test backend: the list tab, the template detail, the photo
 * picker, the preview that merges and saves, and the result page. Each next activity is built from
 * the intent the previous one recorded. The chosen photo is a solid red PNG, so the saved video's
 * centre pixel can be compared with the mean of that red and the centre of the template's cover
 * image from the backend's resources. The merge is detected by the template's use count in
 * UseRecordEntity.Dao rising by one.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.PickPhotos;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UseRecordEntity;
import com.seldeno.picent.mvp.ui.fragment.ChangeFaceListFragment;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * 换装: face-swap tab → template detail → "制作" on a free template → photo picker → preview, which uploads the
 * photo, polls the merge and downloads the video; "保存" puts it in the camera folder and opens the result page. The
 * video's picture is the photo blended into the template's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeFaceJobTest {
    private static final int FACE = Color.rgb(220, 40, 40);

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void photoIsMergedIntoTheTemplateVideoAndSaved() throws Exception {
        ChangeFaceActivity home = Robolectric.buildActivity(ChangeFaceActivity.class).setup().get();
        RecyclerView rv = null;
        // The list fills asynchronously, so this polls up to 50 rounds until a visible
        // ChangeFaceListFragment inside the first top-level fragment has a non-empty adapter.
        for (int i = 0; i < 50 && (rv == null || rv.getAdapter().getItemCount() == 0); i++) {
            settle();
            for (Fragment f : home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                // The rv == null check keeps the first visible list found, so a later visible
                // fragment does not replace it.
                if (f instanceof ChangeFaceListFragment && f.isVisible() && rv == null) {
                    rv = f.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        assertTrue("the backend's face-swap templates are listed", rv.getAdapter().getItemCount() > 0);
        Taps.tap(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangeFaceTemplateDetailActivity.class.getName(), detail.getComponent().getClassName());

        ChangeFaceTemplateDetailActivity page = Robolectric.buildActivity(ChangeFaceTemplateDetailActivity.class, detail).setup().get();
        settle();
        Taps.tap(page.findViewById(R.id.vg_cftdc_create));
        Intent pick = null;
        for (int i = 0; i < 20 && pick == null; i++) {
            settle();
            pick = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("a free template goes straight to the photo picker", pick);
        assertEquals(SelectPhotoForChangeFaceActivity.class.getName(), pick.getComponent().getClassName());
        // The picker intent carries the template under param1; its id is used to read the use
        // count and its cover URL to compute the expected colour.
        ChangeFaceTemplateEntity template = (ChangeFaceTemplateEntity) pick.getSerializableExtra("param1");

        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(FACE);
        File face = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(face)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhotoForChangeFaceActivity picker = PickPhotos.choose(pick, face);
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChangeFacePreviewActivity.class.getName(), preview.getComponent().getClassName());

        // upload, the first poll 5 s later, the video's download
        long usesBefore = UseRecordEntity.Dao.getChangeFaceUseRecord(template.getTemplateId());
        MediaStoreAsOnDevice.install();
        ChangeFacePreviewActivity merge = Robolectric.buildActivity(ChangeFacePreviewActivity.class, preview).setup().get();
        // Each round takes 200 ms of looper time and 50 ms of real sleep; up to 400 rounds cover
        // the upload, the poll 5 s later and the download, and the loop ends once the count
        // changes.
        for (int i = 0; i < 400 && UseRecordEntity.Dao.getChangeFaceUseRecord(template.getTemplateId()) == usesBefore; i++) {
            settle();
        }
        assertEquals("the merge uses one of the template's free uses", usesBefore + 1,
                UseRecordEntity.Dao.getChangeFaceUseRecord(template.getTemplateId()));

        Taps.tap(merge.findViewById(R.id.cv_save_video));
        Intent done = null;
        for (int i = 0; i < 40 && done == null; i++) {
            settle(); // the video is copied on a worker thread
            done = shadowOf(merge).getNextStartedActivity();
        }
        assertNotNull("the saved video opens the result page", done);
        assertEquals(PhotoToVideoDoneActivity.class.getName(), done.getComponent().getClassName());
        File video = null;
        // The video path is found by value: any String extra ending in .mp4 is taken, and if there
        // are several, the last one seen wins.
        for (String key : done.getExtras().keySet()) {
            Object value = done.getExtras().get(key);
            if (value instanceof String && ((String) value).endsWith(".mp4")) {
                video = new File((String) value);
            }
        }
        assertTrue("the video is in the camera folder: " + video, video != null && video.length() > 0
                && video.getParent().endsWith("DCIM/Camera"));

        Picture frame = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)).getNativeFrame();
        Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        // Converts the decoded frame from its own colour space into interleaved RGB, so the centre
        // pixel reads as three bytes.
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        byte[] pixels = rgb.getPlaneData(0);
        // The row is croppedHeight/2 times the full width, the column croppedWidth/2, and 3 bytes
        // per pixel; a 360x640 frame gives 3 * (360 * 320 + 180) = 346140.
        int at = 3 * (frame.getWidth() * (frame.getCroppedHeight() / 2) + frame.getCroppedWidth() / 2);
        // Takes the file name after the cover URL's last slash and loads that image from the
        // backend's bundled resources.
        String coverName = template.getCoverPicture().substring(template.getCoverPicture().lastIndexOf('/') + 1);
        Bitmap cover = BitmapFactory.decodeStream(backend.BackendServer.class.getResourceAsStream("/backend/files/" + coverName));
        int scene = cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2);
        // Each expected channel is the integer mean of photo and cover; with the photo's red of
        // 220 and a cover red of 100, it is 160.
        int[] expected = {(Color.red(FACE) + Color.red(scene)) / 2, (Color.green(FACE) + Color.green(scene)) / 2,
                (Color.blue(FACE) + Color.blue(scene)) / 2};
        for (int c = 0; c < 3; c++) {
            // Adding 128 undoes jcodec's signed byte offset; up to 16 per channel is allowed for
            // colour drift from lossy video encoding.
            assertTrue("the video shows the photo blended into the template, channel " + c + ": " + (pixels[at + c] + 128)
                    + " for " + expected[c], Math.abs(pixels[at + c] + 128 - expected[c]) <= 16);
        }
    }

    private static void settle() throws InterruptedException {
        // Moves the main looper 200 ms forward, then sleeps 50 ms of real time so worker threads
        // can post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
