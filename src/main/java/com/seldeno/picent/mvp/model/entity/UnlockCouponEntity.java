/*
 * Coupon list used for unlocking. Each voucher holds its remaining uses, id, scope and validity
 * strings. The scope is one of the two string codes below.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：解锁优惠券
 */
public class UnlockCouponEntity {

    public static final String SCOPE_NORMAL_TEMPLATE = "10"; // 限定图片权限，不包括换脸模板
    public static final String SCOPE_CHANGE_FACE_TEMPLATE = "5"; // 只限换脸模板


    private List<VoucherListBean> voucherList;

    public List<VoucherListBean> getVoucherList() {
        // A missing voucherList gives a fresh empty list on each call; the list is not stored.
        return voucherList == null ? new ArrayList<>() : voucherList;
    }


    public static class VoucherListBean {
        private int availableTimes; // 次数
        private int id; // 卡券ID
        private String availableScope; // 使用范围
        private String startTime;
        private String endTime; // 有效时间
        private String remark; // 理由

        public int getAvailableTimes() {
            return availableTimes;
        }

        public int getId() {
            return id;
        }

        public String getAvailableScope() {
            // A voucher without a scope is treated as SCOPE_NORMAL_TEMPLATE, so it does not cover
            // face-change templates.
            return availableScope == null ? SCOPE_NORMAL_TEMPLATE : availableScope;
        }
    }
}
