package com.seldeno.picent.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Job 40: ads follow the backend's master switch and slot configs, and each slot's daily limits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdUtilTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 60 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotNull(result.get());
    }

    @Test
    public void theMasterSwitchIsStoredWhenTheSwitchesArrive() throws Exception {
        SpUtils.getInstance().putBoolean("key_ad_common_switch", false);
        assertFalse(AdUtil.isAdSwitchOn());
        AlbumUtils.syncAdSwitches(RuntimeEnvironment.getApplication(), 3000);
        for (int i = 0; i < 60 && !AdUtil.isAdSwitchOn(); i++) {
            Thread.sleep(50);
        }
        // the backend's album_all_ad_control is on
        assertTrue(AdUtil.isAdSwitchOn());
    }

    @Test
    public void aRewardUnlockRunsToTheNetworksWhichHaveNoAd() throws Exception {
        // a normal permission, which a device grants at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // the reward video of the unlock dialog, built as UnlockDialogFragment builds it: two levels
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> answer = new AtomicReference<>();
        AtomicReference<Object> configs = new AtomicReference<>();
        new XcAdHelper.Builder(page)
                .setRequestConfigFirst(true)
                .setAdCodes(AdPlacementIds.FRAME_DETAIL_REWARD_IDS)
                .setConfigListener(new XcAdHelper.AdListener() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> data) {
                        configs.set(data);
                    }

                    @Override
                    public void onFailure(int code, Throwable msg) {
                        answer.set("config " + code);
                    }
                })
                .setTimeouts(7 * 1000, 7 * 1000)
                .setDelayTimes(0, 3000)
                .setCacheEnabled(false)
                .setAdListener(new AdSlot2.AdListener() {
                    @Override
                    public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adapter) {
                        answer.set("loaded");
                    }

                    @Override
                    public void onError(int code, String adapterCode, String errorMsg) {
                        answer.set(code);
                    }
                })
                .build()
                .loadAdWithCheck();
        waitFor(answer);
        assertEquals(2, ((List<?>) configs.get()).size());
        // -4: every level's network was asked and had no ad (not -9, a config the slot refuses)
        assertEquals(-4, answer.get());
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
