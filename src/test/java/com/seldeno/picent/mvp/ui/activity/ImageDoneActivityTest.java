/*
 * Robolectric tests that drive the result page against the local backend. Each test writes a
 * picture into the emulated camera folder and opens the page through one of its intent builders.
 * It then checks the "my creations" record, through the creation helper, and the share, moments
 * and recommendation behaviour. The main looper is idled, or polled with short real sleeps,
 * because saving the record, preparing the share file and loading the config and templates finish
 * on other threads. The setup method resets the FileProvider cache before every test so that share
 * uris resolve against the current test's storage.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.MyCreationEntity;

import org.junit.Before;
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
 * The result page records the new picture among my creations, shares it through the system share sheet, and
 * offers more templates (a kind the result is not made of) and recommended functions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImageDoneActivityTest {

    /**
     * These bytes are written unchanged into a .gif file, so the result page gets a GIF on disk
     * rather than a bitmap compressed by the test.
     */
    private static final byte[] ONE_PIXEL_GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x01, 0x00, 0x01, 0x00, (byte) 0x80, 0x00, 0x00,
            0x00, 0x00, 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x21, (byte) 0xf9, 0x04, 0x01, 0x00, 0x00, 0x00, 0x00,
            0x2c, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00, 0x02, 0x02, 0x44, 0x01, 0x00, 0x3b};

    @BeforeClass
    public static void startBackend() {
        // Started before any test, because the common config and the recommended templates in the
        // frame test are requested from this backend.
        backend.BackendServer.start();
    }

    /** FileProvider keeps the roots it resolved in a static cache, which holds an earlier test's storage folder. */
    @Before
    public void freshProcessState() throws Exception {
        // The field is private and static, so it is reached by reflection and read with a null
        // receiver; clearing the map makes the next uri lookup resolve its roots again.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void recordsTheCreationAndSharesIt() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // A jigsaw result saved as a 30×30 JPEG; the share assertions below compare the uri's last
        // segment with this file name.
        File collage = new File(dir, "agg_puzzle_1.jpg");
        try (FileOutputStream out = new FileOutputStream(collage)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Intent intent = ImageDoneActivity.createJigsawIntent(RuntimeEnvironment.getApplication(), collage.getAbsolutePath(), 4);
        ImageDoneActivity activity = Robolectric.buildActivity(ImageDoneActivity.class, intent).setup().get();
        // One second of looper time lets the page record the creation before the record is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MyCreationEntity recorded = creation(collage);
        assertEquals("拼图", recorded.getTag());
        // For a JPEG the record's type is 0; the GIF test below expects 2 for a .gif, so the type
        // follows the file kind.
        assertEquals(0, recorded.getType());

        // an app on the device that takes shared pictures
        ResolveInfo shareTarget = new ResolveInfo();
        shareTarget.activityInfo = new ActivityInfo();
        shareTarget.activityInfo.packageName = "com.example.gallery";
        shareTarget.activityInfo.name = "com.example.gallery.Receive";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), shareTarget);
        Taps.tap(activity.findViewById(R.id.btn_image_done_share_more));
        Intent chooser = null;
        // Polls at most 50 times with 20 ms of real sleep, about one second, idling the main
        // looper each time so the io thread's posted result can start the chooser.
        for (int i = 0; i < 50 && chooser == null; i++) {
            Thread.sleep(20); // the picture is prepared on an io thread
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the type and stream are
        // checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // a FileProvider uri the receiving app may read, resolving to the picture
        assertEquals("content", stream.getScheme());
        // The read grant lets the receiving app open the content uri, and the last path segment
        // ties the uri to agg_puzzle_1.jpg.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(collage.getName(), stream.getLastPathSegment());
    }

    @Test
    public void animatedResultIsKeptAsGifAndNotSentToMoments() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File gif = new File(dir, "agg_cutout_1.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write(ONE_PIXEL_GIF);
        }
        // The GIF goes through the general builder with the jigsaw source, so the GIF handling
        // depends on the file and not on the builder used.
        Intent intent = ImageDoneActivity.createIntent(RuntimeEnvironment.getApplication(), gif.getAbsolutePath(), ImageDoneActivity.SOURCE_JIGSAW);
        ImageDoneActivity activity = Robolectric.buildActivity(ImageDoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, creation(gif).getType());

        Taps.tap(activity.findViewById(R.id.btn_image_done_share_moments));
        assertEquals("gif图片不支持分享到朋友圈", ShadowToast.getTextOfLatestToast());
        // The moments share is refused with a toast and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFrameResultOffersVideoTemplatesAndRecommendedFunctions() throws Exception {
        // the common config the app keeps for the session (finish_page_news chooses the recommendation layout)
        final boolean[] loaded = new boolean[1];
        // Loads the common config into the app before the page opens; a failure turns into an
        // AssertionError instead of a silent wait.
        AlbumUtils.requestCommonConfig(RuntimeEnvironment.getApplication(), new RequestCallback<CommonConfigEntity>() {
            @Override
            public void onSuccess(CommonConfigEntity result) {
                loaded[0] = true;
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        // Waits at most 100 × 20 ms of real time for the config callback.
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File framed = new File(dir, "agg_frame_1.jpg");
        try (FileOutputStream out = new FileOutputStream(framed)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FrameTemplateEntity template = new FrameTemplateEntity();
        template.setId(201);
        template.setTitle("新年快乐");
        // startForFrame needs an Activity to start from; the intent it records is taken back
        // below, so the page gets exactly the extras startForFrame puts.
        Activity frameSaving = Robolectric.buildActivity(Activity.class).setup().get();
        ImageDoneActivity.startForFrame(frameSaving, framed.getAbsolutePath(), template, false);
        ImageDoneActivity activity = Robolectric.buildActivity(ImageDoneActivity.class, shadowOf(frameSaving).getNextStartedActivity())
                .setup().get();
        RecyclerView more = activity.findViewById(R.id.rv_guide);
        // The template list fills asynchronously; this polls up to 100 times, sleeping 20 ms and
        // advancing the looper 20 ms each time.
        for (int i = 0; i < 100 && more.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // a framed picture (no face) excludes frames and cutouts: the backend's video templates are offered
        assertEquals(3, more.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.ll_guide).isShown());
        RecyclerView functions = activity.findViewById(R.id.rv_image_done_recommend_function);
        assertTrue("recommended functions are listed", functions.isShown() && functions.getAdapter().getItemCount() > 0);

        Taps.tap(more.getChildAt(0));
        Intent template0 = shadowOf(activity).getNextStartedActivity();
        // Tapping the first offered template opens the video template detail page.
        assertEquals(VideoTemplateDetailActivity.class.getName(), template0.getComponent().getClassName());
    }

    /** The one "my creations" record of the file. */
    private static MyCreationEntity creation(File file) {
        // Scans every record: a second record with the same path fails assertNull, and finding no
        // record fails assertNotNull.
        MyCreationEntity found = null;
        for (MyCreationEntity creation : MyCreationEntity.Dao.selectAll()) {
            if (file.getAbsolutePath().equals(creation.getFilePath())) {
                assertNull(found);
                found = creation;
            }
        }
        assertNotNull(found);
        return found;
    }
}
