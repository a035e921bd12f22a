/*
 * Holds one prize claim: what was won, with type and status codes defined as constants, the
 * recipient's contact details, and the shipping state. Most string getters turn null into an empty
 * string for display, and getCreateTime converts the stored seconds into milliseconds. Only the
 * status code and status name can be changed after Gson fills the object, so an update to a record
 * touches only those two fields.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 领奖记录的实体
 * </pre>
 */
public class PrizeRecordEntity implements Serializable {

    private static final long serialVersionUID = 4432270257037496325L;

    /**
     * provideStatus codes in shipping order: no address yet, waiting to ship, shipped, received.
     */
    public static final int STATUS_NO_ADDRESS = 0;
    public static final int STATUS_TO_BE_SHIPPED = 1;
    public static final int STATUS_SHIPPED = 2;
    public static final int STATUS_RECEIVED = 3;

    /**
     * prizeType codes: coins, VIP membership, or a physical item.
     */
    public static final int TYPE_COIN = 1;
    public static final int TYPE_VIP = 2;
    public static final int TYPE_GOODS = 3;

    private String id;
    /** {@link #TYPE_COIN}，{@link #TYPE_VIP}，{@link #TYPE_GOODS}*/
    private int prizeType;
    private String prizeName;
    private String prizeUrl;
    private String userName;
    private String userId;
    private String userContact;
    private String userAddress;
    /** {@link #STATUS_NO_ADDRESS}，{@link #STATUS_TO_BE_SHIPPED}，{@link #STATUS_SHIPPED}，{@link #STATUS_RECEIVED} */
    private int provideStatus;
    private String provideStatusName;
    private String expressOrderInfo;
    private long createTime;
    private int goldCoin;
    private String memberDesc;

    public long getCreateTime() {
        // The field holds seconds; multiplying by 1000L gives milliseconds as a long, so 1500
        // becomes 1500000 with no int overflow.
        return createTime * 1000L;
    }

    public String getExpressOrderInfo() {
        // Null becomes an empty string here and in the other display getters; id, prizeUrl and the
        // user fields are returned as they are and may be null.
        return expressOrderInfo == null ? "" : expressOrderInfo;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public String getId() {
        return id;
    }

    public String getMemberDesc() {
        return memberDesc == null ? "" : memberDesc;
    }

    public String getPrizeName() {
        return prizeName == null ? "" : prizeName;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getPrizeUrl() {
        return prizeUrl;
    }

    public int getProvideStatus() {
        return provideStatus;
    }

    public String getProvideStatusName() {
        return provideStatusName == null ? "" : provideStatusName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserContact() {
        return userContact;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The status code and its display name are set separately, so a caller changing one should
     * update the other to keep them matching.
     */
    public void setProvideStatus(int provideStatus) {
        this.provideStatus = provideStatus;
    }

    public void setProvideStatusName(String provideStatusName) {
        this.provideStatusName = provideStatusName;
    }

}
