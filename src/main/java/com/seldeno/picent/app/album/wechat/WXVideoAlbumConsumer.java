/*
 * For each AlbumExt, which it ignores, it logs how many photos chatVideoAlbum holds, 0 when that
 * list is null, then calls loadTotalCount(null) and updateTotalSize() on the album and emits the
 * album itself.
 */
package com.seldeno.picent.app.album.wechat;

import com.seldeno.picent.app.album.AlbumExt;

import lib.log.core.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class WXVideoAlbumConsumer implements Consumer<AlbumExt> {
    final WXVideoAlbum album;
    final ObservableEmitter emitter;

    WXVideoAlbumConsumer(WXVideoAlbum album, ObservableEmitter emitter) {
      this.album = album;
      this.emitter = emitter;
    }

    @Override
    public void accept(AlbumExt albumExt) throws Exception {
      Logger.logFormat("[WXVideoAlbum] [snippetLoadAllPhoto] accept 聊天视频分段加载 ,%s",album.chatVideoAlbum.getPhotos()==null?0:album.chatVideoAlbum.getPhotos().size());
      album.loadTotalCount(null);
      album.updateTotalSize();
      emitter.onNext(album);
    }
  }
