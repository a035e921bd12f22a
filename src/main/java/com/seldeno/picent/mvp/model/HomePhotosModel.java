/*
 * Gathers photos and a recommendation for the home screen. getPhotos reads the device album for
 * one day, prefers photos from that day and tops up from the album's gap-based picks. getTemplate
 * picks one random recommended video template from the API, and checkPhotos marks a list of photos
 * as collected through AlbumUtils. The album and collection work use the injected Application,
 * which onDestroy sets to null.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.core.contract.HomePhotosContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

@FragmentScope
public class HomePhotosModel extends BaseModel implements HomePhotosContract.HomePhotosContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public HomePhotosModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 获取指定照片数量
     */
    @Override
    public Observable<List<PhotoEntity>> getPhotos(long stamp, int num) {
        // The album load runs at subscription time, on the subscribing thread.
        return Observable.create(emitter -> {
            List<PhotoEntity> photoEntities = new ArrayList<>();

            AllPhotoAlbum allPhotoAlbum = new AllPhotoAlbum();
            long end = DateTimeUtils.endOfDay(stamp);
            // The window is the 24 hours ending at the end of stamp's day. With end = E, start = E
            // - 86399999, and both ends are inclusive.
            long start = end - 86400000L + 1;
            allPhotoAlbum.setStampRange(start, end);
            allPhotoAlbum.loadPhotos(application);

            HeaderEntity headerEntity = new HeaderEntity("", end);
            // The day map is looked up with a header built from the same end value, so only photos
            // grouped under that day are found.
            List<PhotoEntity> todayPhotos = allPhotoAlbum.getDayMap().get(headerEntity);
            if (todayPhotos != null) {
                if (todayPhotos.size() >= num) {
                    // Sorting with HomePhotosSizeComparator happens only when there are enough
                    // photos to trim; the first num after sorting are kept.
                    Collections.sort(todayPhotos, new HomePhotosSizeComparator(this));
                    photoEntities.addAll(todayPhotos.subList(0, num));
                } else {
                    // With fewer than num photos, all of them are kept and the rest is filled
                    // below.
                    photoEntities.addAll(todayPhotos);
                }
            }

            if (num > photoEntities.size()) {
                // The shortfall is filled from the album. For num 9 and 4 photos from the day, 5
                // more are requested.
                photoEntities.addAll(allPhotoAlbum.getTopPhotosByGap(num - photoEntities.size()));
            }

            emitter.onNext(photoEntities);
            emitter.onComplete();
        });
    }

    /**
     * 获取视频模板
     *
     * @return PhotoToVideoTemplateEntity
     */
    @Override
    public Observable<PhotoToVideoTemplateEntity> getTemplate() {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getTodayRecommendTemplates()
                .map((Function<BaseJson<List<PhotoToVideoTemplateEntity>>, PhotoToVideoTemplateEntity>) listBaseJson -> {
                    if (listBaseJson != null && listBaseJson.isSuccess() && listBaseJson.getData() != null && !listBaseJson.getData().isEmpty()) {
                        // A random index from 0 to size - 1 picks one template, and a new Random
                        // is created for each response.
                        return listBaseJson.getData().get(new Random().nextInt(listBaseJson.getData().size()));
                    }

                    // A null response, a failed flag, or null or empty data all give null.
                    return null;
                });
    }

    /**
     * 收藏照片
     */
    @Override
    public Observable<Boolean> checkPhotos(List<PhotoEntity> photoEntities) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                for (PhotoEntity photo : photoEntities) {
                    // Images are collected by URL and other types by path, both using the value
                    // from getUrl.
                    if (photo.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                        AlbumUtils.collectPhoto(application, photo.getUrl());
                    } else {
                        AlbumUtils.collectByPath(application, photo.getUrl());
                    }
                }

                // true is emitted after the loop whatever the individual collect calls did.
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gson = null;
        application = null;
    }
}
