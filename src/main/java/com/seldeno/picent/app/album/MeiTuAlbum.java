/*
 * Lists the deprecated 今日美图 album from one folder under AppConstants.cameraFolder, limited by the
 * inherited min and max stamps. loadPhotos sends the full AlbumUtils query through setPhotos.
 * loadCachedPhotos stores the same query run with 4 instead of 0 as its last argument.
 * loadTotalCount stores a separate count over the same paths and range.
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

@Deprecated
public class MeiTuAlbum extends AlbumExt implements Serializable{
  private static final long serialVersionUID = -612098208672358074L;

  public MeiTuAlbum() {
    setTitle("今日美图");
  }

  /**
   * Builds a new list on each call, so callers may change it freely; the entry is cameraFolder,
   * the platform separator, then todayBeautyTitle.
   */
  public static List<String> getPaths() {
    List<String> paths = new ArrayList<>();
    paths.add(AppConstants.cameraFolder.concat(File.separator).concat(AppConstants.todayBeautyTitle));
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
    // Returning before clear() means a reload that finds nothing keeps the photos already held.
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
