package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 7: saving a framed photo — a locked frame that is not bought asks to unlock (not VIP); a bought one only reminds of VIP. */
@RunWith(RobolectricTestRunner.class)
public class FrameEditUnlockTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void lockedFrameAsksToUnlockBoughtFrameSaves() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(unlockAsked(photo, "{\"id\":201,\"dataId\":\"201\",\"title\":\"新年快乐\",\"pickType\":3,\"buyed\":0}"));
        assertFalse(unlockAsked(photo, "{\"id\":202,\"dataId\":\"202\",\"title\":\"生日相框\",\"pickType\":3,\"buyed\":1}"));
    }

    /** Taps save on the frame editor; true when the unlock dialog shows, false when only the VIP reminder does. */
    private static boolean unlockAsked(File photo, String templateJson) throws Exception {
        FrameTemplateEntity template = new Gson().fromJson(templateJson, FrameTemplateEntity.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FrameEditActivity.start(from, photo.getAbsolutePath(), template, false);
        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.reset();
        Thread.sleep(600); // the app ignores taps within 500 ms of the last one (RepeatClickUtils)
        editor.findViewById(R.id.tv_fe_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull("nothing is saved before the choice", shadowOf(editor).getNextStartedActivity());
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof UnlockDialogFragment) {
                return true;
            }
        }
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue("the VIP reminder before saving", reminder != null && reminder.isShowing());
        return false;
    }
}
