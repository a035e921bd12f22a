/*
 * Pairs a model that loads either one album by id or every album with a view offering a matching
 * observer for each result. AlbumListListener declares no members.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.app.album.AlbumExt;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface AlbumListContract {
  interface AlbumListContractView extends IView {
    Observer<AlbumExt> getAlbumObserver();

    Observer<List<AlbumExt>> getAlbumsObserver();
  }

  interface AlbumListContractModel extends IModel {
    Observable<AlbumExt> getAlbum(String albumId);

    Observable<List<AlbumExt>> getAlbums();
  }

  interface AlbumListListener {

  }
}
