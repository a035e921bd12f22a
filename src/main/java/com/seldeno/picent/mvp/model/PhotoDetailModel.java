/*
 * Wraps local photo operations and one remote template match as Observables for the photo detail
 * screen. The local operations use Observable.create, so nothing runs until subscription, and each
 * emits one result and then completes. They pass the injected Application to AlbumUtils and
 * FileUtil as context, so they must be subscribed before onDestroy clears it. The template match
 * sends labels to the API and treats an empty video-template list as an error.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.FileUtil;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.contract.MatchTemplateContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welbetro.album.entity.MatchTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * ================================================
 *  照片详情 Model层
 * <p>
 * ================================================
 */
@ActivityScope
public class PhotoDetailModel extends BaseModel implements MatchTemplateContract.MatchTemplateModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PhotoDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<PhotoEntity> loadPhotoDetail(PhotoEntity entity){
        return Observable.create(emitter -> {
            // The photo is looked up again by its URL. If a stored entity is found, that one is
            // emitted; otherwise the caller's entity is emitted unchanged.
            PhotoEntity temp = AlbumUtils.findPhotoByUrl(entity.getUrl());
            if (temp == null) {
                emitter.onNext(entity);
            } else {
                emitter.onNext(temp);
            }

            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> checkPhotoInAlbum(final AlbumExt album, PhotoEntity currentPhoto){
        return Observable.create(emitter -> {
            // The album is notified with a one-element list holding the photo, and this happens
            // before any file is removed.
            ArrayList<PhotoEntity> list = new ArrayList<>();
            list.add(currentPhoto);
            album.onPhotosChanged(list);
            // Removal runs in three steps: first the file on disk; then a type-specific AlbumUtils
            // delete, by URL for images and by path for videos, with other types skipping this
            // step; then the MediaStore entry. true is emitted once all three return.
            FileUtil.deleteFile(currentPhoto.getUrl());
            if(currentPhoto.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                AlbumUtils.deletePhotoByUrl(application, currentPhoto.getUrl());
            }else if(currentPhoto.getType() == AlbumUtils.PHOTO_TYPE_VIDEO){
                AlbumUtils.deleteByPath(application, currentPhoto.getUrl());
            }
            FileUtil.deleteFromMediaStore(application, currentPhoto.getUrl(), currentPhoto.getType());
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> checkPhotoDeletable(PhotoEntity currentPhoto) {
        return Observable.create(emitter -> {
            // A null photo emits false and touches nothing. Otherwise the same three-step removal
            // as above runs, without notifying any album, and then true is emitted.
            if (currentPhoto != null) {
                FileUtil.deleteFile(currentPhoto.getUrl());
                if (currentPhoto.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                    AlbumUtils.deletePhotoByUrl(application, currentPhoto.getUrl());
                } else if (currentPhoto.getType() == AlbumUtils.PHOTO_TYPE_VIDEO) {
                    AlbumUtils.deleteByPath(application, currentPhoto.getUrl());
                }
                FileUtil.deleteFromMediaStore(application, currentPhoto.getUrl(), currentPhoto.getType());
                emitter.onNext(true);
            } else {
                emitter.onNext(false);
            }


            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> checkPhotoValid(PhotoEntity currentPhoto){
        return Observable.create(emitter -> {
            // Images are collected by URL, and every other type, not only video, goes through
            // collectByPath. true is emitted unless one of these calls throws.
            if (currentPhoto.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                AlbumUtils.collectPhoto(application, currentPhoto.getUrl());
            } else {
                AlbumUtils.collectByPath(application, currentPhoto.getUrl());
            }
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> checkPhotoFavorite(PhotoEntity currentPhoto){
        return Observable.create(emitter -> {
            // Reverses the collection above: images use uncollectPhoto and every other type uses
            // unfavorPhoto. true is emitted unless a call throws.
            if (currentPhoto.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                AlbumUtils.uncollectPhoto(application, currentPhoto.getUrl());
            } else {
                AlbumUtils.unfavorPhoto(application, currentPhoto.getUrl());
            }
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> checkPhotoSelected(PhotoEntity currentPhoto) {
        return Observable.create(emitter -> {
            // For a non-null photo, this emits whatever exportToWechat returns; for null, it emits
            // false.
            if (currentPhoto != null) {
                emitter.onNext(AlbumUtils.exportToWechat(application, currentPhoto));
            } else {
                emitter.onNext(false);
            }
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> checkAlbumExists(String albumName) {
        return Observable.create(emitter -> {
            // The emitter itself is passed to WallPaperModel.setWallpaper together with 1 and the
            // album name. This lambda emits nothing, so any onNext, onError or onComplete must
            // come from that call.
            WallPaperModel.setWallpaper(application,1,albumName,emitter);
        });
    }

    @Override
    public Observable<MatchTemplateEntity> matchTemplate(int photoNum, int labelCount, String[] labels) {
        // The keys map the arguments as written: photoNum goes under dataType, labelCount under
        // photoNumber, and the labels array under photoLabels.
        HashMap<String, Object> params = new HashMap<>();
        params.put("dataType", photoNum);
        params.put("photoNumber", labelCount);
        params.put("photoLabels", labels);
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getTemplateMatch(params)
                .map(new LoginCheckFunction<MatchTemplateEntity>(){
                    @Override
                    public MatchTemplateEntity apply(@NonNull BaseJson<MatchTemplateEntity> matchTemplateEntityBaseJson) throws Exception {
                        // The parent LoginCheckFunction unwraps the envelope first. A null or
                        // empty video-template list is then thrown as a NullPointerException with
                        // a message, which reaches subscribers through onError.
                        MatchTemplateEntity self = super.apply(matchTemplateEntityBaseJson);
                        // 视频模板列表为空时视为没有匹配到模板
                        if(self.getVideoTemplates() == null || self.getVideoTemplates().isEmpty()){
                            throw new NullPointerException("没有模板数据返回");
                        }
                        return self;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before the injected references are cleared, so every photo
        // operation above must be subscribed before this call.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
