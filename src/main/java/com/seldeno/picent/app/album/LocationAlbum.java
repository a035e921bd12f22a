/*
 * Serves as the root of the city albums, built from the City column of the photo database.
 * Children come from AlbumUtils.getAllCityAlbums. The cached previews are one photo from each of
 * the four cities with the most photos. The total counts photos whose City is neither empty nor
 * '无'. The static queries read the shared DAO session directly.
 */
package com.seldeno.picent.app.album;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import lib.log.core.Logger;

import greendao.PhotoEntityDao;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地点ROOT
 */
public class LocationAlbum extends SecondAlbum implements Serializable{
    private static final long serialVersionUID = -5425993851920522939L;

    public LocationAlbum() {
        setTitle("地点");
    }

    @Override
    public void loadPhotos(Context context) {

    }

    /**
     * 加载子相册
     */
    @Override
    public void loadChildren(Context context) {
        setChildren(AlbumUtils.getAllCityAlbums(context));
    }

    /**
     * 取城市总数的前4个城市.
     */
    @Override
    public void loadCachedPhotos(Context context) {
        setCachedPhotos(queryTopCities());
    }

    /**
     * 获取城市总数是前4的城市照片
     */
    public static List<PhotoEntity> queryTopCities() {
        List<PhotoEntity> photos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Groups photos by City and orders the groups by size, breaking ties by
            // TAKEN_TIMESTAMP, and keeps at most 4. In SQL a NULL City makes "not in" yield NULL,
            // so those rows are excluded as well. The select * columns come from a single row of
            // each group.
            String sql = String.format("select *,count(*) as total from PHOTO_ENTITY where City not in ('','无') group by City order by total desc, TAKEN_TIMESTAMP asc limit 4");
            cursor = AlbumDbManager.getInstance().getDaoSession().getDatabase().rawQuery(sql,null);
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    String cityName = cursor.getString(cursor.getColumnIndex(PhotoEntityDao.Properties.City.columnName));
                    if (TextUtils.isEmpty(cityName)) {
                        continue;
                    }
                    // Runs one more query per city, so at most four in all.
                    PhotoEntity photo = queryFirstPhotoInCity(cityName);
                    photos.add(photo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Logger.info("[getAllSystemDBImage] result size : %s", photos.size());
        return photos;
    }

    /**
     * 获取有城市信息的最早一张照片.
     */
    public static PhotoEntity queryFirstPhotoInCity(String cityName) {
        PhotoEntityDao dao = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao();
        // Orders by TakenTimestamp descending and keeps one row, so it returns the photo with the
        // largest timestamp in that city. unique returns null when no row matches.
        return dao.queryBuilder()
                .where(PhotoEntityDao.Properties.City.eq(cityName), PhotoEntityDao.Properties.City.notEq(""), PhotoEntityDao.Properties.City.notEq("无"))
                .orderDesc(PhotoEntityDao.Properties.TakenTimestamp)
                .limit(1)
                .unique();
    }

    /**
     * 获取有城市信息的相片总数
     */
    public static long countLocatedPhotos() {
        PhotoEntityDao dao = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao();
        return dao.queryBuilder()
                .where(PhotoEntityDao.Properties.City.notEq(""), PhotoEntityDao.Properties.City.notEq("无"))
                .orderDesc(PhotoEntityDao.Properties.Id)
                .buildCount()
                .count();
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public void loadTotalCount(Context context) {
        // Uses the same two City exclusions as queryTopCities.
        setTotalCount(countLocatedPhotos());
    }

    @Override
    public void setPhotos(List<PhotoEntity> photos) {
        // Null or empty input keeps the existing photos. Otherwise the contents are replaced
        // without sorting.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        clear();
        for (PhotoEntity photo : photos) {
            addPhoto(photo);
        }
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }
}
