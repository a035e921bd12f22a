/*
 * Update and activity contract: the model returns activity and update info, each wrapped in
 * BaseJson. The view supplies an activity Observer, an UpdateCallback, its FragmentActivity and an
 * RxPermissions instance.
 */
package com.seldeno.picent.contract;

import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface UpdateContract2 {
    interface UpdateView extends IView {
        Observer<ActivityEntity> observeActivityInfo();
        UpdateCallback updateCallback();
        FragmentActivity getActivity();
        RxPermissions rxPermissions();
    }

    interface UpdateModel extends IModel {
        Observable<BaseJson<ActivityEntity>> getActivity();
        Observable<BaseJson<UpdateInfoEntity>> loadUpdateInfo();
    }

    /**
     * Implements the raw Observer type, so a concrete subclass must still supply onSubscribe,
     * onError and onComplete, as well as the two abstract methods.
     */
    abstract class UpdateCallback implements Observer {
        public abstract void onUpdateAvailable(UpdateInfoEntity entity);
        public abstract void onNoUpdate();

        /**
         * Discards every emitted item, so onNext alone never reaches onUpdateAvailable or
         * onNoUpdate unless a subclass overrides it.
         */
        @Override
        public void onNext(Object t) {

        }
    }
}
