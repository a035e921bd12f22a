/*
 * Builds the 最近添加 album from every photo whose datetaken is later than a cutoff 30 calendar days
 * before now. queryRecentPhotos and countRecentPhotos share the same where clause and a freshly
 * computed cutoff. loadPhotos passes 0 as the type argument, loadCachedPhotos passes 4, and
 * loadTotalCount stores the count.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecentlyAlbum extends AlbumExt implements Serializable{

  private static final long serialVersionUID = -2890280994003771814L;

  public RecentlyAlbum() {
    setTitle("最近添加");
  }

  /**
   * Uses Calendar.add on DAY_OF_MONTH instead of subtracting 30 × 86,400,000 ms. Stepping back 30
   * calendar days keeps the local wall-clock time even across a daylight-saving change. The cutoff
   * moves with each call, since it is read from the clock every time.
   */
  private static long getCutoffMillis() {
    Date now = new Date();
    Calendar c = Calendar.getInstance();
    c.setTime(now);
    c.add(Calendar.DAY_OF_MONTH, -30);
    return c.getTimeInMillis();
  }

  public static List<PhotoEntity> queryRecentPhotos(Context context, int type) {
    // The strict ">" excludes a photo taken exactly at the cutoff millisecond. The cutoff is sent
    // as a decimal string in the selection arguments.
    final String where = "datetaken> ? ";
    return AlbumUtils.queryPhotosWithLimit(context, where, new String[]{getCutoffMillis() + ""}, type);
  }

  public static long countRecentPhotos(Context context) {
    final String where = "datetaken> ? ";
    return AlbumUtils.countPhotos(context, where, new String[]{getCutoffMillis() + ""});
  }

  @Override
  public void loadPhotos(Context context) {
    List<PhotoEntity> allPhotos = queryRecentPhotos(context, 0);
    setPhotos(allPhotos);
  }

  @Override
  public void setPhotos(List<PhotoEntity> photos) {
    // Returning before clear() keeps the old photos when the query finds nothing.
    if (photos == null || photos.isEmpty()) {
      return;
    }
    clear();
    for (PhotoEntity photo : photos) {
      addPhoto(photo);
    }
  }

  @Override
  public void loadTotalCount(Context context) {
    setTotalCount(countRecentPhotos(context));
  }


  @Override
  public void loadCachedPhotos(Context context) {
    setCachedPhotos(queryRecentPhotos(context, 4));
  }


  @Override
  public Observable<AlbumExt> loadAsync(Context context) {
    return null;
  }


}
