/*
 * Counts how many times each media URL was used and when it was last used, persisted through the
 * DAO session from AlbumDbManager. In the nested Dao, add and delete both rely on get to find a
 * URL's row; every method returns early when no session exists and logs exceptions instead of
 * throwing.
 */
package com.welbetro.album.entity;

import com.seldeno.picent.app.utils.AlbumDbManager;

import lib.log.core.Logger;

import greendao.DaoSession;
import greendao.MediaUseEntityDao;

import java.io.Serializable;

/**
 * 记录媒体使用次数
 */
public class MediaUseEntity implements Serializable {
    private static final long serialVersionUID = -7244324485908714386L;
    private String url;
    /**
     * Boxed, so a new entity has no time until add fills it in.
     */
    private Long lastUseTime;
    private int useCount;

    public MediaUseEntity(String url, Long lastUseTime, int useCount) {
        this.url = url;
        this.lastUseTime = lastUseTime;
        this.useCount = useCount;
    }

    public Long getLastUseTime() {
        return lastUseTime;
    }

    public String getUrl() {
        return url;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setLastUseTime(Long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public MediaUseEntity() {
    }

    public static class Dao {

        /**
         * A URL without a row starts from count 0, so the first call stores 1 with the current
         * time; the count and time are set before the session check, so without a session nothing
         * is saved.
         */
        public static void add(String url) {
            try {
                MediaUseEntity useEntity = get(url);
                if (useEntity == null) {
                    useEntity = new MediaUseEntity();
                    useEntity.setUrl(url);
                }
                useEntity.setLastUseTime(System.currentTimeMillis());
                useEntity.setUseCount(useEntity.getUseCount() + 1);
                DaoSession daoSession = AlbumDbManager.getInstance().getDaoSession();
                if (daoSession == null) {
                    return;
                }
                daoSession.getMediaUseEntityDao().insertOrReplace(useEntity);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        /**
         * Removes nothing when the URL has no row or no session exists.
         */
        public static void delete(String url) {
            try {
                DaoSession daoSession = AlbumDbManager.getInstance().getDaoSession();
                if (daoSession == null) {
                    return;
                }
                MediaUseEntity useEntity = get(url);
                if (useEntity == null) {
                    return;
                }
                daoSession.getMediaUseEntityDao().delete(useEntity);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        /**
         * Returns null for a null URL, no session, no match or any error; unique() throws when
         * several rows share the URL, which is logged and also ends in null.
         */
        public static MediaUseEntity get(String url) {
            if (url == null) {
                return null;
            }
            try {
                DaoSession daoSession = AlbumDbManager.getInstance().getDaoSession();
                if (daoSession == null) {
                    return null;
                }
                return daoSession.getMediaUseEntityDao().queryBuilder()
                        .where(MediaUseEntityDao.Properties.Url.eq(url)).unique();
            } catch (Exception e) {
                Logger.logError(e);
            }
            return null;
        }

    }
}
