package com.seldeno.picent.app.util;

import com.seldeno.next.common.commonutils.SpUtils;

import java.util.Random;

/**
 * The A/B split of the reward-unlock versions: each install is put once, at random and with equal
 * chance, into version A (premium templates are unlocked by a reward video) or version B, and keeps
 * that version from then on.
 */
public class AbTestUtils {
    private static final String KEY_AB_VERSION = "key_reward_ab_test_version";
    private static final String VERSION_A = "A";
    private static final String VERSION_B = "B";

    private static synchronized String getVersion() {
        String version = SpUtils.getInstance().getString(KEY_AB_VERSION);
        if (!VERSION_A.equals(version) && !VERSION_B.equals(version)) {
            version = new Random().nextBoolean() ? VERSION_A : VERSION_B;
            SpUtils.getInstance().putString(KEY_AB_VERSION, version);
        }
        return version;
    }

    public static boolean isVersionA() {
        return VERSION_A.equals(getVersion());
    }

    public static boolean isVersionB() {
        return VERSION_B.equals(getVersion());
    }
}
