/*
 * Loads album contents for the photo and video lists, guarded by a storage-permission check.
 * requestAlbumUpdate follows the album's own asynchronous load and re-emits each progress update.
 * requestAlbum clears and reloads an album on the subscribing thread and emits it once. Both fail
 * with IllegalStateException when storage permission is missing.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.contract.AlbumContract5;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import app.ui.device.CameraPermissionHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 *     desc   : 照片和视频列表数据 Model
 * </pre>
 */
@FragmentScope
public class PhotosModel extends BaseModel implements AlbumContract5.Model {

    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public PhotosModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override public Observable<AlbumExt> requestAlbumUpdate(final Context context, final AlbumExt albumExt) {
             // The check runs in doOnSubscribe, before loadAsync's source is subscribed. Throwing
             // there disposes the upstream and delivers the error downstream instead of starting
             // the load.
             return albumExt.loadAsync(context).doOnSubscribe(new Consumer<Disposable>() {
                  @Override public void accept(Disposable disposable) throws Exception {
                    if(!CameraPermissionHelper.hasStoragePermission(context)){
                        throw new IllegalStateException("没有权限");
                    }
                  }
              }) .flatMap(new Function<AlbumExt, ObservableSource<AlbumExt>>() {
            @Override public ObservableSource<AlbumExt> apply(@NotNull final AlbumExt photoToVideoSortEntity) throws Exception {
                // Each update becomes its own inner Observable that emits it. That Observable
                // completes only when getRatio() is exactly 100, so an update at 40 is emitted but
                // does not complete.
                return  Observable.create(new ObservableOnSubscribe<AlbumExt>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<AlbumExt> emitter) throws Exception {
                            emitter.onNext(photoToVideoSortEntity);
                        // 加载进度到 100 时结束
                        if(photoToVideoSortEntity.getRatio() == 100){
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    @Override
    public Observable<AlbumExt> requestAlbum(final Context context, final AlbumExt albumExt) {
        return Observable.create(new ObservableOnSubscribe<AlbumExt>() {
            @Override
            public void subscribe(ObservableEmitter<AlbumExt> emitter) throws Exception {
                // Observable.create delivers this exception to the observer as onError. The
                // permission check comes before the null check, so a missing permission wins even
                // when albumExt is null.
                if(!CameraPermissionHelper.hasStoragePermission(context)){
                  throw new IllegalStateException("没有权限");
                }
                if (null == albumExt) {
                    emitter.onError(new Throwable("albumExt = null"));
                    return;
                }
                //加锁，避免同一个 AlbumExt 被同时清空和加载
                synchronized (albumExt) {
                    // clear must run before loadPhotos so the reload starts from an empty album.
                    // onNext then emits the same instance that was passed in.
                    albumExt.clear();
                    albumExt.loadPhotos(context);
                    emitter.onNext(albumExt);
                    emitter.onComplete();
                }
            }
        });
    }
}
