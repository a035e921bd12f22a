/*
 * Morning greeting contract: the model emits both the greeting and the frame category list inside
 * BaseJson. The view's two Observers take the bare MorningGreetingEntity and
 * List<FrameTemplateCategoryEntity>, so each result must be unwrapped before the view receives it.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface MorningGreetingContract {
    interface MorningGreetingView extends IView {
        Observer<MorningGreetingEntity> observeMorningGreeting();

        Observer<List<FrameTemplateCategoryEntity>> observeFrameCategories();
    }

    interface MorningGreetingModel extends IModel {
        Observable<BaseJson<MorningGreetingEntity>> loadMorningGreeting();

        Observable<BaseJson<List<FrameTemplateCategoryEntity>>> loadFrameCategories();
    }
}
