/*
 * Checks the analytics reporting path against a local backend that is started once for the class.
 * A created ActiveService should send a "service" report that the backend records, leave no
 * pending copy in ReportDatabase, store a positive last-request time in preferences, and register
 * an ACTION_TIME_TICK receiver that is removed on destroy. The second test cuts the network, waits
 * until a deeplink report is kept as pending, and puts the backend URL back. It then enables
 * collection and polls until the item leaves the queue and the backend shows it. Sending happens
 * off the test thread, so every check polls the helpers with short sleeps.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eldatix.bigdata.clientanaytics.lib.store.ReportDatabase;
import com.google.gson.JsonObject;
import com.seldeno.picent.NetworkDown;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;



/** The keep-alive service reports itself to the analytics server and listens for the minute tick while it lives; a report that can't be sent waits and is resent. */
@RunWith(RobolectricTestRunner.class)
public class ActiveServiceHeartbeatTest {

    @BeforeClass
    public static void startBackend() {
        // Both tests send to this backend, so it is started before any of them runs.
        backend.BackendServer.start();
    }

    /** Whether the analytics server recorded a report of the event whose payload holds the text. */
    private static boolean received(String event, String text) {
        for (JsonObject report : backend.BackendServer.get().getState().getReports()) {
            JsonObject params = report.getAsJsonObject("params");
            // A report counts only if its path is the report endpoint, its event is exactly equal,
            // and its payload contains the text anywhere as a substring.
            if ("/analytics/report".equals(report.get("path").getAsString()) && event.equals(params.get("event").getAsString())
                    && params.get("payload").getAsString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any queued item has exactly this event name; an empty queue gives false.
     */
    private static boolean pending(Application app, String event) {
        for (ReportItem item : ReportDatabase.getInstance(app).getPendingItems()) {
            if (event.equals(item.event)) {
                return true;
            }
        }
        return false;
    }

    private static boolean listensForTicks(Application app) {
        // Scans the receivers Robolectric records as registered on the application; one filter
        // that includes the tick action is enough, whatever other actions it holds.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(Intent.ACTION_TIME_TICK)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theServiceReportsItselfAndListensForTicksUntilDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<ActiveService> service = Robolectric.buildService(ActiveService.class).create();
        // Up to 150 rounds of 20 ms, about 3 s, ending early once the report shows; the assertion
        // below reports a timeout.
        for (int i = 0; i < 150 && !received("service", "ActiveService"); i++) {
            Thread.sleep(20);
        }
        assertTrue("the analytics server received the service report", received("service", "ActiveService"));
        // Checked only after the report arrived, so an empty queue here means the delivered item
        // was removed, not still unsent.
        assertFalse("a sent report is not kept", pending(app, "service"));
        // 0 is the default for a key never written, so any positive value shows the request time
        // was stored.
        assertTrue(SpHelper.getPrefs(app).getLong("sp_service_request_lasttime", 0) > 0);
        assertTrue(listensForTicks(app));

        // Destroying through the controller runs the service's teardown, which must unregister the
        // tick receiver for the next check to pass.
        service.destroy();
        assertTrue("the tick receiver goes with the service", !listensForTicks(app));
    }

    @Test
    public void aReportTheServerDidNotGetIsResentAndThenDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // begin returns the backend URL in force before the cut; the finally block restores it
        // even if the wait throws, so the resend below and later tests reach the backend again.
        String backendUrl = NetworkDown.begin();
        try {
            TrackSource.onDeeplink(app, "picent://open/resend-check");
            // Waits up to about 3 s for the failed send to leave the deeplink in the pending
            // queue.
            for (int i = 0; i < 150 && !pending(app, "deeplink"); i++) {
                Thread.sleep(20);
            }
        } finally {
            System.setProperty(backend.BackendServer.PROPERTY, backendUrl);
        }
        assertTrue("kept while the server can't be reached", pending(app, "deeplink"));

        // The resend is triggered by enabling collection; the loop then waits up to about 3 s for
        // the queue to drain.
        AggAnalytics.enableCollection(app);
        for (int i = 0; i < 150 && pending(app, "deeplink"); i++) {
            Thread.sleep(20);
        }
        // Together the two checks show the item was delivered and then removed, not just removed.
        assertTrue("the resend delivered it", received("deeplink", "resend-check"));
        assertFalse("and dropped it", pending(app, "deeplink"));
    }
}
