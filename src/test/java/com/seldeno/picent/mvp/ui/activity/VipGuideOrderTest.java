/*
 * A Robolectric test that opens the VIP guide the way the launch screen does, ticks the agreement
 * box and orders, then reads the order list kept by the local backend. settle runs a fixed 30
 * rounds, each sleeping 30 ms and advancing the main looper by 100 ms, because the VIP info and
 * the order are handled on io threads. The new order is the one at the old list size, and it must
 * be a VIP order for item "2" that leaves the user without VIP.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.utils.AlbumUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** From the launch's VIP guide: buying orders the package the guide offers (the backend's default, "2"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VipGuideOrderTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            // The loop never ends early: 30 rounds take about 0.9 s of real time and advance the
            // looper clock by 3 s.
            Thread.sleep(30); // the VIP info and the order travel on io threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theGuideOrdersItsPackage() throws Exception {
        SignedInUser.signIn();
        // as the splash starts it on a first launch
        Activity splash = Robolectric.buildActivity(Activity.class).create().get();
        // The guide is started from a plain activity, and the intent it records is used to build
        // the guide, so the guide gets the same extras as at launch.
        VipGuideActivity.startFromLaunch(splash);
        VipGuideActivity guide = Robolectric.buildActivity(VipGuideActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        settle();

        // The list size before ordering is the index the new order will take.
        int before = backend.BackendServer.get().getState().getOrders().size();
        // The agreement box is ticked first; the order tap follows it.
        Taps.tap(guide.findViewById(R.id.cbv_vg_protocol));
        Taps.tap(guide.findViewById(R.id.cl_make_order));
        settle();
        List<JsonObject> orders = backend.BackendServer.get().getState().getOrders();
        assertEquals(before + 1, orders.size());
        assertEquals("vip", orders.get(before).get("kind").getAsString());
        assertEquals("2", orders.get(before).get("itemId").getAsString());
        // The order is only created, never paid, so the stored user must stay non-VIP.
        assertFalse("the order is not paid: no VIP", AlbumUtils.isVip());
    }
}
