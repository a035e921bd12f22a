/*
 * Supports a photo-cleanup screen. queryAlbums refills the shared albums list with a similarity, a
 * screenshots and a garbage album for a time window, and emits it at once. It then starts async
 * loads whose sampled results go to ClearPhotoAlbumConsumer and ClearPhotoAlbumEmitter with the
 * same emitter, and serialize() keeps those emissions from overlapping. loadAlbums emits what the
 * last query left in albums. addPhotos deletes the given items from the album database, disk and
 * MediaStore.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.GarbageAlbum;
import com.seldeno.picent.app.album.ScreenshotsAlbum;
import com.seldeno.picent.app.album.Similarity.SimilarityAlbum;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.FileUtil;
import com.seldeno.picent.core.contract.AlbumContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@ActivityScope
public class ClearPhotoModel extends BaseModel implements AlbumContract.AlbumContractModel2 {
    @Inject
    Gson gson;

    @Inject
    public ClearPhotoModel(IRepositoryManager manager) {
        super(manager);
    }

    /**
     * Shared between queryAlbums, which clears and refills it, and loadAlbums, which emits this
     * same instance; before any query it is empty.
     */
    List<AlbumExt> albums = new ArrayList<>();

    @NotNull
    @Override
    public Observable<List<AlbumExt>> loadAlbums() {
        return Observable.create(emitter -> {
            emitter.onNext(albums);
            emitter.onComplete();
        });
    }

    @Inject
    Application application = AlbumApplication.getInstance();

    @NotNull
    @Override
    public Observable<Boolean> addPhotos(@NotNull List<PhotoEntity> photos) {
        return Observable.create(emitter -> {
            // Images are removed with deletePhotoByUrl and videos with deleteByPath. Any other
            // type skips that step but is still deleted from disk and MediaStore, and true is
            // emitted once all items are processed.
            for (PhotoEntity photo : photos) {
                if (photo.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                    AlbumUtils.deletePhotoByUrl(application, photo.getUrl());
                } else if (photo.getType() == AlbumUtils.PHOTO_TYPE_VIDEO) {
                    AlbumUtils.deleteByPath(application, photo.getUrl());
                }
                // 从磁盘删除
                FileUtil.deleteFile(photo.getUrl());
                // mediastore中删除文件
                FileUtil.deleteFromMediaStore(application, photo.getUrl(), photo.getType());
            }
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<AlbumExt>> queryAlbums(long minStamp, long maxStamp) {
        return Observable.<List<AlbumExt>>create(emitter -> {
            // Clearing first keeps repeated queries from piling up albums in the shared list.
            albums.clear();
            // 类似相册
            SimilarityAlbum similarityAlbum = new SimilarityAlbum();
            similarityAlbum.setMinStamp(minStamp);
            similarityAlbum.setMaxStamp(maxStamp);
            albums.add(similarityAlbum);
            // 截屏相册
            ScreenshotsAlbum screenshotsAlbum = new ScreenshotsAlbum();
            screenshotsAlbum.setMinStamp(minStamp);
            screenshotsAlbum.setMaxStamp(maxStamp);
            // Only the screenshots album is loaded synchronously here; the other two fill in
            // through their async loads.
            screenshotsAlbum.loadCachedPhotos(application);
            screenshotsAlbum.loadPhotos(application);
            albums.add(screenshotsAlbum);
            // 垃圾文件
            GarbageAlbum garbageAlbum = new GarbageAlbum();
            albums.add(garbageAlbum);

            // 触发相似相册的加载
            similarityAlbum.loadAsync(application).sample(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).subscribe(new ClearPhotoAlbumConsumer(this, emitter));
            // 触发垃圾相册的加载
            garbageAlbum.loadAsync(application).sample(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).subscribe(new ClearPhotoAlbumEmitter(this, emitter));

            // This first emission carries the albums before the async loads report, and the stream
            // is not completed here.
            emitter.onNext(albums);
        }).serialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
