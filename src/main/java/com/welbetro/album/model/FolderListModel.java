/*
 * Loads the sub-albums of one grouping album, chosen by a type label, and emits them once through
 * an RxJava Observable that works on subscription. The smart-recognition label selects the AI sort
 * album's children, and the location label selects the location album's children. Each group is
 * loaded with the passed Context before its children are read.
 */
package com.welbetro.album.model;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.mvp.contract.MediaContract;

import com.seldeno.picent.app.album.AISortAlbum;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.LocationAlbum;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class FolderListModel extends BaseModel implements MediaContract.MediaModel {


    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FolderListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<AlbumExt>> scanAlbums(Context context, final String type) {
        return Observable.create(new ObservableOnSubscribe<List<AlbumExt>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AlbumExt>> emitter) throws Exception {
                List<AlbumExt> listAlbums = new ArrayList<>();
                // Matching is exact on the label text. A null, empty or unknown type keeps the
                // initial empty list, which is emitted as a normal result.
                if (!TextUtils.isEmpty(type) && type.equals("智能识别")) {
                    AISortAlbum faceAlbum = new AISortAlbum();
                    faceAlbum.loadChildren(context);
                    listAlbums = faceAlbum.getChildren();
                } else if (!TextUtils.isEmpty(type) && type.equals("地点识别")) {
                    LocationAlbum locationAlbum = new LocationAlbum();
                    locationAlbum.loadChildren(context);
                    listAlbums = locationAlbum.getChildren();
                }

                // Only a null children list from a recognized type becomes an error.
                if (listAlbums != null) {
                    emitter.onNext(listAlbums);
                } else {
                    emitter.onError(new Throwable("获取当前文件夹列表失败"));
                }
                emitter.onComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
