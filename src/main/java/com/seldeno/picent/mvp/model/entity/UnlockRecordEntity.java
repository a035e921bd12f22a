/*
 * Records that a piece of content of a given function type has been unlocked. Each record is keyed
 * by a record id in rId and one of the TYPE_ constants in tId, and is stored through the greenDAO
 * session from AlbumDbManager. The nested Dao adds records and checks for them. The check answers
 * "unlocked" whenever it cannot decide.
 */
package com.seldeno.picent.mvp.model.entity;

import android.text.TextUtils;

import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.app.utils.DebugLog;

import greendao.UnlockRecordEntityDao;

/**
 * 描述：使用高级模板记录
 */
public class UnlockRecordEntity {

    /**
     * 音乐相册
     */
    public static final int TYPE_MUSIC_ALBUM =  1;
    /**
     * 2-推荐照片
     */
    public static final int TYPE_RECOMMEND_IMAGE =  2;
    /**
     * 3-主题分页模版
     */
    public static final int TYPE_THEME_PAGE =  3;
    /**
     * 4-抠图模版
     */
    public static final int TYPE_CUTOUT =  4;

    /**
     * 5-效果类功能
     */
    public static final int TYPE_EFFECT_FUNCTION = 5;

    /**
     * 6-效果类模板（如特效，背景替换相册模板）
     */
    public static final int TYPE_EFFECT_TEMPLATE = 6;

    /**
     * 7-贴纸模板
     */
    public static final int TYPE_STICKER = 7;


    /**
     * This field is read and written through both getRId/setRId and getrId/setrId; both pairs
     * touch the same field.
     */
    private String rId; // 记录ID
    private int tId; // 功能类型


    public UnlockRecordEntity(String rId, int tId) {
        this.rId = rId;
        this.tId = tId;
    }

    public String getRId() {
        return this.rId;
    }

    public void setRId(String rId) {
        this.rId = rId;
    }

    public int getTId() {
        return this.tId;
    }

    public void setTId(int tId) {
        this.tId = tId;
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }

    public UnlockRecordEntity() {
    }




    public static class Dao {


        /**
         * 添加记录
         */
        public static void addUnlockRecord(UnlockRecordEntity entity) {
            AlbumDbManager.getInstance()
                    .getDaoSession()
                    .insertOrReplace(entity);
        }


        /**
         * 查找是否有对应记录，查询失败时视为有记录
         */
        public static boolean hasUnlockRecord(UnlockRecordEntity entity) {
            // An empty or null rId returns true straight away, without touching the database.
            if (TextUtils.isEmpty(entity.getRId())) {
                return true;
            } else {
                try {
                    UnlockRecordEntityDao dao = AlbumDbManager.getInstance().getDaoSession().getUnlockRecordEntityDao();
                    // Counts rows matching both rId and tId, so an rId unlocked under TYPE_STICKER
                    // does not count for TYPE_CUTOUT. A count of 1 or more returns true.
                    long count = dao.queryBuilder()
                            .where(UnlockRecordEntityDao.Properties.RId.eq(entity.rId),
                                    UnlockRecordEntityDao.Properties.TId.eq(entity.tId))
                            .count();
                    DebugLog.logInfo("UnlockRecordEntityDao", "hasUnlockRecord：rId" + entity.getRId() + "   记录：" + count);
                    return count > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logWarning("UnlockRecordEntityDao", "sqlite查询异常：" + e.getMessage());
                }
                return true;
            }

        }

    }
}
