/*
 * Lists the deprecated music album from the folder cameraFolder/musicAlbumTitle, limited by the
 * inherited min and max stamps. loadPhotos passes the full queryPhotosByDateRange result through
 * setPhotos. loadCachedPhotos runs the same query with 4 in place of 0. loadTotalCount takes its
 * number from countVideosRange over the same paths and range.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：音乐相册
 */
@Deprecated
public class MusicAlbum extends AlbumExt implements Serializable{

  private static final long serialVersionUID = -612098208672358074L;

  public MusicAlbum() {
    setTitle("音乐相册");
  }

  /**
   * A fresh single-entry list on each call, joined with the platform separator, so a caller's
   * edits never reach later loads.
   */
  public static List<String> getPaths() {
    List<String> paths = new ArrayList<>();
    paths.add(AppConstants.cameraFolder.concat(File.separator).concat(AppConstants.musicAlbumTitle));
    return paths;
  }

  @Override
  public void loadPhotos(Context context) {
    List<PhotoEntity> allPhotos = AlbumUtils.
            queryPhotosByDateRange(context, getPaths(), getMinStamp(), getMaxStamp(), 0);
    setPhotos(allPhotos);
  }

  @Override
  public void setPhotos(List<PhotoEntity> photos) {
    // Returning before clear() keeps the previous photos when a query yields null or nothing.
    if (photos == null || photos.isEmpty()) {
      return;
    }
    clear();
    for(PhotoEntity photo : photos) {
      addPhoto(photo);
    }
  }

  @Override
  public void loadTotalCount(Context context) {
    setTotalCount(AlbumUtils.countVideosRange(context, getPaths(), getMinStamp(), getMaxStamp()));
  }

  @Override
  public void loadCachedPhotos(Context context) {
    setCachedPhotos(AlbumUtils.
            queryPhotosByDateRange(context, getPaths(), getMinStamp(), getMaxStamp(), 4));
  }

  @Override
  public boolean isCheckable() {
    return false;
  }

  @Override
  public Observable<AlbumExt> loadAsync(Context context) {
    return null;
  }
}
