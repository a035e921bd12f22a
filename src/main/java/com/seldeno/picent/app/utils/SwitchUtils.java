package com.seldeno.picent.app.utils;

import com.seldeno.next.common.commonutils.SpUtils;

/**
 * Feature switches by name. The server's switches are kept in the preferences under their names
 * (AlbumUtils.syncAdSwitches); a switch never fetched is off.
 */
public class SwitchUtils {

    public static boolean isSwitchOn(String name) {
        return SpUtils.getInstance().getBooleanOrDefault(name, false);
    }
}
