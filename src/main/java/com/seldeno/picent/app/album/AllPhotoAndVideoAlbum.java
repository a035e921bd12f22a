/*
 * Builds an album meant to cover all photos and videos. The total count is set from the list that
 * AlbumUtils.queryAllMedia returns while it fills this album, and the selection ratio is fixed at
 * 100.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.AlbumUtils;

import io.reactivex.Observable;

import java.io.Serializable;

/**
 * 全部照片和视频相册
 */
public class AllPhotoAndVideoAlbum extends AlbumExt implements Serializable {
    private static final long serialVersionUID = -6806527886829759973L;

    public AllPhotoAndVideoAlbum() {
        setTitle("全部照片");
    }

    @Override
    public void loadPhotos(Context context) {
        clear();
        // clear() runs before the query so the count reflects only this load. The size is widened
        // from int to long for setTotalCount.
        long count = AlbumUtils.queryAllMedia(context, this).size();
        setTotalCount(count);
        // 按照100%的比例进行挑选
        setRatio(100.0);
    }

    @Override
    public void loadTotalCount(Context context) {
        // Counts through the application singleton and ignores the passed context, so any context
        // works here.
        setTotalCount(AlbumUtils.countMedia(AlbumApplication.getInstance()));
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public void loadCachedPhotos(Context context) {

    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }
}
