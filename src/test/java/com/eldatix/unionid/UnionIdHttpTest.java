/*
 * Checks device registration against the local backend. After InitUnionId.init the stored union id
 * is empty, and requestUnionID runs asynchronously, so the test polls until an id appears. It then
 * checks that the first-link time, the UnionEntity kept in SpUtils and AlbumUtils.getUnionId all
 * agree with it. Finally it sends a keep-alive report through TrackSource and checks that the
 * backend recorded it with the same union_id param.
 */
package com.eldatix.unionid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.eldatix.bigdata.clientanaytics.lib.TrackSource;
import com.google.gson.JsonObject;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.UnionEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device id: once the user agreed, the app registers the device with the backend (PicentApiService.registerDeviceUid)
 * and keeps the union id it is given; every later request of the app carries it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionIdHttpTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, before the registration request needs it.
        backend.BackendServer.start();
    }

    @Test
    public void theDeviceIsRegisteredAndLaterRequestsCarryItsId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InitUnionId.init(app);
        // A fresh app has no id yet, so a non-empty id afterwards can only come from this request.
        assertTrue(TextUtils.isEmpty(InitUnionId.getUnion_id(app)));
        UnionIdHttp.requestUnionID();
        // Up to 500 rounds of 20 ms, about 10 s, ending once an id is stored.
        for (int i = 0; i < 500 && TextUtils.isEmpty(InitUnionId.getUnion_id(app)); i++) {
            Thread.sleep(20);
        }
        String unionId = InitUnionId.getUnion_id(app);
        assertFalse("the backend gave the device a union id", TextUtils.isEmpty(unionId));
        assertFalse(TextUtils.isEmpty(InitUnionId.getUserFirstLinkTime(app)));
        // Read back as a typed object; null would mean nothing was stored under the key.
        UnionEntity kept = SpUtils.getInstance().getObject("key_union_id_entity", UnionEntity.class);
        assertNotNull("kept for the WeChat login's appDeviceId", kept);
        assertEquals(unionId, kept.getUnionId());
        assertFalse(kept.getAppDeviceId().isEmpty());
        assertEquals(unionId, AlbumUtils.getUnionId());

        TrackSource.onKeepAlive(app);
        JsonObject report = null;
        // Rescans every recorded report each round, up to 250 rounds (about 5 s); if several
        // keep_alive reports exist, the last match in the list is kept.
        for (int i = 0; i < 250 && report == null; i++) {
            Thread.sleep(20);
            for (JsonObject r : backend.BackendServer.get().getState().getReports()) {
                if ("/analytics/report".equals(r.get("path").getAsString())
                        && "keep_alive".equals(r.getAsJsonObject("params").get("event").getAsString())) {
                    report = r;
                }
            }
        }
        assertNotNull(report);
        // The report's params must carry the union id the registration stored.
        assertEquals(unionId, report.getAsJsonObject("params").get("union_id").getAsString());
    }
}
