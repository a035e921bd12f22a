/*
 * Album screen contract: the model's loadAlbums emits List<AlbumExt>, the exact type the view's
 * Observer accepts, so one can subscribe the other directly; the callback takes no arguments.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.app.album.AlbumExt;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface AlbumContract3 {
    interface AlbumView extends IView {
        Observer<List<AlbumExt>> observeAlbums();
    }

    interface AlbumModel2 extends IModel {
        Observable<List<AlbumExt>> loadAlbums();
    }

    interface AlbumCallback {
        void onAlbumSelected();
    }
}
