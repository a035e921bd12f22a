package com.seldeno.next.common.commonutils;

/**
 * Common switches.
 */
public class CommonUtils {

    /** Key of the switch that stops union-id requests (set by the server configuration). */
    public static final String KEY_UNION_ID_BLOCKED = "key_union_id_blocked";

    /** Whether union-id requests are switched off. */
    public static boolean isUnionIdBlocked() {
        return SpUtils.getInstance().getBooleanOrDefault(KEY_UNION_ID_BLOCKED, false);
    }
}
