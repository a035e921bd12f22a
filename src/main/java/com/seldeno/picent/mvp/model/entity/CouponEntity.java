/*
 * Wraps a list of discount coupons whose getter never returns null. Each DiscountListBean exposes
 * its discount and id, plus an expiry time converted from seconds to milliseconds.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 折扣券列表
 */
public class CouponEntity implements Serializable {


    private static final long serialVersionUID = -8234557174973159514L;

    private List<DiscountListBean> discountList;


    public List<DiscountListBean> getDiscountList() {
        // Null yields a fresh empty list that is not stored, so adding to it changes nothing here.
        return discountList == null ? new ArrayList<>() : discountList;
    }

    public static class DiscountListBean implements Serializable {

        private static final long serialVersionUID = 6253341423947876212L;

        private double discount;
        private long expireTime;
        private int guidanceId;
        private int id;
        private String remark;
        private int userId;

        public double getDiscount() {
            return discount;
        }

        // 秒转毫秒
        public long getExpireTime() {
            // For example, 90 becomes 90000.
            return expireTime * 1000;
        }

        public int getId() {
            return id;
        }

    }


}
