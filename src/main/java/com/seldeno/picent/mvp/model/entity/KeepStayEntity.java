/*
 * Models retention data for a payment flow: one Retain record, which also lists the packages to
 * offer, and a list of Voucher records with the same voucher fields. Both types store times in
 * seconds and return them in milliseconds from their getters. Both also classify themselves by the
 * retainType code. RetainScene gathers integer scene codes as constants in one place.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class KeepStayEntity implements Serializable {
    private static final long serialVersionUID = -5172963517475564750L;

    private Retain retain; //挽留数据
    private List<Voucher> voucherList; //代金卷列表

    public Retain getRetain() {
        return retain;
    }

    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    public static class Voucher implements Serializable {
        private static final long serialVersionUID = 2932511607405989899L;

        private long serverTime;           //服务器时间,单位秒,取值时*1000转为毫秒
        private long voucherStartTime;     //代金卷有效开始时间,单位秒,取值时*1000转为毫秒
        private long voucherEndTime;       //代金卷有效结束时间,单位秒,取值时*1000转为毫秒
        private String voucherId;          //代金卷ID
        private String voucherType;        //代金卷类型
        private String retainType;         //挽留类型
        private int voucherDiscount;       //折扣
        private String showClosePay;       //是否显示关闭支付按钮
        private String showPayFail;        //是否显示支付失败页面
        private String guideCopywriting;   //引导页文本
        private String availablePackage;   //可用会员

        public String getAvailablePackage() {
            return availablePackage;
        }

        public String getGuideCopywriting() {
            return guideCopywriting;
        }

        public String getRetainType() {
            return retainType;
        }

        public long getServerTime() {
            return serverTime * 1000L;
        }

        public String getShowClosePay() {
            return showClosePay;
        }

        public String getShowPayFail() {
            return showPayFail;
        }

        public int getVoucherDiscount() {
            return voucherDiscount;
        }

        public long getVoucherEndTime() {
            return voucherEndTime * 1000L;
        }

        public String getVoucherId() {
            return voucherId;
        }

        public long getVoucherStartTime() {
            return voucherStartTime * 1000L;
        }

        public String getVoucherType() {
            return voucherType;
        }

        public boolean isDirectCoupon() {
            // The constant is compared first, so a null retainType yields false instead of an
            // exception. A retainType of "3" makes isDiscountCoupon true instead, and any other
            // code leaves both false.
            return "2".equalsIgnoreCase(retainType);
        }

        public boolean isDiscountCoupon() {
            return "3".equalsIgnoreCase(retainType);
        }

        /**
         * Only the discount and the end time can be changed on a Voucher after it is filled. All
         * other fields are read-only.
         */
        public void setVoucherDiscount(int voucherDiscount) {
            this.voucherDiscount = voucherDiscount;
        }

        /**
         * Stores the value unscaled, so callers must pass seconds. Passing 60 makes
         * getVoucherEndTime return 60000, while a millisecond value would be scaled a second time.
         */
        public void setVoucherEndTime(long voucherEndTime) {
            this.voucherEndTime = voucherEndTime;
        }
    }

    /**
     * Repeats every Voucher field and adds paidPackageList. The two classes share no base type, so
     * a change to a voucher field or to the retainType codes must be made in both.
     */
    public static class Retain implements Serializable {
        private static final long serialVersionUID = -3449209031095953238L;

        private long serverTime;           //服务器时间,单位秒,取值时*1000转为毫秒
        private long voucherStartTime;     //代金卷有效开始时间,单位秒,取值时*1000转为毫秒
        private long voucherEndTime;       //代金卷有效结束时间,单位秒,取值时*1000转为毫秒
        private String voucherId;          //代金卷ID
        private String voucherType;        //代金卷类型
        private String retainType;         //挽留类型
        private int voucherDiscount;       //折扣
        private String showClosePay;       //是否显示关闭支付按钮
        private String showPayFail;        //是否显示支付失败页面
        private String guideCopywriting;   //引导页文本
        private String availablePackage;   //可用会员
        /**
         * Package-private, unlike the other fields. It is returned as is by getPaidPackageList, so
         * it is null when the payload has none.
         */
        List<PaidPackageList> paidPackageList; //引导会员列表

        public String getAvailablePackage() {
            return availablePackage;
        }

        public String getGuideCopywriting() {
            return guideCopywriting;
        }

        public List<PaidPackageList> getPaidPackageList() {
            return paidPackageList;
        }

        public String getRetainType() {
            return retainType;
        }

        /**
         * Uses the same seconds-to-milliseconds scaling as Voucher. Retain declares no setters, so
         * nothing in this class changes its fields once they are filled.
         */
        public long getServerTime() {
            return serverTime * 1000L;
        }

        public String getShowClosePay() {
            return showClosePay;
        }

        public String getShowPayFail() {
            return showPayFail;
        }

        public int getVoucherDiscount() {
            return voucherDiscount;
        }

        public long getVoucherEndTime() {
            return voucherEndTime * 1000L;
        }

        public String getVoucherId() {
            return voucherId;
        }

        public long getVoucherStartTime() {
            return voucherStartTime * 1000L;
        }

        public String getVoucherType() {
            return voucherType;
        }

        public boolean isDirectCoupon() {
            return "2".equalsIgnoreCase(retainType);
        }

        public boolean isDiscountCoupon() {
            return "3".equalsIgnoreCase(retainType);
        }

        /**
         * One offered package. Prices, month counts and period values are kept as strings exactly
         * as received, so callers must parse them before doing any arithmetic.
         */
        public static class PaidPackageList implements Serializable {
            private static final long serialVersionUID = 3861850639653219285L;

            private String id;            //uuid
            private String displayOrder;  //显示顺序
            private String guidanceId;    //会员引导ID
            private String paidTitle;     //产品名称
            private String packageMonth;  //开通会员月份数
            private String periodUnit;    //周期单位
            private String periodNum;     //周期数
            private String originalPrice; //原始售价,不涉及任何优惠
            private String realPrice;     //实际售价
            /**
             * The only non-string field in the package, read through isLimitedTimeOffer. It stays
             * false when the payload does not set it.
             */
            private boolean limitedTimeOffer; //限时优惠
            private String remark;        //备注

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

            public String getPaidTitle() {
                return paidTitle;
            }

            public String getPeriodNum() {
                return periodNum;
            }

            public String getPeriodUnit() {
                return periodUnit;
            }

            public String getRealPrice() {
                return realPrice;
            }

            public String getRemark() {
                return remark;
            }

            public boolean isLimitedTimeOffer() {
                return limitedTimeOffer;
            }
        }
    }

    /**
     * Scene codes as int constants. All values are distinct and range from 22 to 36, with no code
     * 34. Nothing in this class reads them, so callers compare against them directly.
     */
    public interface RetainScene {
        int PAY_DIALOG = 35;

        int CLEAR = 22;
        int RECOVER = 23;
        int CHANGE_FACE = 24;
        int CLOSE_AD = 25;
        int CLEAN_WATER_MARK = 26;
        int FREE_TEMPLATE = 27;
        int HIGH_TEMPLATE = 28;
        int VIP_TEMPLATE = 29;

        int PAY_CANCEL_M = 30;
        int PAY_CANCEL_S = 31;
        int PAY_CANCEL_Y = 32;
        /**
         * Sits beside the other cancel codes but is numbered 36, after PAY_DIALOG's 35, so the
         * cancel codes do not form one contiguous range.
         */
        int PAY_CANCEL_Y_HALF = 36;

        int PAY_CANCEL = 33;
    }
}
