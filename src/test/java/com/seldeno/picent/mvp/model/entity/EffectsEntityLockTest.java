/*
 * Parses three effects with Gson and checks isLocked against their highLevel flag, a per-effect
 * unlock, and the ad switch stored through SpUtils under key_ad_common_switch.
 */
package com.seldeno.picent.mvp.model.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.seldeno.next.common.commonutils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A high-level effect is locked while ads are on, until its unlock is recorded in album.db (type 5, by effect id). */
@RunWith(RobolectricTestRunner.class)
public class EffectsEntityLockTest {

    @Test
    public void highLevelEffectIsLockedUntilUnlockedAndOnlyWhileAdsAreOn() {
        Gson gson = new Gson();
        EffectsEntity free = gson.fromJson("{\"id\":90901,\"highLevel\":0}", EffectsEntity.class);
        EffectsEntity premium = gson.fromJson("{\"id\":90902,\"highLevel\":1}", EffectsEntity.class);
        // Its id differs from premium's while its highLevel is the same 1, so it shows that the
        // unlock is recorded per id.
        EffectsEntity other = gson.fromJson("{\"id\":90903,\"highLevel\":1}", EffectsEntity.class);

        assertFalse(free.isLocked());
        assertTrue(premium.isLocked());

        premium.unlock();
        assertFalse("the recorded unlock frees this effect", premium.isLocked());
        assertTrue("and only this one", other.isLocked());

        // Switched off only after the unlock checks: with the switch false, other reads as
        // unlocked without any unlock, so the earlier assertions would prove nothing.
        SpUtils.getInstance().putBoolean("key_ad_common_switch", false);
        assertFalse("with ads switched off nothing is locked", other.isLocked());
    }
}
