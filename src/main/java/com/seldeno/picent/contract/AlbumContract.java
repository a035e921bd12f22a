/*
 * Pairs a model that builds an album list from a SecondAlbum with a view observer. The list types
 * match, so that observer can subscribe to the model's stream directly.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.SecondAlbum;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface AlbumContract {
  interface AlbumContractView extends IView {
    Observer<List<AlbumExt>> getAlbumObserver();
  }

  interface AlbumContractModel extends IModel {
    Observable<List<AlbumExt>> getAlbums(SecondAlbum secondAlbum);
  }
}
