package com.seldeno.picent.app.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small helpers around ad placements: the codes of a placement and a loggable description of an
 * ad configuration.
 */
public class AdConfigUtils {

    /** The codes asked for a placement. */
    public static String[] getPositionIds(String code) {
        return new String[]{code};
    }

    /** One placement made of several codes, asked in the given order (first the main code). */
    public static String[] mergePositionIds(String... codes) {
        List<String> list = new ArrayList<>();
        if (codes != null) {
            for (String code : codes) {
                if (code != null && !list.contains(code)) {
                    list.add(code);
                }
            }
        }
        return list.toArray(new String[0]);
    }

    /** A description of the ad configuration for the log. */
    public static String getAdInfo(Object adConfig) {
        if (adConfig == null) {
            return "adConfig=null";
        }
        if (adConfig instanceof Object[]) {
            return Arrays.toString((Object[]) adConfig);
        }
        return String.valueOf(adConfig);
    }

    /** Templates may be unlocked by an ad while ads are on and the user is not VIP. */
    public static boolean isUnlockEnabled() {
        return AdUtil.isAdSwitchOn() && !AlbumUtils.isVipOrSwitch();
    }
}
