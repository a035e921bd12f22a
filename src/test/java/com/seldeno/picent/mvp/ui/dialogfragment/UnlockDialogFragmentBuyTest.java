/*
 * Opens the frame editor with a locked frame as a signed-in user and taps save, which brings up
 * the unlock dialog. Buying from that dialog must append one template order to the in-process
 * backend. The test then feeds WeChat's pay entry page a success response and waits while the app
 * queries the order. The backend leaves the order unpaid, so the app must show 支付失败, keep the
 * dialog and start no activity. settle() lets the io-thread work post back to the main looper
 * between steps, and unlockDialog() finds the dialog among the editor's fragments.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.FrameEditActivity;
import com.seldeno.picent.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import java.util.List;

/**
 * A locked frame bought from the unlock dialog makes a template order; the order stays unpaid, so even when
 * WeChat reports the payment done the frame stays locked and nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UnlockDialogFragmentBuyTest {

    /**
     * The backend runs before any test in the class and keeps its order list for the rest of the
     * run. That is why the test counts orders before buying instead of expecting an empty list.
     */
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    /**
     * Each of the 20 rounds sleeps 30 ms of real time for the io threads and then advances the
     * main looper 50 ms. That is about 600 ms of real waiting and 1 s of looper time, so both the
     * order request and the later status query can post their results back.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(30); // the order and its status travel on io threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aBoughtButUnpaidFrameStaysLocked() throws Exception {
        // Signs a user in before the editor opens, so the buy path runs with an account.
        SignedInUser.signIn();
        // A 40x60 PNG in the app's files folder serves as the photo the frame is put on.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrameTemplateEntity frame = new Gson().fromJson(
                "{\"id\":201,\"templateId\":201,\"dataId\":\"201\",\"title\":\"新年快乐\",\"pickType\":3,\"buyed\":0}", FrameTemplateEntity.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FrameEditActivity.start(from, photo.getAbsolutePath(), frame, false);
        // The editor is built from the intent that FrameEditActivity.start handed to the plain
        // launcher activity, so it gets exactly the extras start() puts in.
        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Taps.tap(editor.findViewById(R.id.tv_fe_save));
        UnlockDialogFragment dialog = unlockDialog(editor);
        assertNotNull("saving a locked frame asks to unlock it", dialog);
        int before = backend.BackendServer.get().getState().getOrders().size();
        Taps.tap(dialog.getDialog().findViewById(R.id.vg_template_unlock));
        // The order is created on io threads, so the backend is read only after settle().
        settle();
        List<JsonObject> orders = backend.BackendServer.get().getState().getOrders();
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(before);
        assertEquals("template", order.get("kind").getAsString());
        assertEquals("201", order.get("itemId").getAsString());
        assertNotEquals("the frame's name is no payment channel", "新年快乐", order.get("paymentChannel").getAsString());

        // WeChat's answer to the pay request reaches its entry page; the app then asks the server about the order
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // An errCode of 0 is the WeChat SDK's success code, so the app is told the payment went
        // through.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        wechat.onResp(paid);
        // This waits for the status query the app sends after the pay response. The backend still
        // reports the order unpaid, which produces the failure toast.
        settle();

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue("the unlock dialog stays", dialog.isAdded());
        assertTrue(dialog.getDialog().isShowing());
        // Saving the framed picture would start a new activity, so finding none started on the
        // editor shows nothing was saved.
        assertNull("nothing is saved", shadowOf(editor).getNextStartedActivity());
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
