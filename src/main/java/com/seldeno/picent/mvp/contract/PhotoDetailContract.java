package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.IView;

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
}
