/*
 * Robolectric tests for the daily sign-in page and the coupon centre, each signing a user in
 * against a local backend first. waitForText polls a TextView, sleeping and advancing the main
 * looper, until it shows the wanted text, then asserts it. The sign-in test reads the backend's
 * signed-day and coin counters before the tap and expects one more day and ten more coins after
 * it. The coupon test waits for the list to fill and checks that its sign-in link opens the
 * sign-in page.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A signed-in user signs in for the day (the backend counts it) and sees their unlock coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SignInActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started before any test in the class; both pages load their data from it.
        backend.BackendServer.start();
    }

    private static void waitForText(TextView view, String text) throws InterruptedException {
        // At most 60 rounds of 50 ms, about three seconds; contentEquals compares the CharSequence
        // directly, without a toString.
        for (int i = 0; i < 60 && !text.contentEquals(view.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void signsInForToday() throws Exception {
        SignedInUser.signIn();

        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView signText = activity.findViewById(R.id.tv_sign_text);
        // "签到" is the label shown before today's sign-in, once the page has loaded the user's
        // state.
        waitForText(signText, "签到");
        // Counters are read only after the page has loaded, so a later rise is caused by the tap
        // alone.
        int before = backend.BackendServer.get().getState().getSignedDays();
        int coins = backend.BackendServer.get().getState().getCoins();

        // The sign-in button may only appear after the data loads, so the tap waits until it is
        // shown.
        for (int i = 0; i < 60 && !activity.findViewById(R.id.ll_sign).isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Taps.tap(activity.findViewById(R.id.ll_sign));
        waitForText(signText, "今日已签到");
        assertEquals(before + 1, backend.BackendServer.get().getState().getSignedDays());
        assertEquals("the day's sign-in earns its coins", coins + 10, backend.BackendServer.get().getState().getCoins());
        // Once today is signed, the button stops taking clicks, so a second sign-in is not
        // possible from the page.
        assertFalse(activity.findViewById(R.id.ll_sign).isClickable());
    }

    @Test
    public void couponCenterListsVouchersAndLeadsToSignIn() throws Exception {
        SignedInUser.signIn();

        UnlockCouponActivity activity = Robolectric.buildActivity(UnlockCouponActivity.class).setup().get();
        RecyclerView coupons = activity.findViewById(R.id.rv_uc_coupons);
        // Coupons come back asynchronously; the poll ends as soon as the adapter holds any item.
        for (int i = 0; i < 60 && coupons.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(coupons.getAdapter().getItemCount() > 0);

        Taps.tap(activity.findViewById(R.id.tv_uc_login));
        // Only the target class of the started intent is checked, not a built SignInActivity.
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
