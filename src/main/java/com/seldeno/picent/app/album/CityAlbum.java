/*
 * Builds an album of every stored PhotoEntity whose City column equals the album title, so the
 * title must be the exact city value. Three greenDAO queries share that filter: the newest row,
 * all rows newest first, and a row count. loadPhotos runs the full query once and uses its first
 * row as the cached preview and its size as the total.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import lib.log.core.Logger;

import greendao.PhotoEntityDao;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityAlbum extends AlbumExt implements Serializable {
    private static final long serialVersionUID = 7596468047353620909L;

    public CityAlbum(String city) {
        setTitle(city);
    }

    /**
     * 返回指定城市按拍摄时间排序后的第一张照片
     */
    public static List<PhotoEntity> queryFirstByCity(String city) {
        PhotoEntityDao photoEntityDao = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao();
        // Sorting descending by TakenTimestamp before limit(1) makes the single result the most
        // recently taken photo. The list is empty when the city has no rows.
        List<PhotoEntity> lists = photoEntityDao.queryBuilder()
                .where(PhotoEntityDao.Properties.City.eq(city))
                .orderDesc(PhotoEntityDao.Properties.TakenTimestamp)
                .limit(1)
                .build()
                .list();
        return lists;
    }

    /**
     * 返回指定城市所有照片
     */
    public static List<PhotoEntity> queryAllByCity(String city) {
        PhotoEntityDao photoEntityDao = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao();
        List<PhotoEntity> lists = photoEntityDao.queryBuilder()
                .where(PhotoEntityDao.Properties.City.eq(city))
                .orderDesc(PhotoEntityDao.Properties.TakenTimestamp)
                .build()
                .list();
        return lists;
    }

    /**
     * 返回指定城市的照片数量
     */
    public static long countByCity(String city) {
        PhotoEntityDao photoEntityDao = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao();
        return photoEntityDao.queryBuilder()
                .where(PhotoEntityDao.Properties.City.eq(city))
                .orderDesc(PhotoEntityDao.Properties.TakenTimestamp)
                .buildCount()
                .count();
    }

    @Override
    public void loadPhotos(Context context) {
        List<PhotoEntity> lists = queryAllByCity(getTitle());
        // The first element of the newest-first list is the same row that queryFirstByCity would
        // return, so no second query is needed. With no rows, the cached photos are left
        // untouched.
        if (lists.size() > 0) {
            List<PhotoEntity> cacheList = new ArrayList<>();
            cacheList.add(lists.get(0));
            setCachedPhotos(cacheList);
        }
        // The total is set even when it is 0, while setPhotos below ignores an empty list.
        setTotalCount(lists.size());
        setPhotos(lists);
        if ("深圳市".equalsIgnoreCase(getTitle())) {
            Logger.i("CityAlbum loadAllMedia mediaTotalNumber:%s", lists.size());
        }
    }

    @Override
    public void loadTotalCount(Context context) {
        setTotalCount(countByCity(getTitle()));
    }

    @Override
    public void loadCachedPhotos(Context context) {
        setCachedPhotos(queryFirstByCity(getTitle()));
    }

    /**
     * A null or empty list returns before clear(), so the album keeps its previous contents.
     * Otherwise the album is reset and refilled in the order given, newest first when it comes
     * from loadPhotos.
     */
    @Override
    public void setPhotos(List<PhotoEntity> photos) {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        clear();
        for (PhotoEntity photo : photos) {
            addPhoto(photo);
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
