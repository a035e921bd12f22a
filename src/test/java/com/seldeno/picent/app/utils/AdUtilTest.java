/*
 * Checks AdUtil's gate for showing ads. It reads the global switch that SpUtils keeps under
 * key_ad_common_switch, which AlbumUtils.syncAdSwitches fills from the backend. It also applies
 * per-slot rules from AdConfigDbEntity, using the show and trigger counts recorded for each ads
 * code. Counts are kept per code, so each check uses a code of its own.
 */
package com.seldeno.picent.app.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Ads follow the backend's master switch and slot configs, and each slot's daily limits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdUtilTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void theMasterSwitchIsStoredWhenTheSwitchesArrive() throws Exception {
        // Forced off first, so a later true can only come from the sync.
        SpUtils.getInstance().putBoolean("key_ad_common_switch", false);
        assertFalse(AdUtil.isAdSwitchOn());
        // The sync answers asynchronously; the poll below waits up to 60 × 50 ms, three seconds.
        AlbumUtils.syncAdSwitches(RuntimeEnvironment.getApplication(), 3000);
        for (int i = 0; i < 60 && !AdUtil.isAdSwitchOn(); i++) {
            Thread.sleep(50);
        }
        // the backend's album_all_ad_control is on
        assertTrue(AdUtil.isAdSwitchOn());
    }

    @Test
    public void dailyShowLimitAndNthTriggerRule() {
        AdConfigDbEntity limited = new AdConfigDbEntity();
        limited.setAdsCode("test_limited");
        limited.setResource(1);
        limited.setDisplayMode(2);
        // With display mode 2 and count 2, the slot stays enabled after one recorded show and
        // turns off after the second.
        limited.setDisplayCount(2);
        assertTrue(AdUtil.isAdEnabled(limited));
        AdUtil.recordAdShow("test_limited");
        assertTrue(AdUtil.isAdEnabled(limited));
        AdUtil.recordAdShow("test_limited");
        assertFalse(AdUtil.isAdEnabled(limited));

        AdConfigDbEntity third = new AdConfigDbEntity();
        third.setAdsCode("test_third");
        third.setResource(1);
        // Enabled only once three triggers are recorded: after two the answer is false, after the
        // third it is true.
        third.setIsEnableN(1);
        third.setNCount(3);
        AdUtil.recordAdTrigger("test_third");
        AdUtil.recordAdTrigger("test_third");
        assertFalse(AdUtil.isAdEnabled(third));
        AdUtil.recordAdTrigger("test_third");
        assertTrue(AdUtil.isAdEnabled(third));

        // Resource 0 disables the slot regardless of its counts.
        limited.setResource(0);
        assertFalse(AdUtil.isAdEnabled(limited));
        // A new code with the nth rule off needs no recorded triggers, yet the global switch still
        // overrides it.
        third.setAdsCode("test_other");
        third.setIsEnableN(0);
        assertTrue(AdUtil.isAdEnabled(third));
        SpUtils.getInstance().putBoolean("key_ad_common_switch", false);
        assertFalse(AdUtil.isAdEnabled(third));
    }
}
