/*
 * Builds the favourites album from stored PhotoEntity rows whose Collect flag is true, newest
 * taken first. The includeAll flag decides whether loadPhotos keeps every favourite or only items
 * of PHOTO_TYPE_IMAGE. The count and the four-item preview query the database directly and do not
 * use that flag.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import greendao.PhotoEntityDao;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

/**
 * 个人收藏
 */
public class CollectAlbum extends AlbumExt implements Serializable {
    private static final long serialVersionUID = -554312059597786775L;
    /**
     * Defaults to true. It is read only in setPhotos, so it affects the loaded list but not
     * countAll or queryLimited.
     */
    private boolean includeAll = true;

    public CollectAlbum() {
        setTitle("个人收藏");
    }

    public CollectAlbum(boolean includeAll) {
        setTitle("个人收藏");
        this.includeAll = includeAll;
    }

    /**
     * 返回所有的收藏列表
     */
    public static List<PhotoEntity> queryAll() {
        PhotoEntityDao photoEntityDao = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao();
        List<PhotoEntity> lists = photoEntityDao.queryBuilder()
                .where(PhotoEntityDao.Properties.Collect.eq(true))
                .orderDesc(PhotoEntityDao.Properties.TakenTimestamp)
                .build()
                .list();
        return lists;
    }

    /**
     * 返回限定数量的收藏列表
     */
    public static List<PhotoEntity> queryLimited(int limit) {
        PhotoEntityDao photoEntityDao = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao();
        List<PhotoEntity> lists = photoEntityDao.queryBuilder()
                .where(PhotoEntityDao.Properties.Collect.eq(true))
                .orderDesc(PhotoEntityDao.Properties.TakenTimestamp)
                .limit(limit)
                .build()
                .list();
        return lists;
    }

    /**
     * 返回收藏数量
     */
    public static long countAll() {
        PhotoEntityDao photoEntityDao = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao();
        return photoEntityDao.queryBuilder()
                .where(PhotoEntityDao.Properties.Collect.eq(true))
                .orderDesc(PhotoEntityDao.Properties.TakenTimestamp)
                .buildCount()
                .count();
    }

    @Override
    public void loadPhotos(Context context) {
        setPhotos(queryAll());
    }

    @Override
    public void loadTotalCount(Context context) {
        // Counts every favourite row. With includeAll false, this can exceed the number of photos
        // that setPhotos adds. For example, 5 favourites of which 2 are videos give a count of 5
        // but a loaded list of 3.
        setTotalCount(countAll());
    }

    @Override
    public void loadCachedPhotos(Context context) {
        // The preview is capped at the four newest favourites of any type.
        setCachedPhotos(queryLimited(4));
    }

    @Override
    public void setPhotos(List<PhotoEntity> photos) {
        // A null or empty result leaves the current contents in place instead of clearing the
        // album.
        if (photos == null || photos.isEmpty()) {
            return;
        }

        clear();

        for (PhotoEntity p : photos) {
            if (includeAll) {
                addPhoto(p);
            } else {
                // 仅收集照片类型
                if (p.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                    addPhoto(p);
                }
            }
        }
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }
}
