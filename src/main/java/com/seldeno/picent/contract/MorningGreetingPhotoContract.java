/*
 * Greeting photo contract: the model loads a single GreetingPhotoListBean by String id, or a list
 * of them by frameId, keyword, categoryId, a flag and a sort key. Each result matches one of the
 * view's two Observers without unwrapping.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface MorningGreetingPhotoContract {
    interface MorningGreetingPhotoView extends IView {
        Observer<List<MorningGreetingEntity.GreetingPhotoListBean>> observeGreetingPhotos();

        Observer<MorningGreetingEntity.GreetingPhotoListBean> observeGreetingPhoto();
    }

    interface MorningGreetingPhotoModel extends IModel {
        Observable<MorningGreetingEntity.GreetingPhotoListBean> loadGreetingPhoto(String id);

        Observable<List<MorningGreetingEntity.GreetingPhotoListBean>> loadGreetingPhotos(int frameId, String keyword, String categoryId, boolean isCallMain, String sort);
    }

    interface MorningGreetingPhotoCallback {
        /**
         * The five parameters repeat those of loadGreetingPhotos in the same order, so an
         * implementation can forward them unchanged.
         */
        void onGreetingPhotosLoaded( int frameId, String keyword, String categoryId, boolean isCallMain, String sort);
    }
}
