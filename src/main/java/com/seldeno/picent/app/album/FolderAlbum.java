/*
 * Represents one media folder, identified by the bucket ID of the PhotoEntity it is built from.
 * That entity also supplies the title and is the only cached preview. Loading queries the bucket's
 * images, and its videos too when includeExtra is true (the default), then replaces and sorts the
 * contents.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FolderAlbum extends AlbumExt implements Serializable {
    private static final long serialVersionUID = 6344352696539191090L;
    /**
     * Must be non-null: the constructors read its bucket display name at once, and every load uses
     * its bucket ID.
     */
    private PhotoEntity entity;

    private boolean includeExtra = true;

    @Override
    public boolean isCheckable() {
        return false;
    }

    public FolderAlbum(PhotoEntity entity) {
        this.entity = entity;
        setTitle(entity.getBucketDisplayName());
    }

    public FolderAlbum(PhotoEntity entity,boolean includeExtras) {
        this.entity = entity;
        this.includeExtra = includeExtras;
        setTitle(entity.getBucketDisplayName());
    }

    @Override
    public String getTitle() {
        String superTitle = super.getTitle();
        // Whole-string, case-insensitive match: "WeiXin" becomes the fixed display string, while
        // "WeiXin2" is returned unchanged.
        if (superTitle != null && superTitle.equalsIgnoreCase("weixin")) {
            return "微信";
        }
        return superTitle;
    }

    @Override
    public void loadPhotos(Context context) {
        List<PhotoEntity> entities = AlbumUtils.queryPhotosByBucket(context, entity.getBucketId());
        if (includeExtra) {
            entities.addAll(AlbumUtils.getVideosByBucketId(context, entity.getBucketId()));
        }
        setPhotos(entities);
    }

    /**
     * 缓存照片
     */
    @Override
    public void loadCachedPhotos(Context context) {
        List<PhotoEntity> photoEntities = new ArrayList<>();
        photoEntities.add(entity);
        setCachedPhotos(photoEntities);
    }

    /**
     * 获取总数
     */
    @Override
    public void loadTotalCount(Context context) {
        // Images are always counted; videos are added only with includeExtra, matching what
        // loadPhotos loads.
        long count = AlbumUtils.countImagesByBucket(context, entity.getBucketId());
        if (includeExtra) {
            count += AlbumUtils.getVideoCountByBucket(context, entity.getBucketId());
        }
        setTotalCount(count);
    }

    @Override
    public void setPhotos(List<PhotoEntity> photos) {
        // Null or empty input keeps the existing photos instead of clearing them.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        clear();
        for (PhotoEntity photo : photos) {
            addPhoto(photo);
        }
        //对集合中的照片进行排序
        sortAll();
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }

}
