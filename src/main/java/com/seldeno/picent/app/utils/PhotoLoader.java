package com.seldeno.picent.app.utils;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.List;

/**
 * Loads the device's photos and videos for a picker, each marked with the selection state
 * ("未选", "选定", …) it starts in.
 */
public class PhotoLoader {

    /**
     * The images and videos under the folders, newest first, marked with state.
     *
     * @param limit the most entries, 0 for all
     */
    public static List<PhotoEntity> loadPhotos(Context context, List<String> folders, int limit, String state) {
        return mark(AlbumUtils.queryVideosLimit(context, folders, limit), state);
    }

    /**
     * Every image and video on the device, whatever its folder, marked with state.
     */
    public static List<PhotoEntity> loadPhotosByState(Context context, String state) {
        return mark(AlbumUtils.queryVideosLimit(context, null, 0), state);
    }

    private static List<PhotoEntity> mark(List<PhotoEntity> photos, String state) {
        for (PhotoEntity photo : photos) {
            photo.setMediaStatus(state);
        }
        return photos;
    }
}
