package com.eldatix.bigdata.clientanaytics.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eldatix.bigdata.clientanaytics.lib.store.ReportDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Job 41: the keep-alive service reports itself once at creation and listens for the minute tick while it lives. */
@RunWith(RobolectricTestRunner.class)
public class ActiveServiceHeartbeatTest {

    private static boolean hasServiceReport(Application app) {
        for (ReportItem item : ReportDatabase.getInstance(app).getPendingItems()) {
            if ("service".equals(item.event) && item.payload.contains("ActiveService")) {
                return true;
            }
        }
        return false;
    }

    private static boolean listensForTicks(Application app) {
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
        for (int i = 0; i < 100 && SpHelper.getPrefs(app).getLong("sp_service_request_lasttime", 0) == 0; i++) {
            Thread.sleep(20);
        }
        assertTrue("the heartbeat time is kept", SpHelper.getPrefs(app).getLong("sp_service_request_lasttime", 0) > 0);
        assertTrue("a service report is queued", hasServiceReport(app));
        assertTrue(listensForTicks(app));

        service.destroy();
        assertTrue("the tick receiver goes with the service", !listensForTicks(app));
    }
}
