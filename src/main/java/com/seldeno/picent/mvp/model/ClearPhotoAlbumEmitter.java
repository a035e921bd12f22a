/*
 * For each AlbumExt received, sends the ClearPhotoModel's albums field, not the album itself, to
 * the ObservableEmitter captured at construction.
 */
package com.seldeno.picent.mvp.model;

import com.seldeno.picent.app.album.AlbumExt;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class ClearPhotoAlbumEmitter implements Consumer<AlbumExt> {
    final ClearPhotoModel model;
    final ObservableEmitter emitter;

    ClearPhotoAlbumEmitter(ClearPhotoModel model, ObservableEmitter emitter) {
        this.model = model;
        this.emitter = emitter;
    }

    @Override
    public void accept(AlbumExt albumExt) throws Exception {
        // The field is read on every call, so each emission carries its current value.
        emitter.onNext(model.albums);
    }
}
