package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.MyCreationEntity;

import org.junit.Before;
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

/** Job 16: the result page records the new picture among my creations and shares it through the system share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ImageDoneActivityTest {

    private static final byte[] ONE_PIXEL_GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x01, 0x00, 0x01, 0x00, (byte) 0x80, 0x00, 0x00,
            0x00, 0x00, 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x21, (byte) 0xf9, 0x04, 0x01, 0x00, 0x00, 0x00, 0x00,
            0x2c, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00, 0x02, 0x02, 0x44, 0x01, 0x00, 0x3b};

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    /**
     * A ButterKnife click re-enables clicks by a post to the main looper; one left unrun by an earlier test would block
     * ours. FileProvider keeps the roots it resolved in a static cache, which holds an earlier test's storage folder.
     */
    @Before
    public void freshProcessState() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void recordsTheCreationAndSharesIt() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File collage = new File(dir, "agg_puzzle_1.jpg");
        try (FileOutputStream out = new FileOutputStream(collage)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Intent intent = ImageDoneActivity.createJigsawIntent(RuntimeEnvironment.getApplication(), collage.getAbsolutePath(), 4);
        ImageDoneActivity activity = Robolectric.buildActivity(ImageDoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MyCreationEntity recorded = creation(collage);
        assertEquals("拼图", recorded.getTag());
        assertEquals(0, recorded.getType());

        // an app on the device that takes shared pictures
        ResolveInfo shareTarget = new ResolveInfo();
        shareTarget.activityInfo = new ActivityInfo();
        shareTarget.activityInfo.packageName = "com.example.gallery";
        shareTarget.activityInfo.name = "com.example.gallery.Receive";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), shareTarget);
        Thread.sleep(510); // RepeatClickUtils ignores a tap within 500 ms of the one before (in any screen)
        activity.findViewById(R.id.btn_image_done_share_more).performClick();
        Intent chooser = null;
        for (int i = 0; i < 50 && chooser == null; i++) {
            Thread.sleep(20); // the picture is prepared on an io thread
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // a FileProvider uri the receiving app may read, resolving to the picture
        assertEquals("content", stream.getScheme());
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
        Intent intent = ImageDoneActivity.createIntent(RuntimeEnvironment.getApplication(), gif.getAbsolutePath(), ImageDoneActivity.SOURCE_JIGSAW);
        ImageDoneActivity activity = Robolectric.buildActivity(ImageDoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, creation(gif).getType());

        Thread.sleep(510); // RepeatClickUtils ignores a tap within 500 ms of the one before (in any screen)
        activity.findViewById(R.id.btn_image_done_share_moments).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gif图片不支持分享到朋友圈", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The one "my creations" record of the file. */
    private static MyCreationEntity creation(File file) {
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
