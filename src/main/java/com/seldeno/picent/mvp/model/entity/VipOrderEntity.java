/*
 * Holds the server's response to an order request. Every field has a getter, but tokenInvalid is
 * the only one with a setter, so it is the only value code can change after the object is built.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：会员下单结果：微信支付参数（partnerId、prepayId、nonceStr、timeStamp、sign）或支付宝的 orderInfo；
 * noNeedPayment 为 true 时无需支付，tokenInvalid 为 true 时登录已失效
 */
public class VipOrderEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String orderInfo;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Kept as a String and passed on exactly as received rather than parsed into a number.
     */
    private String timeStamp;
    private String sign;
    private boolean noNeedPayment;
    private boolean tokenInvalid;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public boolean isNoNeedPayment() {
        return noNeedPayment;
    }

    public boolean isTokenInvalid() {
        return tokenInvalid;
    }

    /**
     * Lets a caller mark a result as having an expired login without it coming from the server
     * response.
     */
    public void setTokenInvalid(boolean tokenInvalid) {
        this.tokenInvalid = tokenInvalid;
    }
}
