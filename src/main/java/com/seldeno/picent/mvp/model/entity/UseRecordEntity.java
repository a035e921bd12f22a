/*
 * Logs uses of a feature per record id in the greenDAO database and counts them; only the
 * face-change type is defined. Each use is a separate row stamped with the current time in
 * milliseconds.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.utils.AlbumDbManager;

import greendao.UseRecordEntityDao;

/**
 * 描述：使用高级模板记录
 */
public class UseRecordEntity {

    public static final int TYPE_CHANGE_FACE =  1;

    private String rId;
    private int tId;
    private Long time;

    public UseRecordEntity(String rId, int tId, Long time) {
        this.rId = rId;
        this.tId = tId;
        this.time = time;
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

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public UseRecordEntity() {
    }

    public static class Dao {

        /**
         * 添加换脸记录
         */
        public static long addChangeFaceUseRecord(String albumId) {
            // Uses plain insert, not insertOrReplace, so every call adds a new row. The returned
            // long is the row id from greenDAO's insert.
            UseRecordEntity entity = new UseRecordEntity();
            entity.setRId(albumId);
            entity.setTId(UseRecordEntity.TYPE_CHANGE_FACE);
            entity.setTime(System.currentTimeMillis());
            return AlbumDbManager.getInstance().getDaoSession().getUseRecordEntityDao().insert(entity);
        }

        /**
         * 查找换脸操作记录
         */
        public static long getChangeFaceUseRecord(String albumId){
            UseRecordEntityDao dao = AlbumDbManager.getInstance().getDaoSession().getUseRecordEntityDao();
            // Counts all face-change rows for the album id regardless of their time; after two
            // addChangeFaceUseRecord calls with the same id this returns 2. Unlike
            // UnlockRecordEntity.Dao, query errors are not caught here and reach the caller.
            long count = dao.queryBuilder()
                    .where(UseRecordEntityDao.Properties.RId.eq(albumId),
                            UseRecordEntityDao.Properties.TId.eq(UseRecordEntity.TYPE_CHANGE_FACE))
                    .count();

            return count;
        }

    }
}
