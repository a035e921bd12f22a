/*
 * Lists the 微信图库助手 album from the folder cameraFolder/appDisplayName, within the inherited min and
 * max stamps. loadPhotos passes the full queryVideosByDateRange result through setPhotos.
 * loadCachedPhotos runs the same query with 4 in place of 0. loadTotalCount stores
 * countPhotosByDateRange for the same paths and range.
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
 * 描述：微信图库助手
 */
public class WxAssistantAlbum extends AlbumExt implements Serializable {
  private static final long serialVersionUID = -612098208672358074L;

  public WxAssistantAlbum() {
    setTitle("微信图库助手");
  }

  /**
   * Builds a new single-entry list on each call, joining cameraFolder and appDisplayName with the
   * platform separator.
   */
  public static List<String> getPaths() {
    List<String> paths = new ArrayList<>();
    paths.add(AppConstants.cameraFolder.concat(File.separator).concat(AppConstants.appDisplayName));
    return paths;
  }

  @Override
  public void loadPhotos(Context context) {
    List<PhotoEntity> allPhotos = AlbumUtils.
            queryVideosByDateRange(context, getPaths(), getMinStamp(), getMaxStamp(), 0);
    setPhotos(allPhotos);
  }

  @Override
  public void setPhotos(List<PhotoEntity> photos) {
    // Returning before clear() keeps the old photos when the query gives null or an empty list.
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
    setTotalCount(AlbumUtils.countPhotosByDateRange(context, getPaths(), getMinStamp(), getMaxStamp()));
  }

  @Override
  public void loadCachedPhotos(Context context) {
    setCachedPhotos(AlbumUtils.
            queryVideosByDateRange(context, getPaths(), getMinStamp(), getMaxStamp(), 4));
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
