package com.seldeno.picent.app.ad_schedule.platform;

/**
 * 广告平台监听器
 */
@Deprecated
public interface AdPlatformListener {

    /**
     * 广告展示的回调
     *
     * @param typeCode {@link AdTypeCode} 广告类型编码
     */
    void onShow(int typeCode);

    /**
     * 广告点击的回调
     *
     * @param typeCode {@link AdTypeCode} 广告类型编码
     */
    void onClick(int typeCode);
}
