/*
 * Disposable whose dispose removes the thumbnail load listener from the scanner that
 * WeChatPhotoScanner.getInstance() returns, stopping further callbacks to it without stopping the
 * scan or other listeners.
 */
package com.seldeno.picent.app.album.wechat;

import io.reactivex.disposables.Disposable;

class ThumbnailPhotoAlbumDisposable implements Disposable {
    final ThumbnailPhotoAlbum album;
    final ThumbnailPhotoAlbum.ThumbnailLoadListener listener;

    ThumbnailPhotoAlbumDisposable(ThumbnailPhotoAlbum album, ThumbnailPhotoAlbum.ThumbnailLoadListener listener) {
      this.album = album;
      this.listener = listener;
    }

    @Override
    public void dispose() {
      WeChatPhotoScanner.getInstance().getScanner().removeListener(listener);
    }

    @Override
    public boolean isDisposed() {
      return false;
    }
  }
