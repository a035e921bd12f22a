/*
 * In-memory form of one ad's display record, keyed by adCode, holding last trigger and show
 * timestamps plus trigger, show and interval-trigger counters. AdShowConfigEntityDao reads and
 * writes these fields in the AD_SHOW_CONFIG_ENTITY table, and the nested AdShowConfigStore routes
 * save, delete and find through AdConfigDbManager with the application from AdApplication.
 */
package com.seldeno.ad.entity;

import com.seldeno.ad.AdApplication;
import com.seldeno.ad.helper.AdConfigDbManager;
import com.seldeno.ad.helper.DateUtils2;

/**
 * 广告展示配置实体
 */
public class AdShowConfigEntity2 {

    //标识，唯一的
    private String adCode;

    //上次触发时间
    private long lastTriggerTime;
    //触发次数
    private int triggerCount;



    //上次展示时间
    private long lastShowTime;
    //展示次数
    private int showCount;

    //间隔触发次数
    private int intervalTriggerCount;

    /**
     * Argument order matches the table's column order, which the DAO's readEntity relies on when
     * it passes cursor columns 0 to 5 in sequence.
     */
    public AdShowConfigEntity2(String adCode, long lastTriggerTime, int triggerCount, long lastShowTime, int showCount, int intervalTriggerCount) {
        this.adCode = adCode;
        this.lastTriggerTime = lastTriggerTime;
        this.triggerCount = triggerCount;
        this.lastShowTime = lastShowTime;
        this.showCount = showCount;
        this.intervalTriggerCount = intervalTriggerCount;

    }

    /**
     * Leaves adCode null and all numbers zero; such an instance has no key until setAdCode is
     * called.
     */
    public AdShowConfigEntity2() {
    }

    public String getAdCode() {
        return adCode;
    }

    public int getIntervalTriggerCount() {
        return intervalTriggerCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public int getTriggerCount() {
        return triggerCount;
    }

    public long getLastTriggerTime() {
        return lastTriggerTime;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setIntervalTriggerCount(int intervalTriggerCount) {
        this.intervalTriggerCount = intervalTriggerCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setTriggerCount(int triggerCount) {
        this.triggerCount = triggerCount;
    }

    public void setLastTriggerTime(long lastTriggerTime) {
        this.lastTriggerTime = lastTriggerTime;
    }

    /**
     * The two timestamps are formatted differently: trigger time through formatChineseDate, show
     * time with an explicit year-month-day pattern down to seconds; adCode is not included.
     */
    @Override
    public String toString() {
        return "上次触发时间:" + DateUtils2.formatChineseDate(lastTriggerTime) +
                ", 触发次数:" + triggerCount +
                ", 上次展示时间:" + DateUtils2.formatWithPattern(lastShowTime, "yyyy年MM月dd日 HH:mm:ss") +
                ", 展示次数:" + showCount +
                ", 间隔触发次数:" + intervalTriggerCount;
    }

    public static class AdShowConfigStore {

        public static void save(AdShowConfigEntity2 adShowConfig) {
            // insertOrReplace keys on adCode, so saving an entity with an existing code overwrites
            // that row.
            AdConfigDbManager.getInstance(AdApplication.getApplication()).insertOrReplace(adShowConfig);
        }

        public static void delete(String adCode) {
            // A null code is ignored without touching the database.
            if (adCode == null) {
                return;
            }
            AdConfigDbManager.getInstance(AdApplication.getApplication()).deleteByAdCode(adCode);
        }

        public static AdShowConfigEntity2 find(String adCode) {
            // A null code returns null without a query, the same result as a code with no stored
            // record.
            if (adCode == null) {
                return null;
            }
            return AdConfigDbManager.getInstance(AdApplication.getApplication()).queryByAdCode(adCode);
        }

    }


}
