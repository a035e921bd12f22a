/*
 * Lists the child albums of a SecondAlbum and loads each child's cached photos. The list is
 * emitted once on the subscribing thread.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.SecondAlbum;
import com.seldeno.picent.contract.AlbumContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

import javax.inject.Inject;

/**
 * <pre>
 *     desc   : 二级分类相册 Model
 * </pre>
 */
@ActivityScope
public class SecondSortModel extends BaseModel implements AlbumContract.AlbumContractModel {

    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public SecondSortModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<List<AlbumExt>> getAlbums(final SecondAlbum secondAlbum) {
        return Observable.create((ObservableEmitter<List<AlbumExt>> emitter) -> {
            // loadChildren must run before getChildren, so the list reflects this load.
            secondAlbum.loadChildren(application);
            List<AlbumExt> children = secondAlbum.getChildren();
            // A null child list skips the loop and is emitted as null, which RxJava 2's emitter
            // turns into a NullPointerException error.
            if (children != null) {
                for (AlbumExt child : children) {
                    child.loadCachedPhotos(application);
                }
            }

            emitter.onNext(children);
            emitter.onComplete();
        });
    }
}
