/*
 * Represents one album per AI tag, where the album title serves as the tag or label for every
 * lookup. loadPhotos fills the album from the tag table's photo relation. It keeps only unique
 * photos whose file still exists on disk and uses the first as the cached cover. loadTotalCount
 * and loadCachedPhotos instead query photo rows by their AiLabel column, so their count and cover
 * can include rows whose files are gone. The static query helpers read through the shared
 * AlbumDbManager session and need no album instance.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.TagEntity;

import lib.log.core.Logger;

import greendao.PhotoEntityDao;
import greendao.TagEntityDao;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AIAlbum extends AlbumExt implements Serializable {

    private static final long serialVersionUID = 7596468047353620909L;

    public AIAlbum(String title) {
        setTitle(title);
    }

    /*
    * 只查询最新的一张图片
    * */
    public static List<PhotoEntity> queryPhotosByAiLabel(String aiLable) {
        // Sorts newest first by TakenTimestamp and caps the result at one row, so the list has
        // zero or one entry; file existence is not checked here.
        return AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao().queryBuilder()
                .where(PhotoEntityDao.Properties.AiLabel.eq(aiLable))
                .orderDesc(PhotoEntityDao.Properties.TakenTimestamp)
                .limit(1)
                .build()
                .list();
    }

    /**
     * 该方法用来过滤掉删除相片的PhotoEntity
     */
    public static List<PhotoEntity> queryExistingPhotosByAiLabel(String aiLable) {
        // Loads every row with the label, newest first, before filtering, so the whole set is held
        // in memory at once.
        List<PhotoEntity> photoEntityList = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao().queryBuilder()
                .where(PhotoEntityDao.Properties.AiLabel.eq(aiLable))
                .orderDesc(PhotoEntityDao.Properties.TakenTimestamp)
                .build()
                .list();
        List<PhotoEntity> existingPhotoEntityList = new ArrayList<>();
        for (PhotoEntity photoEntity : photoEntityList) {
            // A row stays only if its url points to an existing file, and the descending time
            // order is kept.
            File file = new File(photoEntity.getUrl());
            if (file.exists()) {
                existingPhotoEntityList.add(photoEntity);
            }
        }
        return existingPhotoEntityList;
    }

    /**
     * 根据tag获取相册内容
     */
    public static List<PhotoEntity> getPhotosByTag(String tag) {

        Logger.i("[getPhotosByAILabelV2] start tag:%s", tag);
        TagEntity tagEntity = AlbumDbManager.getInstance().getDaoSession().getTagEntityDao().queryBuilder()
                .where(TagEntityDao.Properties.Tag.eq(tag))
                .build()
                .unique();
        // Returns null, not an empty list, when no tag row matches or its relation is null, so
        // callers must check for null.
        if (tagEntity == null) {
            Logger.debug("[getPhotosByAILabelV2] tagEntity == null");
            return null;
        }
        List<PhotoEntity> photoEntities = tagEntity.getPhotoEntities();
        if (photoEntities == null) {
            Logger.debug("[getPhotosByAILabelV2] tagEntity.getPhotoEntities() == null");
            return null;
        }
        Logger.i("[getPhotosByAILabelV2] tagEntity.getPhotoEntities() size : %s", photoEntities.size());
        List<PhotoEntity> result = new ArrayList<>();
        for (PhotoEntity photoEntity : photoEntities) {
            // contains relies on PhotoEntity equality, so a photo linked twice to the tag appears
            // once; the linear check makes the loop quadratic in the number of linked photos.
            if (result.contains(photoEntity)) {
                continue;
            }
            // 跳过已被删除的相片
            File file = null;
            file = new File(photoEntity.getUrl());
            if (!file.exists()) {
                continue;
            }
            result.add(photoEntity);
        }
        return result;
    }


    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public void loadPhotos(Context context) {

        List<PhotoEntity> photoEntities = getPhotosByTag(getTitle());
        // When the tag yields nothing, the album is left untouched rather than cleared. Otherwise
        // the first surviving photo becomes the only cached photo and the count is the filtered
        // size: 5 linked rows with one deleted file and one duplicate give a count of 3.
        if (photoEntities != null && photoEntities.size() > 0) {
            clear();
            List<PhotoEntity> cachedPhotoEntities = new ArrayList<>();
            cachedPhotoEntities.add(photoEntities.get(0));
            setCachedPhotos(cachedPhotoEntities);
            setTotalCount(photoEntities.size());
            setPhotos(photoEntities);
        }

    }

    @Override
    public void loadTotalCount(Context context) {
        // Counts label rows in the photo table, including rows whose files were deleted, so this
        // can exceed the count loadPhotos sets.
        long totalCount = countPhotosByAiLabel(getTitle());
        setTotalCount(totalCount);
    }

    @Override
    public void loadCachedPhotos(Context context) {
        List<PhotoEntity> cachedPhotos = queryPhotosByAiLabel(getTitle());
        setCachedPhotos(cachedPhotos);
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }

    @Override
    public void setPhotos(List<PhotoEntity> photos) {
        // Null or empty input keeps the current photos; otherwise the contents are replaced, not
        // appended.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        clear();
        for (PhotoEntity photo : photos) {
            addPhoto(photo);
        }

    }


    public static long countPhotosByAiLabel(String aiLable) {
        // The descending order has no effect on the count.
        return AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao().queryBuilder()
                .where(PhotoEntityDao.Properties.AiLabel.eq(aiLable))
                .orderDesc(PhotoEntityDao.Properties.TakenTimestamp)
                .buildCount()
                .count();
    }
}
