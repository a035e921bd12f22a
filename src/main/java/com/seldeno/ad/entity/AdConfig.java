/*
 * Read-only contract for one ad slot's settings: identifiers, name, app key, display and trigger
 * counts, trigger intervals, click-area type, open flag and video length bounds. The interface
 * holds no logic, so implementations decide every value.
 */
package com.seldeno.ad.entity;

/**
 * 广告配置
 */
public interface AdConfig {

    /**
     * 广告ID
     */
    int getId();

    /*
     * 广告的ID
     */
    long getAdId();

    /*
     * 广告的顺序
     */
    int getResource();

    /*
     * 广告名称
     */
    String getAdName();

    /**
     * 联盟应用的key
     */
    long getAppId();

    /*
     * 广告的展示次数
     */
    int getAdCount();

    /**
     * 广告唯一标识
     */
    String getAdCode();

    /**
     * 触发次数
     */
    int getTriggerNumber();

    /**
     * 展示次数
     */
    int getShowCount();

    int getAdType();

    /**
     * 热区的类型
     */
    int getClickAreaType();

    /**
     * 触发间隔时长
     */
    int getIntervalDuration();

    /**
     * 间隔触发次数
     */
    int getIntervalCount();

    /**
     * 广告是否打开
     */
    boolean isAdOpen();


    /**
     * 视频时长限制
     */
    int getMinVideoTime();

    int getMaxVideoTime();

}
