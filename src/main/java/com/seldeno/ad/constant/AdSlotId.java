/*
 * Source-retained int typedef of ad slot ids, each named after its own value, with SLOT_NONE as
 * zero for no slot. The annotation is dropped at compile time and only lets tools check ints where
 * it is applied.
 */
package com.seldeno.ad.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告slotid
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdSlotId {
    /**
     * 没有值
     */
    int SLOT_NONE = 0;

    int SLOT_1501 = 1501;
    int SLOT_1511 = 1511;

    int SLOT_1011 = 1011;
    int SLOT_2011 = 2011;
    int SLOT_1010 = 1010;
    int SLOT_2010 = 2010;
    int SLOT_1502 = 1502;
    int SLOT_1002 = 1002;
    int SLOT_2202 = 2202;

    int SLOT_1001 = 1001;
    int SLOT_2001 = 2001;
    int SLOT_2201 = 2201;

    int SLOT_1503 = 1503;
    int SLOT_1003 = 1003;
    int SLOT_2003 = 2003;

    int SLOT_1509 = 1509;
    int SLOT_1009 = 1009;
    int SLOT_2009 = 2009;
    int SLOT_2209 = 2209;

    int SLOT_1006 = 1006;
}
