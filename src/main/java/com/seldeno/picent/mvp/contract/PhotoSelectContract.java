/*
 * Contract for adding picked photos to an album: the model marks the photos with the album's id,
 * and the view supplies the observer that receives whether this succeeded.
 */
package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

/**
 * 选择照片加入相册
 */
public interface PhotoSelectContract {

    interface PhotoSelectView extends IView {
        Observer<Boolean> createResultObserver();
    }

    interface Model extends IModel {
        /**
         * The whole batch goes to one album id, and a single Boolean reports the result.
         */
        Observable<Boolean> markPhotos(List<PhotoEntity> images, long albumId);
    }
}
