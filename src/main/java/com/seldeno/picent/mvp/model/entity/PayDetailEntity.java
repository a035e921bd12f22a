/*
 * Describes one paid package with titles, period and guidance fields and six price variants. It
 * has no constructor arguments or setters, so every field stays null/false unless filled from
 * outside its public methods. Prices are strings, so any arithmetic needs parsing by the caller.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

public class PayDetailEntity implements Serializable {
    private static final long serialVersionUID = 7424493111348951534L;
    private String id;
    /**
     * 引导id
     */
    private String guidanceId;
    /**
     * 是否限时优惠
     */
    private boolean limitedTimeOffer;
    private String packageMonth;
    /**
     * 标题
     */
    private String paidTitle;
    /**
     * 周期数
     */
    private String periodNum;
    /**
     * 周期单位
     */
    private String periodUnit;
    /**
     * 实际价格
     */
    private String realPrice;
    /**
     * 备注
     */
    private String remark;
    /**
     * 显示的价格
     */
    private String showPrice;
    /**
     * 代金券价格
     */
    private String voucherPrice;
    /**
     * 折扣价
     */
    private String discountPrice;
    /**
     * 最终价格
     */
    private String finalPrice;
    /**
     * 原价
     */
    private String originalPrice;

    /**
     * Each price getter returns the stored string as is, possibly null, with no default applied.
     */
    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getVoucherPrice() {
        return voucherPrice;
    }
}
