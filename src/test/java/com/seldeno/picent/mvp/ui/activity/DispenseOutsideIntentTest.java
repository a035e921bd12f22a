/*
 * Drives DispenseActivity with ACTION_VIEW intents the way another app would, and checks where it
 * forwards them. A file image goes to the photo detail screen with a JSON photo list whose first
 * entry holds the file's path. A file video goes to the player with a serialized photo. A content
 * URI that resolves to no file is refused with a toast. Each case builds a fresh activity through
 * dispense(), which runs the main looper before the started intent is read, and agreedAndGranted()
 * runs before every test.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.jess.arms.utils.DataHelper;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Another app opens an image or a video in Picent (ACTION_VIEW). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DispenseOutsideIntentTest {

    @Before
    public void agreedAndGranted() {
        // The agreement flag is stored as the string "true" in shared preferences, and the
        // phone-state permission is granted, before any activity is built. The dispatch under test
        // therefore starts from an agreed, permitted state.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "key_has_agreed_agreements", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static File file(String name) throws Exception {
        // Three arbitrary bytes under DCIM on external storage are enough, because the assertions
        // compare only paths and never decode pixels.
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    private static DispenseActivity dispense(Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), DispenseActivity.class.getName());
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs any work it posted, so the forwarded intent is queued before the caller reads it.
        DispenseActivity activity = Robolectric.buildActivity(DispenseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void viewingAnImageOpensPhotoDetailAndAVideoOpensThePlayer() throws Exception {
        File image = file("a.jpg");
        DispenseActivity activity = dispense(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(image), "image/jpeg"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        List<PhotoEntity> photos = JsonUtils.fromJson(detail.getStringExtra("KEY_PHOTO_LIST"));
        assertEquals(image.getAbsolutePath(), photos.get(0).getUrl());
        assertTrue(activity.isFinishing());

        File video = file("b.mp4");
        activity = dispense(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/mp4"));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        PhotoEntity photo = (PhotoEntity) player.getSerializableExtra(VideoActivity.EXTRA_PHOTO);
        assertEquals(video.getAbsolutePath(), photo.getUrl());
        // The player's photo entity must carry the type value 546, pinned here as the player
        // receives it.
        assertEquals(546, photo.getType());
    }

    @Test
    public void anImageOrAVideoWhosePathCannotBeFoundIsRefused() {
        for (String type : new String[]{"image/png", "video/mp4"}) {
            // Reset on each pass so the toast checked belongs to this type and not to the previous
            // one.
            ShadowToast.reset();
            DispenseActivity activity = dispense(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.parse("content://no.such.provider/media/7"), type));
            assertNull(type, shadowOf(activity).getNextStartedActivity());
            assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
