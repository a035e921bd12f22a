/*
 * Keeps, per ad code, when an ad was last triggered and shown and how many times, and persists
 * that record with greenDAO through the nested Dao helper. Callers change counters and timestamps
 * with setters and then call Dao.add, which inserts or replaces the row, so the stored copy
 * changes only on add. Dao.get finds a row by adCode, and Dao.delete uses get before removing it.
 * Each Dao method returns quietly, or returns null, when AlbumDbManager has no DaoSession, so
 * losing the database means losing updates rather than crashing. toString formats both timestamps
 * for log output.
 */
package com.seldeno.picent.mvp.model.entity.adconfig;

import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.app.utils.DateTimeUtils;

import greendao.AdShowConfigEntityDao;
import greendao.DaoSession;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * 广告展示配置实体
 * 支持序列化与反序列化
 */
public class AdShowConfigEntity implements Serializable {

    /**
     * Fixed so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 5588798826178435432L;

    /**
     * Key for Dao.get and Dao.delete; get calls unique(), so at most one row per code is expected,
     * and more than one match makes greenDAO's unique() fail instead of picking a row.
     */
    private String   adCode;                //广告串联code

    private long     triggerTime;           //上次触发时间戳
    private int      triggerCount;          //触发次数

    private long     showTime;              //上次展示时间戳
    private int      showCount;             //展示次数

    /**
     * Stored and printed together with the other counters; no method here reads it for any
     * decision.
     */
    private int      intervalTriggerCount;  //间隔触发次数

    public AdShowConfigEntity(String adCode, long triggerTime, int triggerCount, long showTime, int showCount, int intervalTriggerCount) {
        this.adCode = adCode;
        this.triggerTime = triggerTime;
        this.triggerCount = triggerCount;
        this.showTime = showTime;
        this.showCount = showCount;
        this.intervalTriggerCount = intervalTriggerCount;
    }

    /**
     * Leaves the code null and every count and timestamp at 0, to be filled in through the
     * setters.
     */
    public AdShowConfigEntity() {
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

    public long getShowTime() {
        return showTime;
    }

    public int getTriggerCount() {
        return triggerCount;
    }

    public long getTriggerTime() {
        return triggerTime;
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

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setTriggerCount(int triggerCount) {
        this.triggerCount = triggerCount;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    @NotNull
    @Override
    public String toString() {
        // triggerTime uses DateTimeUtils' default pattern, while showTime uses an explicit
        // year-month-day hour:minute:second pattern, so the two dates may print in different
        // formats.
        String triggerDateText = DateTimeUtils.formatDateDefault(triggerTime);
        String showDateText = DateTimeUtils.formatDate(showTime, "yyyy年MM月dd日 HH:mm:ss");
        return "上次触发时间:" + triggerDateText + ", 触发次数:" + triggerCount + ", 上次展示时间:" + showDateText + ", 展示次数:" + showCount + ", 间隔触发次数:" + intervalTriggerCount;
    }

    public static class Dao {

        /**
         * insertOrReplace writes a new row or overwrites the one with the same primary key, so
         * saving after changing counters updates the stored record; with no session the change is
         * silently dropped.
         */
        public static void add(AdShowConfigEntity adShowConfig) {
            DaoSession daoSession = AlbumDbManager.getInstance().getDaoSession();
            if (daoSession == null) {
                return;
            }
            daoSession.getAdShowConfigEntityDao().insertOrReplace(adShowConfig);
        }

        /**
         * Looks the entity up through get first, so a null adCode, a missing session or an unknown
         * code all end without deleting anything.
         */
        public static void delete(String adCode) {
            DaoSession daoSession = AlbumDbManager.getInstance().getDaoSession();
            if (daoSession == null) {
                return;
            }
            AdShowConfigEntity adShowConfig = get(adCode);
            if (adShowConfig == null) {
                return;
            }
            daoSession.getAdShowConfigEntityDao()
                    .delete(adShowConfig);
        }

        /**
         * A null adCode returns null before the database is touched; otherwise the query filters
         * on AdCode equality, and unique() returns null when no row matches.
         */
        public static AdShowConfigEntity get(String adCode) {
            if (adCode == null) {
                return null;
            }
            DaoSession daoSession = AlbumDbManager.getInstance().getDaoSession();
            if (daoSession == null) {
                return null;
            }
            return daoSession.getAdShowConfigEntityDao().queryBuilder().where(AdShowConfigEntityDao.Properties.AdCode.eq(adCode)).unique();
        }
    }
}
