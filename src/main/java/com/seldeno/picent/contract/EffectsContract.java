/*
 * Effects contract with two loads. loadEffects pages List<EffectsEntity> by keyword and page
 * number, which matches both observeEffects and refresh. loadEasyEffects returns a single
 * EasyEffectsEntity for a keyword and pageSize, which matches observeEasyEffects.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.EasyEffectsEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface EffectsContract {
    interface EffectsView extends IView {
        Observer<List<EffectsEntity>> observeEffects();
        Observer<EasyEffectsEntity> observeEasyEffects();
        Observer<List<EffectsEntity>> refresh();
    }

    interface EffectsModel extends IModel {
        Observable<List<EffectsEntity>> loadEffects(String keyword, int page);
        Observable<EasyEffectsEntity> loadEasyEffects(String keyword, int pageSize);
    }
}
