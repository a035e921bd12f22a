/*
 * Builds the ordered album list for the album screen and emits it once through an RxJava
 * Observable. The work runs only when the Observable is subscribed. Fixed system albums come
 * first, then one entry per stored custom album, then the children of the folder and location
 * groups, loaded against the injected Application. includeVideo picks the variants and is passed
 * into most albums, while forImport decides whether counts are loaded and empty albums dropped.
 */
package com.welbetro.album.model;

import android.app.Application;

import app.mvp.contract.AlbumContract;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.album.AllPhotoAndVideoAlbum;
import com.seldeno.picent.app.album.CollectAlbum;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.album.DCIMAlbum;
import com.seldeno.picent.app.album.FolderGroupAlbum;
import com.seldeno.picent.app.album.LocationAlbum;
import com.seldeno.picent.app.album.ScreenshotsAlbum;
import com.seldeno.picent.app.album.VideoAlbum;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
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

import lib.log.core.Logger;

@FragmentScope
public class AlbumModel extends BaseModel implements AlbumContract.AlbumModel2 {

    @Inject
    Gson gson;
    /**
     * Serves as the Context for child and count loading inside loadAlbums, and is set to null in
     * onDestroy.
     */
    @Inject
    Application application;

    @Inject
    public AlbumModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<List<AlbumExt>> loadAlbums(final boolean includeVideo, final boolean forImport) {
        return Observable.create(new ObservableOnSubscribe<List<AlbumExt>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<AlbumExt>> emitter) throws Exception {

                List<AlbumExt> listAlbum = new ArrayList<>();

                //首先根据includeVideo确定是否包含视频,这是最主要的分支条件

                if (includeVideo) {
                    listAlbum.add(new AllPhotoAndVideoAlbum());//所有图片和视频
                } else {
                    listAlbum.add(new AllPhotoAlbum());//所有图片
                }

                //相机相册,需要根据图片是否包含视频,存放不同的内容
                listAlbum.add(new DCIMAlbum(includeVideo));

                if (includeVideo) {
                    listAlbum.add(new VideoAlbum());//视频相册,只有在包含视频时才展示
                }

                listAlbum.add(new ScreenshotsAlbum(includeVideo));//所有截屏
                listAlbum.add(new CollectAlbum(includeVideo));//我的收藏

                //自定义相册列表
                List<AlbumEntity> allAlbums = AlbumUtils.getAllAlbums();
                for (AlbumEntity album : allAlbums) {
                    listAlbum.add(new CustomAlbum(album));
                }

                //存放图片的文件夹
                FolderGroupAlbum folderGroupAlbum = new FolderGroupAlbum(includeVideo);
                // loadChildren must run before getChildren. Only the children are added, never the
                // group album itself, and a null or empty child list adds nothing.
                folderGroupAlbum.loadChildren(application);
                List<AlbumExt> folderGroups = folderGroupAlbum.getChildren();
                if (folderGroups != null && !folderGroups.isEmpty()) {
                    listAlbum.addAll(folderGroups);
                }

                //地点识别
                LocationAlbum locationAlbum = new LocationAlbum();
                locationAlbum.loadChildren(application);
                List<AlbumExt> locationAlbums = locationAlbum.getChildren();
                if (locationAlbums != null && !locationAlbums.isEmpty()) {
                    listAlbum.addAll(locationAlbums);
                }

                List<AlbumExt> resultAlbum = new ArrayList<>();
                // When not importing, each album's count is loaded here and only albums above zero
                // survive, in the same order; a screenshots album with 0 items is dropped while
                // one with 3 stays. For import, no counts are loaded.
                if (!forImport) {//过滤掉空相册
                    for (AlbumExt album : listAlbum) {
                        album.loadTotalCount(application);
                        Logger.info("getAllAlbumFolder name:%s,count:%s",album.getTitle(),album.getTotalCount());
                        if (album.getTotalCount() > 0) {
                            resultAlbum.add(album);
                        }
                    }
                } else {
                    resultAlbum.addAll(listAlbum);
                }

                // Emits exactly one list and completes. An exception thrown anywhere above reaches
                // subscribers as onError instead.
                emitter.onNext(resultAlbum);
                emitter.onComplete();

            }
        });
    }


}
