/*
 * RxJava Consumer that, for each AlbumExt it receives, pushes the owning ClearPhotoModel's albums
 * field to the stored emitter rather than the received album.
 */
package com.seldeno.picent.mvp.model;

import com.seldeno.picent.app.album.AlbumExt;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class ClearPhotoAlbumConsumer implements Consumer<AlbumExt> {
    final ClearPhotoModel model;
    final ObservableEmitter emitter;

    ClearPhotoAlbumConsumer(ClearPhotoModel model, ObservableEmitter emitter) {
        this.model = model;
        this.emitter = emitter;
    }

    @Override
    public void accept(AlbumExt albumExt) throws Exception {
        // albums is read when each item arrives, so the next emission reflects any change to it.
        emitter.onNext(model.albums);
    }
}
