/*
 * Describes a VIP purchase page: headline and rolling text, introduction pictures and videos, the
 * paid packages with their prices, the default package id, the privilege list, button and renewal
 * text, and customer-service contact. The outer class has only getters. Only getOfferEndTime
 * changes its field on the way out, turning seconds into milliseconds. getPrivilegeTitle and
 * IntroductionPicture.getImg turn null into an empty string, while the other getters return fields
 * as stored, including null lists. The TYPE_* constants name package types, and VipTypeCodeMapper
 * turns them into numeric codes.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

// VIP信息
public class VipEntity implements Serializable {
    /**
     * Fixed so serialized instances keep deserializing across builds while fields stay compatible;
     * changing it makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8603967400317715995L;
    /**
     * 包月套餐
     */
    public static final int TYPE_M = 0;
    /**
     * 季度套餐
     */
    public static final int TYPE_S = 1;
    /**
     * 包年套餐
     */
    public static final int TYPE_Y = 2;
    /**
     * 包周套餐
     */
    public static final int TYPE_W = 3;
    /**
     * 包日套餐
     */
    public static final int TYPE_D = 4;
    /**
     * 包半年套餐
     */
    public static final int TYPE_Y_HALF = 5;

    /**
     * 充会员介绍顶部图片+视频
     */
    private List<IntroductionPicture> introductionPictureList;
    /**
     * Shares the doc comment above with the picture list; each entry holds a cover string and a
     * video string.
     */
    private List<IntroductionVideo> introductionVideoList;

    // 顶部主标题
    private String title;
    // 滚动内容
    private String rollingContent;
    // 套餐标题
    private String paidName;
    // 限时优惠结束时间戳（单位：秒）
    private long offerEndTime;
    // 是否显示充值user数，即有多少人开通了会员
    private boolean showPaidCount;
    // 充值user数
    private int paidCount;
    // 套餐列表
    private List<PaidPackageList> paidPackageList;
    // 默认选中id
    private String defaultPackageId;
    // 套餐下面的说明
    private String remark;
    // 用户权益标题
    private String privilegeTitle;
    // 用户权益名称
    private String privilegeName;
    // 用户权益列表
    private List<PaidPrivilegeList> paidPrivilegeList;
    // 立即充值按钮内容
    private String buttonContent;
    // 续费文字
    private String renewContent;
    // 客服图标
    private String customerServiceIcon;
    // 客服微信号
    private String customerServiceWechat;

    private String id;

    public String getButtonContent() {
        return buttonContent;
    }

    public String getCustomerServiceIcon() {
        return customerServiceIcon;
    }

    public String getCustomerServiceWechat() {
        return customerServiceWechat;
    }

    public String getDefaultPackageId() {
        return defaultPackageId;
    }

    public String getId() {
        return id;
    }

    public List<IntroductionPicture> getIntroductionPictureList() {
        return introductionPictureList;
    }

    public List<IntroductionVideo> getIntroductionVideoList() {
        return introductionVideoList;
    }

    /**
     * The field stores seconds, and multiplying by 1000 gives milliseconds, the unit of
     * System.currentTimeMillis; for example a stored 90 returns 90000. The multiplication is done
     * in long, and an unset field returns 0.
     */
    public long getOfferEndTime() {
        return offerEndTime * 1000;
    }

    public int getPaidCount() {
        return paidCount;
    }

    public String getPaidName() {
        return paidName;
    }

    public List<PaidPackageList> getPaidPackageList() {
        return paidPackageList;
    }

    public List<PaidPrivilegeList> getPaidPrivilegeList() {
        return paidPrivilegeList;
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    public String getPrivilegeTitle() {
        // Null becomes an empty string so callers can show or concatenate the title without a null
        // check; the other String getters of the outer class return null unchanged.
        return privilegeTitle == null ? "" : privilegeTitle;
    }

    public String getRemark() {
        return remark;
    }

    public String getRenewContent() {
        return renewContent;
    }

    public String getRollingContent() {
        return rollingContent;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowPaidCount() {
        return showPaidCount;
    }

    /**
     * Immutable holder for one image string, and the only nested class here built through a public
     * constructor; the others have no declared constructor.
     */
    public static class IntroductionPicture {
        private final String img;

        public IntroductionPicture(String img) {
            this.img = img;
        }

        /**
         * A null img reads as an empty string.
         */
        public String getImg() {
            return img == null ? "" : img;
        }
    }

    /**
     * Cover and video strings for one introduction clip; there are no setters and both getters may
     * return null.
     */
    public static class IntroductionVideo {
        private String cover;
        private String video;

        public String getCover() {
            return cover;
        }

        public String getVideo() {
            return video;
        }

        @NotNull
        @Override
        public String toString() {
            // Each value is wrapped in single quotes, so a null prints as 'null' and an empty
            // string as '', which tells the two apart in logs.
            return "IntroductionVideo{" +
                    "cover='" + cover + '\'' +
                    ", video='" + video + '\'' +
                    '}';
        }
    }

    /**
     * One privilege row. displayOrder is a String, so sorting on it directly compares text, not
     * numbers: "10" sorts before "9" unless the caller parses it first.
     */
    public static class PaidPrivilegeList {
        private String id;
        private String guidanceId;
        private String title;
        private String remark;
        private String privilegeIcon;
        private String displayOrder;

        public String getDisplayOrder() {
            return displayOrder;
        }

        public String getGuidanceId() {
            return guidanceId;
        }

        public String getId() {
            return id;
        }

        public String getPrivilegeIcon() {
            return privilegeIcon;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            // Lists every field with the same quoting as IntroductionVideo.toString, so null and
            // empty values can be told apart.
            return "PaidPrivilegeList{" +
                    "id='" + id + '\'' +
                    ", guidanceId='" + guidanceId + '\'' +
                    ", title='" + title + '\'' +
                    ", remark='" + remark + '\'' +
                    ", privilegeIcon='" + privilegeIcon + '\'' +
                    ", displayOrder='" + displayOrder + '\'' +
                    '}';
        }
    }

    /**
     * One purchasable package. Prices, month counts and displayOrder are kept as Strings as
     * received, so any arithmetic or numeric ordering needs parsing first; packageType is an int
     * that can be matched against the outer TYPE_* constants.
     */
    public static class PaidPackageList {
        /**
         * 默认选中
         */
        private int defaultSelected = 0;
        private String id;
        // 标签id
        private String guidanceId;
        // 标签title
        private String paidTitle;
        // 付费周期描述
        private String paidCycleDesc;
        // 付费周期月数
        private String paidCycleMonth;
        // 原价
        private String originalPrice;
        // 套餐月份
        private String packageMonth;
        // 套餐类型
        private int packageType;
        // 是否限时优惠
        private boolean limitedTimeOffer;
        // 实付金额
        private String realPrice;
        // 显示价格
        private String showPrice;
        // 标签remark
        private String remark;
        // 标签displayOrder
        private String displayOrder;

        /**
         * Starts at 0 unless changed; setDefaultSelected is the only member of this nested class
         * that alters state after creation.
         */
        public int getDefaultSelected() {
            return defaultSelected;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public String getGuidanceId() {
            return guidanceId;
        }

        public String getId() {
            return id;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPackageMonth() {
            return packageMonth;
        }

        public int getPackageType() {
            return packageType;
        }

        public String getPaidCycleDesc() {
            return paidCycleDesc;
        }

        public String getPaidCycleMonth() {
            return paidCycleMonth;
        }

        public String getPaidTitle() {
            return paidTitle;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public String getRemark() {
            return remark;
        }

        public String getShowPrice() {
            return showPrice;
        }

        public boolean isLimitedTimeOffer() {
            return limitedTimeOffer;
        }

        /**
         * Stores the given value with no range check, letting a caller mark the package as
         * selected at run time.
         */
        public void setDefaultSelected(int defaultSelected) {
            this.defaultSelected = defaultSelected;
        }
    }
}
