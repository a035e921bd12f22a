/*
 * Records how often each feature has been used, stored through greenDAO; the nested Dao class
 * saves records and looks them up by feature name. Every Dao method first checks the database
 * manager, its session and the record DAO, and does nothing when any of them is missing. Records
 * sort by count, highest first.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.utils.AlbumDbManager;

import greendao.FunctionUseRecordEntityDao;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 功能使用记录实体
 * </pre>
 */

public class FunctionUseRecordEntity implements Serializable, Comparable<FunctionUseRecordEntity> {
    private static final long serialVersionUID = 1619678131312954920L;

    public static class Dao {
        /**
         * 数据入库
         */
        public static void saveAndFlush(FunctionUseRecordEntity functionUseRecordEntity) {
            if (AlbumDbManager.getInstance() == null
                    || AlbumDbManager.getInstance().getDaoSession() == null
                    || AlbumDbManager.getInstance().getDaoSession().getFunctionUseRecordEntityDao() == null) {
                return;
            }

            AlbumDbManager.getInstance().getDaoSession().getFunctionUseRecordEntityDao().insertOrReplace(functionUseRecordEntity);
        }

        /**
         * 根据功能名称查询
         */
        public static FunctionUseRecordEntity select(String functionName) {
            if (AlbumDbManager.getInstance() == null
                    || AlbumDbManager.getInstance().getDaoSession() == null
                    || AlbumDbManager.getInstance().getDaoSession().getFunctionUseRecordEntityDao() == null) {
                return null;
            }

            FunctionUseRecordEntity functionUseRecordEntity;
            try {
                functionUseRecordEntity
                        = AlbumDbManager.getInstance().getDaoSession().getFunctionUseRecordEntityDao()
                        .queryBuilder().where(FunctionUseRecordEntityDao.Properties.FunctionName.eq(functionName)).unique();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return functionUseRecordEntity;
        }

        /**
         * Returns null, not an empty list, when the database is unavailable, so callers must check
         * for null before iterating.
         */
        public static List<FunctionUseRecordEntity> selectAll() {
            if (AlbumDbManager.getInstance() == null
                    || AlbumDbManager.getInstance().getDaoSession() == null
                    || AlbumDbManager.getInstance().getDaoSession().getFunctionUseRecordEntityDao() == null) {
                return null;
            }

            return AlbumDbManager.getInstance().getDaoSession().getFunctionUseRecordEntityDao().loadAll();
        }
    }


    private Long id;

    private String tag; // 标签

    private String functionName; // 功能名称

    private int count; // 次数

    private String updateTime; // 更新时间

    /**
     * Subtracts this count from the other's, which orders records from highest to lowest count.
     * For counts 5 and 3 the result is 3 - 5 = -2, so the record with 5 sorts first.
     */
    @Override
    public int compareTo(FunctionUseRecordEntity o) {
        return o.getCount() - count;
    }

    public FunctionUseRecordEntity() {
    }

    public FunctionUseRecordEntity(Long id, String tag, String functionName, int count, String updateTime) {
        this.id = id;
        this.tag = tag;
        this.functionName = functionName;
        this.count = count;
        this.updateTime = updateTime;
    }

    public int getCount() {
        return count;
    }

    public String getFunctionName() {
        return functionName;
    }

    public Long getId() {
        return this.id;
    }

    public String getTag() {
        return this.tag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
