package com.seldeno.picent.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jess.arms.utils.DataHelper;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.ChooseActivity;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Job 3: another app asks Picent for a photo (GET_CONTENT); the picked photo comes back as a readable content URI. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoForOtherAppTest {

    @Test
    public void pickingAPhotoReturnsAReadableContentUri() throws Exception {
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "key_has_agreed_agreements", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        File image = new File(Environment.getExternalStorageDirectory(), "DCIM/c.jpg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .setClassName(RuntimeEnvironment.getApplication(), DispenseActivity.class.getName());
        DispenseActivity activity = Robolectric.buildActivity(DispenseActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(5, request.requestCode);

        // the user taps a photo in the picker
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoEntity picked = new PhotoEntity();
        picked.setUrl(image.getAbsolutePath());
        ((PhotoListFragment4) choose.getFragment()).createPhotoClickListener().onClick(0, picked);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("content", result.getData().getScheme());
        assertTrue((result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("image/jpeg", result.getType());
        assertTrue(activity.isFinishing());
    }
}
