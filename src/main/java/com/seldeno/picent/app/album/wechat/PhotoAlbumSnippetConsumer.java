/*
 * Ignores the AlbumExt it receives; for each one it calls loadTotalCount(null) and
 * updateTotalSize() on the held photo album and only then passes that album to the emitter, so
 * observers get it after both calls have run.
 */
package com.seldeno.picent.app.album.wechat;

import com.seldeno.picent.app.album.AlbumExt;

import lib.log.core.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class PhotoAlbumSnippetConsumer implements Consumer<AlbumExt> {
    final PhotoAlbum album;
    final ObservableEmitter emitter;

    PhotoAlbumSnippetConsumer(PhotoAlbum album, ObservableEmitter emitter) {
      this.album = album;
      this.emitter = emitter;
    }

    @Override
    public void accept(AlbumExt albumExt) throws Exception {
      Logger.log("[PhotoAlbum] [snippetLoadAllPhoto] accept 缩略图片分段加载");
      album.loadTotalCount(null);
      album.updateTotalSize();
      emitter.onNext(album);
    }
  }
