/*
 * Builds the 视频 album from three AlbumUtils calls that take no paths or dates. loadPhotos passes
 * getVideosFromAll through setPhotos, loadTotalCount stores getVideoCount, and loadCachedPhotos
 * stores getFirst4Videos.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：视频
 */
public class VideoAlbum extends AlbumExt implements Serializable{
  private static final long serialVersionUID = 5595368748600570753L;



  public VideoAlbum() {
    setTitle("视频");
  }



  @Override
  public void loadPhotos(Context context) {
    List<PhotoEntity> allVideoPhotos = AlbumUtils.getVideosFromAll(context);
    setPhotos(allVideoPhotos);
  }

  @Override
  public void setPhotos(List<PhotoEntity> photos) {
    // A null or empty list leaves the current photos, since the return comes before clear().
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
    setTotalCount(AlbumUtils.getVideoCount(context));
  }


  @Override
  public void loadCachedPhotos(Context context) {
    setCachedPhotos(AlbumUtils.getFirst4Videos(context));
  }



  @Override
  public Observable<AlbumExt> loadAsync(Context context) {
    return null;
  }
}
