package com.seldeno.picent.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Job 40: ads follow the backend's switch and slot configs, and each slot's daily limits. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 60 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(result.get());
    }

    @Test
    public void backendSwitchAndSlotConfigsDecideTheAds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Object> common = new AtomicReference<>();
        AdUtil.getAdCommonSwitch(app, 3000, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean open) {
                common.set(open);
            }

            @Override
            public void onFailure(int code, Throwable t) {
                common.set(t);
            }
        });
        waitFor(common);
        // the local backend keeps every ad off
        assertEquals(Boolean.FALSE, common.get());

        AtomicReference<Object> slot = new AtomicReference<>();
        AdUtil.loadAdConfigs(app, AdPlacementIds.TASK_REWARD_VIDEO, 3000, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> list) {
                slot.set(list);
            }

            @Override
            public void onFailure(int code, Throwable t) {
                slot.set(t);
            }
        });
        waitFor(slot);
        // the backend has no config for the slot: its place in the list stays empty (no ad to show)
        assertEquals(Collections.singletonList(null), slot.get());
    }

    @Test
    public void dailyShowLimitAndNthTriggerRule() {
        AdConfigDbEntity limited = new AdConfigDbEntity();
        limited.setAdsCode("test_limited");
        limited.setResource(1);
        limited.setDisplayMode(2);
        limited.setDisplayCount(2);
        assertTrue(AdUtil.isAdEnabled(limited));
        AdUtil.recordAdShow("test_limited");
        assertTrue(AdUtil.isAdEnabled(limited));
        AdUtil.recordAdShow("test_limited");
        assertFalse(AdUtil.isAdEnabled(limited));

        AdConfigDbEntity third = new AdConfigDbEntity();
        third.setAdsCode("test_third");
        third.setResource(1);
        third.setIsEnableN(1);
        third.setNCount(3);
        AdUtil.recordAdTrigger("test_third");
        AdUtil.recordAdTrigger("test_third");
        assertFalse(AdUtil.isAdEnabled(third));
        AdUtil.recordAdTrigger("test_third");
        assertTrue(AdUtil.isAdEnabled(third));

        limited.setResource(0);
        assertFalse(AdUtil.isAdEnabled(limited));
        third.setAdsCode("test_other");
        third.setIsEnableN(0);
        assertTrue(AdUtil.isAdEnabled(third));
        SpUtils.getInstance().putBoolean("key_ad_common_switch", false);
        assertFalse(AdUtil.isAdEnabled(third));
    }
}
