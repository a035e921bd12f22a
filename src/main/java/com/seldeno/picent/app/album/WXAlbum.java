/*
 * Builds the deprecated 微信图库助手 album by scanning the folder from AlbumUtils.getExternalAppDir. The
 * path is read once, in the constructor, and kept in dbPath. Each of the three load methods scans
 * that folder again with 0L for both stamps and MEDIA_TYPE_ALL. loadTotalCount keeps only the size
 * of the scan, while loadCachedPhotos stores the whole result.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：微信图库助手
 */
@Deprecated
public class WXAlbum extends AlbumExt implements Serializable{

  private static final long serialVersionUID = -438155439916743768L;
  /**
   * Set once at construction; a folder change after that is not picked up by later loads.
   */
  private String dbPath;

  public WXAlbum() {
    setTitle("微信图库助手");
    dbPath =  AlbumUtils.getExternalAppDir();
  }

  @Override
  public void loadPhotos(Context context) {
    List<PhotoEntity> allVideoPhotos = AlbumUtils.scanFolderPhotos(dbPath, 0L, 0L, AlbumUtils.MEDIA_TYPE_ALL);
    setPhotos(allVideoPhotos);
    // Runs even when setPhotos returned early on an empty scan, so it then sorts whatever was
    // already held.
    sortAll();
  }

  @Override
  public void setPhotos(List<PhotoEntity> photos) {
    // A null or empty scan returns before clear(), so earlier photos remain.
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
    setTotalCount(AlbumUtils.scanFolderPhotos(dbPath, 0L, 0L, AlbumUtils.MEDIA_TYPE_ALL).size());
  }


  @Override
  public void loadCachedPhotos(Context context) {
    setCachedPhotos(AlbumUtils.scanFolderPhotos(dbPath, 0L, 0L, AlbumUtils.MEDIA_TYPE_ALL));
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
