/*
 * Checks that a notification body given to PushActivity is passed on to the home. PushActivity
 * starts DispenseActivity in a new task and finishes, keeping the body in the static
 * PushActivity.lastPushBody. A MainActivity built afterwards must clear that field and start
 * WebViewActivity for the URL in the custom command. The home controller is kept in a field so
 * closeHome can shut it down after the test.
 */
package com.seldeno.picent.app.push_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.seldeno.picent.mvp.ui.activity.DispenseActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.PushActivity;
import com.seldeno.picent.mvp.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A push (or server) command {id, content} is kept by PushActivity and run by the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PushCommandTest {
    /**
     * Set only by a test that builds the home; it stays null otherwise, which closeHome checks.
     */
    private ActivityController<MainActivity> home;

    /** The home is closed after each test, so none of its frames or callbacks run into the next test. */
    @After
    public void closeHome() {
        if (home != null) {
            // Runs the pause, stop and destroy callbacks in lifecycle order on the controller.
            home.pause().stop().destroy();
        }
    }


    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    /**
     * Reads intents started through the application context rather than an activity; each call
     * removes one from the queue, so repeated calls walk them all until null.
     */
    private static Intent next() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aClickedPushOpensTheAppAndTheHomeRunsItsCommand() throws Exception {
        // The custom field is itself a JSON string, hence the double escaping; once decoded it is
        // {id 11, content {url, title}}, the command the home is expected to run.
        String body = "{\"display_type\":\"notification\",\"body\":{\"after_open\":\"go_custom\",\"custom\":"
                + "\"{\\\"id\\\":11,\\\"content\\\":{\\\"url\\\":\\\"https://m.example/act\\\",\\\"title\\\":\\\"活动\\\"}}\"}}";
        PushActivity push = Robolectric.buildActivity(PushActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), PushActivity.class.getName())
                        .putExtra("body", body)).setup().get();
        // PushActivity starts the launch flow rather than the home directly, and must add
        // FLAG_ACTIVITY_NEW_TASK to it.
        Intent dispense = shadowOf(push).getNextStartedActivity();
        assertEquals(DispenseActivity.class.getName(), dispense.getComponent().getClassName());
        assertTrue((dispense.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(push.isFinishing());

        // the launch flow ends on the home, which handles the kept push once
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Polls up to 20 times, 50 ms apart (about one second), for the home's handling to clear
        // the kept body, and stops early once it is null.
        for (int i = 0; i < 20 && PushActivity.lastPushBody != null; i++) {
            Thread.sleep(50);
        }
        // Lets main-thread work posted by the home, such as starting the web page, run within one
        // simulated second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(PushActivity.lastPushBody);
        Intent web = null;
        // The web page may be started from the activity or from the application context, so both
        // queues are drained; this loop keeps the last match, the next one stops at the first.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && WebViewActivity.class.getName().equals(i.getComponent().getClassName())) {
                web = i;
            }
        }
        for (Intent i = next(); i != null && web == null; i = next()) {
            if (i.getComponent() != null && WebViewActivity.class.getName().equals(i.getComponent().getClassName())) {
                web = i;
            }
        }
        // toUri(0) flattens the extras into the string, so the host counts whether it is carried
        // as data or as an extra.
        assertTrue("the command opens the web page", web != null && web.toUri(0).contains("m.example"));
    }
}
