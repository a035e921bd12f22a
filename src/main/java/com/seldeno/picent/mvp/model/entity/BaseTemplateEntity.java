/*
 * Common base for template list items, carrying the unlock type, bought state, subscription id and
 * display flags. The UNLOCK_TYPE_ constants are unlockType codes, of which isFree tests only
 * UNLOCK_TYPE_VIP_COUPON. The TYPE_ constants are item type codes for MultiItemEntity.
 */
package com.seldeno.picent.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 【功能】
 * 所有模板实体的基类
 */
public abstract class BaseTemplateEntity implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 5466149998331930461L;

    /**
     * 无限制的免费模板
     */
    public static final int UNLOCK_TYPE_FREE = 0;
    /**
     * 优惠券或会员模板
     */
    public static final int UNLOCK_TYPE_VIP_COUPON = 1;

    /**
     * 广告或会员模板
     */
    public static final int UNLOCK_TYPE_AD_VIP_COUPON = 2;

    /**
     * 限定次数，必须会员模板
     */
    public static final int UNLOCK_TYPE_LIMIT_COUNT_THEN_VIP = 3;

    /**
     * 限定次数，广告或会员模板
     */
    public static final int UNLOCK_TYPE_LIMIT_COUNT_THEN_VIP_AND_AD = 4;

    /**
     * 普通的模板Item
     */
    public static final int TYPE_TEMPLATE = 0;

    /**
     * 广告占位Item
     */
    public static final int TYPE_AD = 1;

    /**
     * 创意广告占位Item
     */
    public static final int TYPE_CREATION_AD = 2;

    /**
     * Fixed at TYPE_TEMPLATE here; a subclass must override it to report TYPE_AD or
     * TYPE_CREATION_AD, and list adapters built on MultiItemEntity read this value to pick a
     * layout.
     */
    @Override
    public int getItemType() {
        return TYPE_TEMPLATE;
    }

    /**
     * 是否为列表中的最后一个元素
     */
    private boolean isLast;

    /**
     * 标记解锁情况
     */
    private int buyed = 0;

    /**
     * Gson reads the JSON key pickType into unlockType; changing the annotation string breaks that
     * mapping, while renaming the Java field does not.
     */
    @SerializedName("pickType")
    private int unlockType;

    /**
     * 订阅id
     */
    private String subscribeId;

    /**
     * 是否为指定的条目
     */
    private boolean isSpecified;

    /**
     * Starts true, unlike the other flags, so footers show unless setShowFooter(false) is called.
     */
    private boolean showFooter = true;

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public int getUnlockType() {
        return unlockType;
    }

    /**
     * Only buyed == 1 counts as bought; the default 0 or any other value gives false.
     */
    public boolean isBuyed() {
        return buyed == 1;
    }

    /**
     * True for every unlock type except UNLOCK_TYPE_VIP_COUPON: unlockType 2 or 3 gives true, and
     * 1 gives false. The buyed flag is not consulted.
     */
    public boolean isFree() {
        return unlockType != UNLOCK_TYPE_VIP_COUPON;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isSpecified() {
        return isSpecified;
    }

    public void setBuyed(int buyed) {
        this.buyed = buyed;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setSpecified(boolean specified) {
        isSpecified = specified;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }
}
