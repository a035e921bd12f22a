/*
 * Builds album lists and photo selections for a sort screen from local media, plus a
 * recommended-image request and a change stream for WeChat data. Each method returns a cold
 * Observable whose body runs on the subscriber's thread and reads the injected Application at that
 * moment, so it must be subscribed before onDestroy clears that field. Both album-list methods
 * follow one pattern: assemble AlbumExt instances, load each one's count and cached photos, then
 * keep those that are always shown or have cached photos. The media, folder and screen observers
 * created in the constructor feed only observeWeixinData.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.CollectAlbum;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.album.DCIMAlbum;
import com.seldeno.picent.app.album.FolderGroupAlbum;
import com.seldeno.picent.app.album.LocationAlbum;
import com.seldeno.picent.app.album.MeiTuAlbum;
import com.seldeno.picent.app.album.MusicAlbum;
import com.seldeno.picent.app.album.PuzzleAlbum;
import com.seldeno.picent.app.album.RecentlyAlbum;
import com.seldeno.picent.app.album.ScreenshotsAlbum;
import com.seldeno.picent.app.album.VideoAlbum;
import com.seldeno.picent.app.album.WXAlbum;
import com.seldeno.picent.app.album.observer.FileObserver;
import com.seldeno.picent.app.album.wechat.EmojiAlbum;
import com.seldeno.picent.app.album.wechat.PhotoAlbum;
import com.seldeno.picent.app.album.wechat.WXVideoAlbum;
import com.seldeno.picent.app.album.observer.MediaStoreObserver;
import com.seldeno.picent.app.album.observer.ScreenObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.core.contract.SortContract;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.WeixinData;
import com.seldeno.picent.mvp.model.api.service.ApiService;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@Deprecated
@FragmentScope
public class SortModel extends BaseModel implements SortContract.Model {

    @Inject
    Gson gson;
    @Inject
    Application application;
    private MediaStoreObserver mediaObserver;
    private FileObserver folderObserver;
    private ScreenObserver screenObserver;
    /**
     * The same WeixinData object is emitted on every change signal, so subscribers must re-read
     * its contents rather than wait for a new object.
     */
    private WeixinData weixinData;

    @Inject
    public SortModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
        mediaObserver = new MediaStoreObserver();
        folderObserver = new FileObserver();
        screenObserver = ScreenObserver.getInstance();
        weixinData = new WeixinData(new PhotoAlbum(), new WXVideoAlbum(), EmojiAlbum.getInstance());
    }

    @Override
    public Observable<List<AlbumExt>> getAlbums() {
        return Observable.create((ObservableOnSubscribe<List<AlbumExt>>) e -> {

            // Built-in albums come first in a fixed order, followed by one CustomAlbum per stored
            // album entity, and the result keeps that order.
            List<AlbumExt> albums = new ArrayList<>();
            albums.add(new RecentlyAlbum());
            albums.add(new VideoAlbum());
            albums.add(new CollectAlbum());
            albums.add(new DCIMAlbum());
            albums.add(new ScreenshotsAlbum());
            albums.add(new FolderGroupAlbum(application));
            albums.add(new MusicAlbum());
            albums.add(new PuzzleAlbum());
            albums.add(new WXAlbum());
            albums.add(new MeiTuAlbum());
            albums.add(new LocationAlbum());

            List<AlbumEntity> customAlbumEntities = AlbumUtils.getAllAlbums();
            for (AlbumEntity customAlbumEntity : customAlbumEntities) {
                albums.add(new CustomAlbum(customAlbumEntity));
            }

            List<AlbumExt> result = new ArrayList<>();
            // Each album loads its total count and cached photos here, on the subscription thread.
            // An album not flagged always-shown is dropped when its cached list is null or empty;
            // for example, a puzzle album with zero cached photos never reaches the view.
            for (AlbumExt album : albums) {
                album.loadTotalCount(application);
                album.loadCachedPhotos(application);
                if (album.isAlwaysShown()) {
                    result.add(album);
                } else {
                    if (album.getCachedPhotos() != null && album.getCachedPhotos().size() > 0) {
                        result.add(album);
                    }
                }
            }
            e.onNext(result);
            e.onComplete();
        });
    }

    @Override
    public Observable<WeixinData> observeWeixinData() {
        return Observable.create((ObservableOnSubscribe<WeixinData>) e -> {
            // The inner subscription to the merged change streams is handed to the emitter, so
            // disposing the returned Observable also stops listening. sample(800 ms) emits at most
            // the latest signal per 800 ms window; for example, ten file events inside one window
            // produce a single emission.
            e.setDisposable(mediaObserver.observe(application)
                    .mergeWith(folderObserver.observe(application))
                    .mergeWith(screenObserver.observe(application))
                    .sample(800, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(x -> e.onNext(weixinData)));
            // Emits the current data once right away so the subscriber does not wait for the first
            // change; this stream never completes on its own.
            e.onNext(weixinData);
        });
    }

    /***
     * 获取所有相册，包括个人相册
     * */
    public Observable<List<AlbumExt>> getAllAlbums() {
        // Differs from getAlbums in four ways. The list starts with the all-photos album and puts
        // custom albums right after it. The collect album is created with the true flag. Folder
        // albums are flattened: the children of the normal folder group, and of the second group
        // built with true, are added one by one instead of the group itself.
        return Observable.create(new ObservableOnSubscribe<List<AlbumExt>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AlbumExt>> e) {
                List<AlbumExt> albums = new ArrayList<>();

                //所有照片
                albums.add(new AllPhotoAlbum());


                //自定义相册
                List<AlbumEntity> customAlbumEntities = AlbumUtils.getAllAlbums();
                for (AlbumEntity customAlbumEntity : customAlbumEntities) {
                    albums.add(new CustomAlbum(customAlbumEntity));
                }


                // 相机、截屏、收藏、拼图、微信、美图和文件夹相册
                albums.add(new DCIMAlbum());
                albums.add(new ScreenshotsAlbum());
                albums.add(new CollectAlbum(true));
                albums.add(new PuzzleAlbum());
                albums.add(new WXAlbum());
                albums.add(new MeiTuAlbum());

                FolderGroupAlbum folderGroupAlbum = new FolderGroupAlbum(application);
                folderGroupAlbum.loadChildren(application);
                List<AlbumExt> folderAlbumList = folderGroupAlbum.getChildren();
                if (folderAlbumList != null && !folderAlbumList.isEmpty()) {
                    albums.addAll(folderAlbumList);
                }

                FolderGroupAlbum folderOtherGroupAlbum = new FolderGroupAlbum(application, true);
                folderOtherGroupAlbum.loadChildren(application);
                List<AlbumExt> folderOtherAlbumList = folderOtherGroupAlbum.getChildren();
                if (folderOtherAlbumList != null && !folderOtherAlbumList.isEmpty()) {
                    albums.addAll(folderOtherAlbumList);
                }

                // Uses the same keep rule as getAlbums: an always-shown album stays, and any other
                // album needs at least one cached photo.
                List<AlbumExt> result = new ArrayList<>();
                for (AlbumExt album : albums) {
                    album.loadTotalCount(application);
                    album.loadCachedPhotos(application);
                    if (album.isAlwaysShown()) {
                        result.add(album);
                    } else {
                        if (album.getCachedPhotos() != null && album.getCachedPhotos().size() > 0) {
                            result.add(album);
                        }
                    }
                }
                e.onNext(result);
                e.onComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gson = null;
        application = null;
    }

    @Override
    public Observable<AlbumExt> getAlbumByName(String albumName) {
        // Creates rather than looks up: it inserts a new custom album with the given name through
        // AlbumUtils, then wraps the same entity in a CustomAlbum. When insertAlbum returns 0 or
        // less, the Observable emits nothing and does not complete.
        return Observable.create(e -> {
            AlbumEntity customAlbumEntity = new AlbumEntity();
            customAlbumEntity.setName(albumName);
            long albumId = AlbumUtils.insertAlbum(customAlbumEntity);
            if (albumId > 0) {
                CustomAlbum customAlbum = new CustomAlbum(customAlbumEntity);
                e.onNext(customAlbum);
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<BaseJson<List<List<RecommendImageEntity>>>> getRecommendImages() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getRecommendImages(1, "0");
    }


    @Override
    public Observable<List<PhotoEntity>> getSelfPhotoVideoData(int count) {
        // Picks the photos of a single day from the camera album: the first day list, in the day
        // map's key order, that holds more than 5 items. With day lists of sizes 3, 8 and 20, the
        // 8-item list is taken.
        return Observable.create((ObservableOnSubscribe<List<PhotoEntity>>) e -> {
            Logger.log("[SortModel] [getSelfPhotoVideoData] 本地模板获取完毕");
            List<PhotoEntity> allDatas = new ArrayList<>();

            //从相机这里拿数据
            DCIMAlbum dcimAlbum = new DCIMAlbum();
            dcimAlbum.loadPhotos(application);
            Logger.log("[SortModel] [getSelfPhotoVideoData] 相机数据获取完毕");
            TreeMap<HeaderEntity, List<PhotoEntity>> dcimAllData = dcimAlbum.getDayMap();
            if (dcimAllData != null) {
                for (List<PhotoEntity> values : dcimAllData.values()) {
                    if (values.size() > 5) {
                        Logger.log("[SortModel] [getSelfPhotoVideoData] 日列表获取完毕");
                        allDatas = values;
                        break;
                    }
                }
            }

            // 数据量太大时排序很慢，只在 10 到 50 张之间排序
            if (allDatas.size() <= 50 && allDatas.size() >= 10) {
                // Only lists of 10 to 50 items are sorted, so the 8-item list from the example
                // above is returned in map order.
                Collections.sort(allDatas, new PhotoComparator(this));
            }

            // Falls back, when no day has more than 5 items, to the first items of the full camera
            // list. maxIndex is min(size - 1, count) and subList excludes it. With 30 photos and
            // count 20 the first 20 are used; with 10 photos and count 20, the first 9. A single
            // photo, or a count of 0 or less, leaves the result empty.
            if (allDatas.isEmpty()) {
                List<PhotoEntity> photoEntityList = dcimAlbum.getPhotos();
                if (!photoEntityList.isEmpty()) {
                    int maxIndex = Math.min(photoEntityList.size() - 1, count);
                    if (maxIndex > 0) {
                        allDatas = photoEntityList.subList(0, maxIndex);
                    }
                }
            }

            Logger.log("[SortModel] [getSelfPhotoVideoData] 日列表排序完毕");
            e.onNext(allDatas);
            e.onComplete();
        });
    }
}
