/*
 * Mutable holder that links a union id with an app device id and the time of the first link. Both
 * string getters turn null into "". firstLinkTime is returned exactly as stored.
 */
package com.seldeno.picent.mvp.model.entity;

/**
 * 描述:ASO渠道关联信息
 */
public class UnionEntity {

    private String unionId;
    private String appDeviceId;
    /**
     * Kept as given, with no conversion; its unit is whatever the caller passes to the constructor
     * or setter.
     */
    private long firstLinkTime;

    public UnionEntity(String unionId, String appDeviceId, long firstLinkTime) {
        this.unionId = unionId;
        this.appDeviceId = appDeviceId;
        this.firstLinkTime = firstLinkTime;
    }


    public String getAppDeviceId() {
        return appDeviceId == null ? "" : appDeviceId;
    }

    public long getFirstLinkTime() {
        return firstLinkTime;
    }

    public String getUnionId() {
        return unionId == null ? "" : unionId;
    }


    public void setAppDeviceId(String appDeviceId) {
        this.appDeviceId = appDeviceId;
    }

    public void setFirstLinkTime(long firstLinkTime) {
        this.firstLinkTime = firstLinkTime;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

}
