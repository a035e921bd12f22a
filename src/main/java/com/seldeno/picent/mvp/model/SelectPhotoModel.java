/*
 * Builds the album list for photo selection when subscribed, and emits it once as a single list.
 * Fixed albums come first, then the user's custom albums, then folder-group and location children.
 * includeVideo decides three things: the first entry, whether a video album is added, and the flag
 * passed to CollectAlbum. The folder and location containers are flattened, so only their children
 * appear.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.album.AllPhotoAndVideoAlbum;
import com.seldeno.picent.app.album.CollectAlbum;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.album.DCIMAlbum;
import com.seldeno.picent.app.album.FolderGroupAlbum;
import com.seldeno.picent.app.album.LocationAlbum;
import com.seldeno.picent.app.album.RecentUseAlbum;
import com.seldeno.picent.app.album.ScreenshotsAlbum;
import com.seldeno.picent.app.album.VideoAlbum;
import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.contract.AlbumSelectContract;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class SelectPhotoModel extends BaseModel implements AlbumSelectContract.AlbumSelectModel {

    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public SelectPhotoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override public Observable<List<AlbumExt>> loadAlbums(final boolean includeVideo) {
        return  Observable.create(new ObservableOnSubscribe<List<AlbumExt>>() {
            @Override public void subscribe(ObservableEmitter<List<AlbumExt>> emitter) throws Exception {
                // The emitted list keeps this insertion order. With includeVideo false, it runs:
                // all photos, person, recent, DCIM, screenshots, collect. Then come the custom,
                // folder and location albums.
                List<AlbumExt> albums = new ArrayList<>();

                       //所有图片 [所有图片，小视频]
                if (includeVideo) {
                    // With includeVideo true, the fixed part has 7 entries instead of 6: this
                    // combined album replaces AllPhotoAlbum, and VideoAlbum is added.
                    albums.add(new AllPhotoAndVideoAlbum());
                } else {
                    albums.add(new AllPhotoAlbum());
                }

                //人物相册
                albums.add(PersonScanManager.getInstance().getAlbum());

                //最近使用
                albums.add(new RecentUseAlbum());

                //照片
                albums.add(new DCIMAlbum());

                //视频 [照片，视频]
                if (includeVideo) {
                    albums.add(new VideoAlbum());
                }

                //截屏 [图片+视频，图片]
                albums.add(new ScreenshotsAlbum());

                //收藏 [图片+视频，图片]
                albums.add(new CollectAlbum(includeVideo));

                //自定义相册
                List<AlbumEntity> customAlbums = AlbumUtils.getAllAlbums();
                // Adds one CustomAlbum per stored AlbumEntity, in the order AlbumUtils returns
                // them.
                for (AlbumEntity customAlbum : customAlbums) {
                    albums.add(new CustomAlbum(customAlbum));
                }

                /**
                 * 照片分组
                 */
                FolderGroupAlbum root = new FolderGroupAlbum(application);
                root.loadChildren(application);
                List<AlbumExt> children = root.getChildren();
                if (children != null && !children.isEmpty()) {
                    albums.addAll(children);
                }

                /**
                 * 地点相册容器
                 */
                LocationAlbum locationroot = new LocationAlbum();
                locationroot.loadChildren(application);
                List<AlbumExt> locationchildren = locationroot.getChildren();
                if (locationchildren != null && !locationchildren.isEmpty()) {
                    albums.addAll(locationchildren);
                }

                emitter.onNext(albums);
                emitter.onComplete();
            }
        });
    }
}
