/*
 * Builds the 屏幕截图 album from six fixed screenshot folder paths within the inherited min and max
 * stamps. When mergeEnabled is true, both the video-named and photo-named date-range queries are
 * joined into one list and then sorted. Both counts are summed in that case. The no-argument
 * constructor leaves mergeEnabled false, so only one query's results and one count are kept.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotsAlbum extends AlbumExt implements Serializable {


  private static final long serialVersionUID = 8727616001000436520L;

  /**
   * 是否同时合并 queryPhotosByDateRange 的查询结果
   */
  private boolean mergeEnabled;

  /**
   * @param mergeEnabled 是否同时合并 queryPhotosByDateRange 的查询结果
   */
  public ScreenshotsAlbum(boolean mergeEnabled) {
    this.mergeEnabled = mergeEnabled;
    setTitle("屏幕截图");
  }

  public ScreenshotsAlbum() {
    setTitle("屏幕截图");
  }

  /**
   * A new list on every call. "Pictures/Screenshots" and "Pictures/ScreenShots" are separate
   * entries that differ only in case.
   */
  public static List<String> getPaths() {
    List<String> paths = new ArrayList<>();
    paths.add("Pictures/Screenshots");
    paths.add("DCIM/Screenshots");
    paths.add("Coolpad/Screenshots");
    paths.add("截屏");
    paths.add("Screenshot");
    paths.add("Pictures/ScreenShots");
    return paths;
  }

  @Override
  public void loadPhotos(Context context) {
    List<PhotoEntity> allPhotos = AlbumUtils.queryVideosByDateRange(context, getPaths(), getMinStamp(), getMaxStamp(), 0);
    // This query always runs, but its rows are kept only when mergeEnabled is true.
    List<PhotoEntity> allScreenPhotos = AlbumUtils.queryPhotosByDateRange(context, getPaths(), getMinStamp(), getMaxStamp(), 0);
    if (mergeEnabled) {
      // addAll appends the second result after the first, so the combined list is not one ordered
      // sequence until sortAll runs in setPhotos.
      allPhotos.addAll(allScreenPhotos);
    }

    setPhotos(allPhotos);
  }

  @Override
  public void setPhotos(List<PhotoEntity> photos) {
    if (photos == null || photos.isEmpty()) {
      return;
    }
    clear();
    for (PhotoEntity photo : photos) {
      addPhoto(photo);
    }
    // Sorting here restores one order over the concatenated results; it is skipped when the list
    // is null or empty.
    sortAll();
  }

  @Override
  public void loadTotalCount(Context context) {
    long totalCount = AlbumUtils.countPhotosByDateRange(context, getPaths(), getMinStamp(), getMaxStamp());
    if (mergeEnabled) {
      // With merging on, the total is the photo count plus the video count over the same paths and
      // range.
      totalCount += AlbumUtils.countVideosRange(context, getPaths(), getMinStamp(), getMaxStamp());
    }
    setTotalCount(totalCount);
  }

  @Override
  public void loadCachedPhotos(Context context) {
    // Only the first query is used for the cached list, whatever mergeEnabled is set to.
    List<PhotoEntity> cachedPhotos = AlbumUtils.
            queryVideosByDateRange(context, getPaths(), getMinStamp(), getMaxStamp(), 4);
    setCachedPhotos(cachedPhotos);
  }

  @Override
  public Observable<AlbumExt> loadAsync(Context context) {
    return null;
  }

  @Override
  protected boolean isMonthGroupingEnabled() {
    return true;
  }
}
