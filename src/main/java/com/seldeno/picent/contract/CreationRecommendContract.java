/*
 * Creation-recommendation contract: the model emits CreationRecommendEntity wrapped in BaseJson,
 * but the view's Observer takes the bare entity, so the wrapper has to be removed before the two
 * can be connected.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CreationRecommendEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface CreationRecommendContract {
    interface CreationRecommendView extends IView {
        Observer<CreationRecommendEntity> observeCreationRecommendation();
    }

    interface CreationRecommendModel extends IModel {
        Observable<BaseJson<CreationRecommendEntity>> loadCreationRecommendations();
    }
}
