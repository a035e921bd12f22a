package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.FileUtil;
import com.seldeno.picent.mvp.contract.PhotoDetailContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * ================================================
 *  照片详情（PhotoDetailActivity）Model层：删除、收藏、收藏状态与位置
 * <p>
 * ================================================
 */
@ActivityScope
public class AlbumPhotoDetailModel extends BaseModel implements PhotoDetailContract.Model {
    @Inject
    Application application;

    @Inject
    public AlbumPhotoDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Deletes the file, the album record (type 273 by its url, 546 by its path) and the
     * MediaStore row, then emits true.
     */
    @Override
    public Observable<Boolean> delete(PhotoEntity photo) {
        return Observable.create(emitter -> {
            FileUtil.deleteFile(photo.getUrl());
            if (photo.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                AlbumUtils.deletePhotoByUrl(application, photo.getUrl());
            } else if (photo.getType() == AlbumUtils.PHOTO_TYPE_VIDEO) {
                AlbumUtils.deleteByPath(application, photo.getUrl());
            }
            FileUtil.deleteFromMediaStore(application, photo.getUrl(), photo.getType());
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> collect(PhotoEntity photo) {
        return Observable.create(emitter -> {
            AlbumUtils.collectPhoto(application, photo.getUrl());
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> cancelCollect(PhotoEntity photo) {
        return Observable.create(emitter -> {
            AlbumUtils.uncollectPhoto(application, photo.getUrl());
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    /**
     * Emits the photo with the collect flag of its stored copy; a photo not stored is not collected.
     */
    @Override
    public Observable<PhotoEntity> queryCollectState(PhotoEntity photo) {
        return Observable.create(emitter -> {
            PhotoEntity stored = AlbumUtils.findPhotoByUrl(photo.getUrl());
            photo.setCollect(stored != null && stored.isCollect());
            emitter.onNext(photo);
            emitter.onComplete();
        });
    }

    /**
     * Looks up the city of the stored photo from its coordinates (stored when found) and emits the
     * photo; a path that is not stored emits a photo read from the file.
     */
    @Override
    public Observable<PhotoEntity> loadLocation(String url) {
        return Observable.create(emitter -> {
            PhotoEntity photo = AlbumUtils.getPhotoEntityByPath(application, url);
            if (photo == null) {
                emitter.onError(new IllegalStateException("no photo at " + url));
                return;
            }
            AlbumUtils.locatePhotoLocal(application, photo);
            emitter.onNext(photo);
            emitter.onComplete();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.application = null;
    }
}
