/*
 * Loads and reloads album content, records photos, and asks the server for templates that match a
 * set of photos. createAlbum and saveAlbum both check storage permission first. createAlbum
 * streams the progress of AlbumExt.loadAsync, while saveAlbum reloads synchronously inside
 * Observable.create. matchTemplate sends the photo count and labels and checks the reply.
 * insertPhotos hands each PhotoEntity to AlbumUtils according to its type, using the injected
 * application that onDestroy clears.
 */
package com.welbetro.album.model;

import android.app.Application;
import android.content.Context;

import app.mvp.contract.AlbumDetailContract;
import app.ui.device.CameraPermissionHelper;
import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welbetro.album.entity.MatchTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.HashMap;

import javax.inject.Inject;

@FragmentScope
public class PhotoListModel extends BaseModel implements AlbumDetailContract.AlbumDetailModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PhotoListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<AlbumExt> createAlbum(final Context context, AlbumExt albumExt) {

        // loadAsync(context) is called as soon as createAlbum runs. The permission check in
        // doOnSubscribe runs only once something subscribes; if it throws, RxJava disposes the
        // upstream and delivers the exception through onError.
        return albumExt.loadAsync(context)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!CameraPermissionHelper.hasStoragePermission(context)) {
                            throw new IllegalStateException("没有权限");
                        }
                    }
                })
                .flatMap(new Function<AlbumExt, ObservableSource<AlbumExt>>() {
                    @Override
                    public ObservableSource<AlbumExt> apply(@org.jetbrains.annotations.NotNull final AlbumExt loadedExt) throws Exception {
                        // Each loaded value gets its own inner source, and flatMap completes only
                        // after the upstream and every inner source have completed.
                        return Observable.create(new ObservableOnSubscribe<AlbumExt>() {
                            @Override
                            public void subscribe(@org.jetbrains.annotations.NotNull ObservableEmitter<AlbumExt> emitter) throws Exception {
                                emitter.onNext(loadedExt);
                                // Completes only once loading has reached 100
                                if (loadedExt.getRatio() == 100.0) {
                                    // The comparison is exact: a ratio of 99.9 is still emitted,
                                    // but its inner source stays open.
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<AlbumExt> saveAlbum(final Context context, final AlbumExt albumExt) {

        return Observable.create(new ObservableOnSubscribe<AlbumExt>() {
            @Override
            public void subscribe(ObservableEmitter<AlbumExt> emitter) throws Exception {
                // Because this is thrown inside Observable.create, the exception reaches the
                // subscriber's onError, not the code that called saveAlbum.
                if (!CameraPermissionHelper.hasStoragePermission(context)) {
                    throw new IllegalStateException("没有权限");
                }
                // A null album ends the stream with an error, and nothing is emitted.
                if(null == albumExt){
                    emitter.onError(new Throwable("albumExt = null"));
                    return;
                }

                // Clearing and reloading run under the album's monitor, so two saveAlbum
                // subscriptions on the same AlbumExt cannot interleave these steps. The album is
                // emitted only after both steps have finished.
                synchronized (albumExt) {

                    albumExt.clear();
                    albumExt.loadPhotos(context);

                    emitter.onNext(albumExt);
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<MatchTemplateEntity> matchTemplate(final int dataType, final int photoNumber, final String[] photoLabels) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dataType", dataType);
        params.put("photoNumber", photoNumber);
        params.put("photoLabels", photoLabels);

        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getTemplateMatch(params)
                .map(new LoginCheckFunction<MatchTemplateEntity>() {
                    @Override
                    public MatchTemplateEntity apply(@NonNull BaseJson<MatchTemplateEntity> matchTemplateEntityBaseJson) throws Exception {
                        // super.apply does LoginCheckFunction's own conversion from the envelope
                        // before the extra check below.
                        MatchTemplateEntity templateEntity = super.apply(matchTemplateEntityBaseJson);
                        // Only dataType 1 requires video templates. With dataType 1 and a null or
                        // empty list, the stream errors with NullPointerException; any other
                        // dataType returns the entity without this check.
                        if (dataType == 1 && (templateEntity.getVideoTemplates() == null || templateEntity.getVideoTemplates().isEmpty())) {
                            throw new NullPointerException("没有模板数据返回");
                        }
                        return templateEntity;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this runs, insertPhotos would pass a null application to AlbumUtils.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Boolean> insertPhotos(final Collection<PhotoEntity> photoEntities) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Videos go through collectByPath and everything else through collectPhoto. An
                // exception from either stops the loop, skips the remaining entries and is
                // delivered through onError. An empty collection emits true at once.
                for (PhotoEntity photoEntity : photoEntities) {
                    if(photoEntity.getType()== AlbumUtils.PHOTO_TYPE_VIDEO)
                    {
                        AlbumUtils.collectByPath(application, photoEntity.getUrl());
                    }else{
                        AlbumUtils.collectPhoto(application, photoEntity.getUrl());
                    }
                }
                emitter.onNext(true);
                emitter.onComplete();

            }
        });
    }
}
