/*
 * Drives the launcher entry, DispenseActivity, under Robolectric. On a fresh install an
 * AgreementDialogFragment shows and nothing starts until its OK is tapped. Consent is then stored
 * as the string "true" and SplashAdActivity starts. The splash is built twice from that intent, so
 * the VIP guide appears at most once before the home. A second test seeds the consent and the last
 * phone-state request time to check the two-day re-ask rule. Tests run in ascending name order,
 * with the Taps guards reset before each one.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.jess.arms.utils.DataHelper;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.ui.dialogfragment.AgreementDialogFragment;


import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Start the app: consent, phone-state permission, splash, VIP guide once, then home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DispenseLaunchFlowTest {
    /** A ButterKnife click re-enables clicks by a post to the main looper; one left unrun by an earlier test would block ours. */
    @Before
    public void butterKnifeClicksEnabled() {
        com.seldeno.picent.Taps.resetGuards();
    }


    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    /**
     * MAIN plus LAUNCHER, aimed by class name at DispenseActivity, so each build looks like a
     * start from the launcher; each call makes a fresh Intent.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), DispenseActivity.class.getName());
    }

    /**
     * Advances the paused main looper's clock by ms and runs everything due within that time,
     * including delayed posts.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The splash decides after its network calls (ad config, VIP state) answer on io threads. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        // peek leaves the intent queued. The loop runs at most 300 rounds of 20 ms sleep plus 100
        // ms of looper time: 6 s real, 30 s simulated. If nothing starts, the get below returns
        // null.
        for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle(100);
        }
        // get removes the intent, so a later call sees only later starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void agreeingStoresConsentAndLaunchGoesSplashThenGuideThenHome() throws Exception {
        // Clearing the consent key makes this run behave as a fresh install, whatever was stored
        // before.
        DataHelper.remove(RuntimeEnvironment.getApplication(), "key_has_agreed_agreements");
        // Granted up front, so the first start after consent can be the splash rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DispenseActivity dispense = Robolectric.buildActivity(DispenseActivity.class, launcher()).setup().get();
        idle(500);
        AgreementDialogFragment agreement = null;
        for (Fragment f : dispense.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgreementDialogFragment) {
                agreement = (AgreementDialogFragment) f;
            }
        }
        assertNotNull("the consent dialog shows on a fresh install", agreement);
        // peek, not get, so the splash intent is still queued for the get after consent.
        assertNull("nothing starts before consent", shadowOf(dispense).peekNextStartedActivity());

        Taps.tap(agreement.getDialog().findViewById(R.id.tv_agreement_ok));
        idle(500);
        // Consent is stored as the string "true" under the key cleared above.
        assertEquals("true", DataHelper.getStringSF(dispense, "key_has_agreed_agreements"));
        Intent splash = shadowOf(dispense).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());

        // a user that is not VIP sees the VIP guide on the app's first start (the process keeps the stored
        // first-open time, so a run after other tests starts as a later start)
        SpUtils.getInstance().remove("key_first_run_vip_guide_page");
        // Read before the splash is built, because the expected screen depends on whether this
        // process still counts as a first open.
        boolean firstStart = AlbumApplication.getInstance().isFirstOpen();
        SplashAdActivity first = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        Intent guide = nextScreen(first);
        // On a first open without VIP, the guide comes next; otherwise the home does.
        assertEquals((firstStart ? VipGuideActivity.class : MainActivity.class).getName(), guide.getComponent().getClassName());

        // the guide shows once: the next launch goes straight to the home
        SplashAdActivity second = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        // The same splash intent a second time: the guide is not repeated, so the home comes
        // directly.
        assertEquals(MainActivity.class.getName(), nextScreen(second).getComponent().getClassName());
    }

    @Test
    public void thePhoneStatePermissionIsAskedAtMostEveryTwoDays() {
        // Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        // Consent is already given, so no dialog holds the flow before the permission check.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "key_has_agreed_agreements", "true");
        // Stored as a decimal string of epoch milliseconds, because the value is kept with
        // DataHelper's string setter.
        String yesterday = String.valueOf(System.currentTimeMillis() - day);
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "time_read_photo_state", yesterday);
        DispenseActivity asked = Robolectric.buildActivity(DispenseActivity.class, launcher()).setup().get();
        idle(100);
        assertEquals("asked a day ago: straight on", SplashAdActivity.class.getName(),
                shadowOf(asked).getNextStartedActivity().getComponent().getClassName());
        // Not asking also leaves the stored request time as it was.
        assertEquals(yesterday, DataHelper.getStringSF(asked, "time_read_photo_state"));

        // Three days back is past the two-day limit.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "time_read_photo_state", String.valueOf(System.currentTimeMillis() - 3 * day));
        DispenseActivity again = Robolectric.buildActivity(DispenseActivity.class, launcher()).setup().get();
        idle(100);
        // Robolectric records requestPermissions as a started intent with this action, so the
        // request shows up as the next start.
        assertEquals("asked three days ago: asks again first", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(again).getNextStartedActivity().getAction());
        // Asking rewrites the stored time to about now, so it is less than a day old.
        long askedAt = Long.parseLong(DataHelper.getStringSF(again, "time_read_photo_state"));
        assertTrue(System.currentTimeMillis() - askedAt < day);
    }
}
