/*
 * Builds the album lists for the album screens and creates custom albums. Each method does its
 * work inside Observable.create, so the queries run on the subscribing thread at every
 * subscription. getAllAlbums and getAlbums assemble candidate albums and load each one's cached
 * photos and total count through the injected Application. They then emit the albums that pass a
 * shared filter once before completing. getAlbum inserts a named album and emits it.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.album.CollectAlbum;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.album.DCIMAlbum;
import com.seldeno.picent.app.album.FolderGroupAlbum;
import com.seldeno.picent.app.album.LocationAlbum;
import com.seldeno.picent.app.album.RecentlyAlbum;
import com.seldeno.picent.app.album.ScreenshotsAlbum;
import com.seldeno.picent.app.album.VideoAlbum;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.contract.AlbumListContract;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class ClassificationModel extends BaseModel implements AlbumListContract.AlbumListContractModel {
    @Inject
    Gson gson;

    @Inject
    public ClassificationModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public void onDestroy() {
        // The observables read application when they run, so one subscribed after onDestroy passes
        // null to the album loaders.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Inject
    Application application;

    /**
     * The list is built in this order: all photos, custom albums, DCIM, screenshots, collect
     * album, the folder group's children, then the children of the group of folders holding only
     * videos. Albums that are not checkable and have no cached photos are dropped.
     */
    public Observable<List<AlbumExt>> getAllAlbums() {
        return Observable.create(emitter -> {
            List<AlbumExt> result = new ArrayList<>();

            // 所有照片
            AllPhotoAlbum allPhotoAlbum = new AllPhotoAlbum();
            result.add(allPhotoAlbum);
            // 自定义相册
            List<AlbumEntity> albumEntities = AlbumUtils.getAllAlbums();
            // Custom albums come from AlbumUtils.getAllAlbums() and keep that list's order.
            for (AlbumEntity albumEntity : albumEntities) {
                CustomAlbum customAlbum = new CustomAlbum(albumEntity);
                result.add(customAlbum);
            }
            // DCIM相册
            result.add(new DCIMAlbum());
            // 截屏相册
            result.add(new ScreenshotsAlbum());
            // 收藏
            CollectAlbum collectAlbum = new CollectAlbum(true);
            result.add(collectAlbum);
            // 文件夹
            FolderGroupAlbum folderGroupAlbum = new FolderGroupAlbum(application);
            folderGroupAlbum.loadChildren(application);

            List<AlbumExt> children = folderGroupAlbum.getChildren();
            // A null or empty child list is skipped rather than added.
            if (children != null && !children.isEmpty()) {
                result.addAll(children);
            }

            FolderGroupAlbum videoFolderGroupAlbum = new FolderGroupAlbum(application, true);
            videoFolderGroupAlbum.loadChildren(application);

            List<AlbumExt> videoChildren = videoFolderGroupAlbum.getChildren();
            if (videoChildren != null && !videoChildren.isEmpty()) {
                result.addAll(videoChildren);
            }
            List<AlbumExt> albums = new ArrayList<>();
            for (AlbumExt album : result) {
                // Cached photos and total count are loaded for every candidate before the test
                // below, which reads getCachedPhotos() for albums that are not checkable.
                album.loadCachedPhotos(application);
                album.loadTotalCount(application);
                // Checkable albums are kept even when empty. A non-checkable album is kept only
                // with at least one cached photo, so one with a null or zero-size cache is
                // dropped.
                if (album.isCheckable()) {
                    albums.add(album);
                } else {
                    if (album.getCachedPhotos() != null && album.getCachedPhotos().size() > 0) {
                        albums.add(album);
                    }
                }
            }
            emitter.onNext(albums);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<AlbumExt>> getAlbums() {
        return Observable.create(emitter -> {
            List<AlbumExt> result = new ArrayList<>();
            result.add(new RecentlyAlbum());
            result.add(new VideoAlbum());
            result.add(new CollectAlbum());
            result.add(new DCIMAlbum());
            result.add(new ScreenshotsAlbum());
            // The folder group is added as a single entry here, not expanded into its children as
            // in getAllAlbums.
            result.add(new FolderGroupAlbum(application));
            result.add(new LocationAlbum());
            // 自定义相册
            List<AlbumEntity> albumEntities = AlbumUtils.getAllAlbums();
            for (AlbumEntity albumEntity : albumEntities) {
                CustomAlbum customAlbum = new CustomAlbum(albumEntity);
                result.add(customAlbum);
            }
            List<AlbumExt> albums = new ArrayList<>();
            for (AlbumExt album : result) {
                album.loadCachedPhotos(application);
                album.loadTotalCount(application);
                if (album.isCheckable()) {
                    albums.add(album);
                } else {
                    if (album.getCachedPhotos() != null && album.getCachedPhotos().size() > 0) {
                        albums.add(album);
                    }
                }
            }
            emitter.onNext(albums);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<AlbumExt> getAlbum(String name) {
        return Observable.create(emitter -> {
            AlbumEntity albumEntity = new AlbumEntity();
            albumEntity.setName(name);
            long id = AlbumUtils.insertAlbum(albumEntity);
            if (id > 0) {
                CustomAlbum customAlbum = new CustomAlbum(albumEntity);
                emitter.onNext(customAlbum);
                emitter.onComplete();
            }
        });
    }
}
