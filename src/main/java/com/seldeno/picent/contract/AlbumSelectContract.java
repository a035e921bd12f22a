/*
 * Pairs a model that loads albums, with or without video, with a view observer for the resulting
 * list. The listener reports a selection and flags whether everything was chosen.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.app.album.AlbumExt;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface AlbumSelectContract {
  interface AlbumSelectView extends IView {
    Observer<List<AlbumExt>> getAlbumObserver();
  }

  interface AlbumSelectModel extends IModel {
    /**
     * includeVideo is passed through to the model unchanged.
     */
    Observable<List<AlbumExt>> loadAlbums(boolean includeVideo);
  }

  interface AlbumSelectListener {
    void onSelected(boolean isAll);
  }
}
