/*
 * Holds shared string keys for parameters such as channel, version, first link time, tid, sign,
 * union id and device fields. Several appear in two spellings (underscore-prefixed, capitalised or
 * camel case), so callers must pick the exact form each consumer expects.
 */
package com.seldeno.picent.app.common;

public class CommonParams {
    public static final String COID = "coid";
    public static final String NCOID = "ncoid";

    public static final String CHANNEL = "channel";
    public static final String INSTALL_CHANNEL = "installChannel";
    public static final String FIRST_LINK_TIME_UPPER = "FirstLinkTime";
    public static final String FIRST_LINK_TIME = "firstLinkTime";
    public static final String VER_CODE = "verCode";
    public static final String VER_NAME = "verName";

    public static final String TID_PREFIXED = "_tid";
    public static final String TID = "tid";
    public static final String SIGN_PREFIXED = "_sign";
    public static final String SIGN = "sign";

    public static final String UNION_ID = "union_id";
    public static final String UNION_ID_CAMEL = "unionId";

    public static final String MANUFACTURE = "manufacture";
    public static final String IMEI = "imei";
}
