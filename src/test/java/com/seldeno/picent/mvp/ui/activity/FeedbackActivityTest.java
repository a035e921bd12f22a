/*
 * Checks feedback submission against the backend server started once for the class. An invalid
 * contact is refused with a toast. A valid phone number submits content, function type and
 * contact, after which a new FeedbackActivity's record row opens the customer-service chat. The
 * second test pins ContactValidator's accept and reject cases directly.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.view.ContactValidator;
import com.welbetro.album.ui.activity.FeedbackChatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** A user submits feedback with a contact to the backend and then finds it in the customer-service chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FeedbackActivityTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void submitsFeedbackWithTypeAndContact() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("保存的照片不见了");
        RadioButton type = activity.findViewById(R.id.rb_feedback3);
        Taps.tap(type);
        assertTrue(type.isChecked());
        ((EditText) activity.findViewById(R.id.et_feedback_contact)).setText("bad contact!");
        Taps.tap(activity.findViewById(R.id.btn_feedback_ok));
        // The first tap is refused on the contact alone. The backend count is read only after it,
        // so the later +1 check covers just the valid submission.
        assertEquals("联系方式格式有误，请检查后重试", ShadowToast.getTextOfLatestToast());

        int before = backend.BackendServer.get().getState().getFeedbacks().size();
        ((EditText) activity.findViewById(R.id.et_feedback_contact)).setText("13812345678");
        Taps.tap(activity.findViewById(R.id.btn_feedback_ok));
        // Up to 50 rounds of a 50 ms real sleep plus 50 ms of looper time, while the request
        // completes and the activity finishes.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(activity.isFinishing());
        List<JsonObject> feedbacks = backend.BackendServer.get().getState().getFeedbacks();
        assertEquals(before + 1, feedbacks.size());
        JsonObject sent = feedbacks.get(feedbacks.size() - 1);
        assertEquals("保存的照片不见了", sent.get("content").getAsString());
        // The third radio button is expected to be sent as functionType "2".
        assertEquals("2", sent.get("functionType").getAsString());
        assertEquals("13812345678", sent.get("phoneNumber").getAsString());

        // the feedback record now lists it: the record row opens the chat with customer service
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // A fixed 20 rounds with no early exit give the new screen time to load its record before
        // the row is tapped.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Taps.tap(again.findViewById(R.id.vg_feedback_record));
        assertEquals(FeedbackChatActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactRulesAcceptPhoneMailQqAndWechatIds() {
        // A leading and a trailing space around eleven digits are tolerated, while dashes inside
        // the number are not.
        assertTrue(ContactValidator.isValid(" 13912345678 "));
        assertFalse(ContactValidator.isValid("139-1234-5678"));
        assertTrue(ContactValidator.isValid("a.b+c@mail.example.cn"));
        // A mail domain without a dot is refused.
        assertFalse(ContactValidator.isValid("a@b"));
        assertTrue(ContactValidator.isValid("10001"));
        // An all-digit value that starts with 0 is refused, while 10001 passes.
        assertFalse(ContactValidator.isValid("01234567"));
        assertTrue(ContactValidator.isValid("wx_user-01"));
        // "wx1" is refused while "wx_user-01" passes, and the empty string is refused too.
        assertFalse(ContactValidator.isValid("wx1"));
        assertFalse(ContactValidator.isValid(""));
    }
}
