/*
 * Abstract base for albums that hold child albums as well as photos; subclasses fill the children
 * in loadChildren.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.List;

public abstract class SecondAlbum extends AlbumExt {

  /**
   * Stays null until setChildren is called; the getter returns the stored list itself.
   */
  private List<AlbumExt> children;

  @Override
  public void setPhotos(List<PhotoEntity> photos) {
    // A null or empty list returns before clear(), so existing photos stay.
    if (photos == null || photos.isEmpty()) {
      return;
    }
    clear();
    for (PhotoEntity photo : photos) {
      addPhoto(photo);
    }
  }

  public List<AlbumExt> getChildren() {
    return children;
  }

  public void setChildren(List<AlbumExt> children) {
    this.children = children;
  }

  public abstract void loadChildren(Context context);

}
