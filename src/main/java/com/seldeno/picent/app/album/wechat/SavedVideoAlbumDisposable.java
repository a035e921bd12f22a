/*
 * Disposable whose dispose takes the saved-video load listener off the SavedScanFilter singleton's
 * scanner, the same scanner the saved-photo listener uses, so only this listener stops.
 */
package com.seldeno.picent.app.album.wechat;

import io.reactivex.disposables.Disposable;

class SavedVideoAlbumDisposable implements Disposable {
    final SavedVideoAlbum album;
    final SavedVideoAlbum.SavedVideoLoadListener listener;

    SavedVideoAlbumDisposable(SavedVideoAlbum album, SavedVideoAlbum.SavedVideoLoadListener listener) {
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
