/*
 * Turns a VipEntity package type into two integer codes using plain switch statements; both
 * methods are static and keep no state, so they can be called from anywhere in any order.
 */
package com.seldeno.picent.mvp.model.entity;

public final class VipTypeCodeMapper {
    /**
     * 会员身份映射：年/日套餐为28，季/周套餐为29，其余为27
     */
    public static int mapVipTypeToSecondaryCode(int vipType) {
        // TYPE_Y_HALF and unknown values also end at 27, so the explicit TYPE_M case gives the
        // same result as no match; for example TYPE_W (3) returns 29.
        int vipSecondaryType = 27;
        switch (vipType) {
            case VipEntity.TYPE_Y:
            case VipEntity.TYPE_D:
                vipSecondaryType = 28;
                break;
            case VipEntity.TYPE_S:
            case VipEntity.TYPE_W:
                vipSecondaryType = 29;
                break;
            case VipEntity.TYPE_M:
                vipSecondaryType = 27;
                break;
        }
        return vipSecondaryType;
    }

    /**
     * 会员类型映射：月30，季31，年32，半年36，其余为-1
     */
    public static int mapVipTypeToPrimaryCode(int vipType) {
        // TYPE_W, TYPE_D and any unlisted value return -1, so callers must handle -1 before using
        // the code; for example TYPE_D (4) returns -1, while TYPE_Y_HALF (5), which gets only the
        // default 27 as a secondary code, returns 36 here.
        int vipPrimaryType = -1;
        switch (vipType) {
            case VipEntity.TYPE_Y:
                vipPrimaryType = 32;
                break;
            case VipEntity.TYPE_S:
                vipPrimaryType = 31;
                break;
            case VipEntity.TYPE_M:
                vipPrimaryType = 30;
                break;
            case VipEntity.TYPE_Y_HALF:
                vipPrimaryType = 36;
                break;
        }
        return vipPrimaryType;
    }
}
