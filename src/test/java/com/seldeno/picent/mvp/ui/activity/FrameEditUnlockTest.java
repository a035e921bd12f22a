package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Saving a framed photo — a locked frame that is not bought asks to unlock (not VIP); a bought one only reminds
 * of VIP. Unlocking by a reward video asks the ad networks, which have no ad here: the frame stays locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FrameEditUnlockTest {
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void lockedFrameAsksToUnlockBoughtFrameSaves() throws Exception {
        assertNotNull(unlockDialog(openAndSave("{\"id\":201,\"dataId\":\"201\",\"title\":\"新年快乐\",\"pickType\":3,\"buyed\":0}")));
        FrameEditActivity bought = openAndSave("{\"id\":202,\"dataId\":\"202\",\"title\":\"生日相框\",\"pickType\":3,\"buyed\":1}");
        assertNull(unlockDialog(bought));
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue("the VIP reminder before saving", reminder != null && reminder.isShowing());
    }

    @Test
    public void aRewardVideoWithNoAdLeavesTheFrameLocked() throws Exception {
        // a normal permission, which a device grants at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // a frame that a reward video may unlock
        FrameEditActivity editor = openAndSave("{\"id\":203,\"dataId\":\"203\",\"title\":\"春节相框\",\"pickType\":4,\"buyed\":0}");
        UnlockDialogFragment dialog = unlockDialog(editor);
        Taps.tap(dialog.getDialog().findViewById(R.id.vg_rv_ad_unlock));
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(30); // the slot's configs come from the backend, then each network answers in turn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("噢，网络有异常，请检查后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
        assertNull("nothing is saved", shadowOf(editor).getNextStartedActivity());
    }

    /** Opens the frame editor on a photo with the frame and taps save; nothing is saved before a choice. */
    private static FrameEditActivity openAndSave(String templateJson) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrameTemplateEntity template = new Gson().fromJson(templateJson, FrameTemplateEntity.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FrameEditActivity.start(from, photo.getAbsolutePath(), template, false);
        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.reset();
        ShadowToast.reset();
        Taps.tap(editor.findViewById(R.id.tv_fe_save));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("nothing is saved before the choice", shadowOf(editor).getNextStartedActivity());
        return editor;
    }

    private static UnlockDialogFragment unlockDialog(FrameEditActivity editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof UnlockDialogFragment) {
                return (UnlockDialogFragment) f;
            }
        }
        return null;
    }
}
