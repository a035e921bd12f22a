/*
 * Disposable whose dispose removes the saved-photo load listener from the SavedScanFilter
 * singleton's scanner, so later scans stop calling it while other listeners on that scanner stay
 * registered.
 */
package com.seldeno.picent.app.album.wechat;

import io.reactivex.disposables.Disposable;

class SavedPhotoAlbumDisposable implements Disposable {
    final SavedPhotoAlbum album;
    final SavedPhotoAlbum.SavedPhotoLoadListener listener;

    SavedPhotoAlbumDisposable(SavedPhotoAlbum album, SavedPhotoAlbum.SavedPhotoLoadListener listener) {
      this.album = album;
      this.listener = listener;
    }

    @Override
    public void dispose() {
      SavedScanFilter.getInstance().getScanner().removeListener(listener);
    }

    @Override
    public boolean isDisposed() {
      return false;
    }
  }
