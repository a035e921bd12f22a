package com.seldeno.picent.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.seldeno.picent.app.location.GeoLocator;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.List;

import greendao.PhotoEntityDao;
import lib.log.core.Logger;

/**
 * The album database's photo records and their media-store rows.
 */
public class PhotoDbHelper {

    private static PhotoEntityDao dao() {
        return AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao();
    }

    public static List<PhotoEntity> queryAllPhotos(Context context) {
        return dao().loadAll();
    }

    /**
     * The media-store row of the file (images first, then videos) as an entity, or null when the
     * media is gone. When the media store can't be read (no storage access), the media is not
     * known to be gone: the answer is an entity holding only the path.
     */
    public static PhotoEntity queryMediaByUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            PhotoEntity entity = queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, url, AlbumUtils.PHOTO_TYPE_IMAGE);
            return entity != null ? entity : queryMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, url, AlbumUtils.PHOTO_TYPE_VIDEO);
        } catch (Exception e) {
            Logger.exception("[PhotoDbHelper] [queryMedia]", e);
            PhotoEntity unknown = new PhotoEntity();
            unknown.setUrl(url);
            return unknown;
        }
    }

    private static PhotoEntity queryMedia(Context context, Uri uri, String url, int type) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE},
                MediaStore.MediaColumns.DATA + " = ?", new String[]{url}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                PhotoEntity entity = new PhotoEntity();
                entity.setType(type);
                entity.setUrl(cursor.getString(0));
                entity.setSize(cursor.getLong(1));
                entity.setMimeType(cursor.getString(2));
                return entity;
            }
        }
        return null;
    }

    public static void deletePhotoEntity(PhotoEntity photoEntity) {
        AlbumUtils.deletePhotoByUrl(null, photoEntity.getUrl());
    }

    /**
     * Stores the photo (replacing the record of the same path) and answers its id.
     */
    public static long insertPhoto(PhotoEntity photoEntity) {
        return AlbumUtils.savePhoto(photoEntity);
    }

    public static void addPhotoToAlbum(long photoId, long albumId) {
        AlbumUtils.insertLinkAlbumPhoto(photoId, albumId);
    }

    /**
     * Stored photos that have coordinates but no city yet.
     */
    public static List<PhotoEntity> queryPhotosToLocate(Context context) {
        return dao().queryBuilder()
                .where(PhotoEntityDao.Properties.Latitude.isNotNull(), PhotoEntityDao.Properties.City.isNull())
                .list();
    }

    public static void updateLocation(Context context, PhotoEntity photoEntity) {
        if (GeoLocator.getInstance() != null) {
            AlbumUtils.locatePhotoLocal(context, photoEntity);
        }
    }

    /** Takes the image out of the media index (the file stays). */
    public static void hidePicture(Context context, String url) {
        removeFromMediaStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, url);
    }

    public static void hideVideo(Context context, String url) {
        removeFromMediaStore(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, url);
    }

    /** Puts the file back into the media index. */
    public static void recoverPicture(Context context, String url) {
        MediaUtils.insertMediaToStore(context, url);
    }

    public static void recoverVideo(Context context, String url) {
        MediaUtils.insertMediaToStore(context, url);
    }

    /** Removes the record and the media-store row of a deleted image. */
    public static void deletePicture(Context context, String url) {
        AlbumUtils.deletePhotoByUrl(context, url);
        removeFromMediaStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, url);
    }

    public static void deleteVideo(Context context, String url) {
        AlbumUtils.deletePhotoByUrl(context, url);
        removeFromMediaStore(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, url);
    }

    private static void removeFromMediaStore(Context context, Uri uri, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + " = ?", new String[]{url});
        } catch (Exception e) {
            Logger.exception("[PhotoDbHelper] [removeFromMediaStore]", e);
        }
    }
}
