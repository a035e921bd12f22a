/*
 * Acts out another app sending ACTION_GET_CONTENT for an image. DispenseActivity receives it and
 * starts ChooseActivity for a result with request code 5. ChooseActivity lists the photo
 * registered in the MediaStore fake, and tapping the photo finishes it with RESULT_OK. That result
 * is fed back to DispenseActivity, which must finish with a content URI granted for reading and
 * typed image/jpeg. photoView() looks up the tapped picture by file path in the album's
 * RecyclerView, and the test polls it because the album is read off the main thread.
 */
package com.seldeno.picent.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.DataHelper;
import com.seldeno.picent.MediaStoreAsOnDevice;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.ChooseActivity;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Another app asks Picent for a photo (GET_CONTENT); the picked photo comes back as a readable content URI. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChoosePhotoForOtherAppTest {

    @Test
    public void pickingAPhotoReturnsAReadableContentUri() throws Exception {
        // Stores the agreements flag in shared preferences as if the user had already accepted.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "key_has_agreed_agreements", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 30x20 JPEG under DCIM is the only photo on the fake storage.
        File image = new File(Environment.getExternalStorageDirectory(), "DCIM/c.jpg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The MediaStore fake has to be installed and the file scanned into it before the album
        // page queries. Otherwise the wall has nothing to list and the loop below runs out empty.
        MediaStoreAsOnDevice.install();
        MediaStoreAsOnDevice.scan(image);
        // Naming DispenseActivity explicitly sends the GET_CONTENT request straight to it, without
        // intent resolution.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .setClassName(RuntimeEnvironment.getApplication(), DispenseActivity.class.getName());
        DispenseActivity activity = Robolectric.buildActivity(DispenseActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Handling the request must start ChooseActivity for a result. Its intent and request code
        // are kept to build the album page and to return the result later.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(5, request.requestCode);

        // the album page lists the photo on the storage; the user taps it
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, request.intent).setup().get();
        View photo = null;
        // The loop runs at most 100 rounds of 20 ms real sleep plus 100 ms of looper time, about 2
        // s real and 10 s simulated. It stops as soon as the photo's view is laid out.
        for (int i = 0; i < 100 && photo == null; i++) {
            Thread.sleep(20); // the album is read on an io thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            photo = photoView(choose, image.getAbsolutePath());
        }
        assertNotNull("the album page shows the photo", photo);
        assertEquals("请选择照片", ((TextView) choose.findViewById(R.id.tv_title3_subtitle)).getText().toString());
        // Tapping the photo must finish the album page right away with RESULT_OK. Its result
        // intent carries the choice back.
        Taps.tap(photo);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());

        // Robolectric does not route results between activities, so ChooseActivity's result intent
        // is passed by hand to DispenseActivity as the answer to the earlier request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The caller must get a content URI with a read grant and a MIME type, so it can open the
        // picked image.
        assertEquals("content", result.getData().getScheme());
        assertTrue((result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("image/jpeg", result.getType());
        assertTrue(activity.isFinishing());
    }

    /** The picture of {@code path} in the album page's photo wall, once the wall has laid it out. */
    private static View photoView(ChooseActivity choose, String path) {
        // The wall or its adapter may not exist yet while the album loads. Returning null makes
        // the caller's loop try again.
        RecyclerView wall = choose.findViewById(R.id.rv_photo_wall_content);
        if (wall == null || wall.getAdapter() == null) {
            return null;
        }
        List<?> items = ((BaseQuickAdapter<?, ?>) wall.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            // Items that are not a PhotoEntity are skipped. A photo matches when its url equals
            // the file's absolute path.
            if (items.get(i) instanceof PhotoEntity && path.equals(((PhotoEntity) items.get(i)).getUrl())) {
                RecyclerView.ViewHolder holder = wall.findViewHolderForAdapterPosition(i);
                // The holder is null when that adapter position has not been laid out, and null
                // again makes the caller keep waiting.
                return holder == null ? null : holder.itemView.findViewById(R.id.iv_tab_photo_photo);
            }
        }
        return null;
    }
}
