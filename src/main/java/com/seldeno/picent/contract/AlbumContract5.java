/*
 * Album screen contract: the model turns a chosen album into an Observable of AlbumExt, the view
 * supplies an Observer for it, and a separate callback reports album choices.
 */
package com.seldeno.picent.contract;

import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface AlbumContract5 {

    interface AlbumSelectionListener {
        void onAlbumSelected(Context context, AlbumExt selectedAlbum);
    }

    interface View2 extends IView {
        Observer<AlbumExt> albumObserver();
    }

    interface Model extends IModel {
        Observable<AlbumExt> requestAlbum(Context context, AlbumExt selectedAlbum);
        Observable<AlbumExt> requestAlbumUpdate(Context context, AlbumExt aAlbumExt);
    }

}
