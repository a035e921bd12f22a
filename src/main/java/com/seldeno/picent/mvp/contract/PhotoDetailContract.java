package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

/**
 * 照片详情页（PhotoDetailActivity）：删除、收藏与取消收藏、收藏状态、位置标题，以及照片路径的加载与选择
 */
public interface PhotoDetailContract {

    interface PhotoDetailView extends IView {
        Observer<Boolean> deleteObserver(int pos);

        Observer<Boolean> collectObserver();

        Observer<Boolean> uncollectObserver();

        Observer<PhotoEntity> favorObserver();

        Observer<PhotoEntity> titleObserver();

        void onPhotoPathsLoaded(List<String> photoPaths);

        void onPhotoPathsSelected(List<String> photoPaths);
    }

    interface Model extends IModel {
        /**
         * Deletes the file, its album record and its media-store row; emits true when done.
         */
        Observable<Boolean> delete(PhotoEntity photo);

        Observable<Boolean> collect(PhotoEntity photo);

        Observable<Boolean> cancelCollect(PhotoEntity photo);

        /**
         * The stored copy of the photo (with its collect flag), or the photo itself when it is not stored.
         */
        Observable<PhotoEntity> queryCollectState(PhotoEntity photo);

        /**
         * The photo of this path with its city looked up from its coordinates.
         */
        Observable<PhotoEntity> loadLocation(String url);
    }
}
