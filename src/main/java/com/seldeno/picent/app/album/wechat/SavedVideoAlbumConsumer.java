/*
 * Ignores the AlbumExt it receives; for each one it calls loadTotalCount(null) and
 * updateTotalSize() on the held video album and then emits that album, so observers get it after
 * both calls.
 */
package com.seldeno.picent.app.album.wechat;

import com.seldeno.picent.app.album.AlbumExt;

import lib.log.core.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class SavedVideoAlbumConsumer implements Consumer<AlbumExt> {
    final WXVideoAlbum album;
    final ObservableEmitter emitter;

    SavedVideoAlbumConsumer(WXVideoAlbum album, ObservableEmitter emitter) {
      this.album = album;
      this.emitter = emitter;
    }

    @Override
    public void accept(AlbumExt albumExt) throws Exception {
      Logger.log("[WXVideoAlbum] [snippetLoadAllPhoto] accept 保存的而视频片分段加载");
      album.loadTotalCount(null);
      album.updateTotalSize();
      emitter.onNext(album);
    }
  }
