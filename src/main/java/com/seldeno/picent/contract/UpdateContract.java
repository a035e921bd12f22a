/*
 * Pairs a model that fetches update info in a BaseJson envelope with a view that hands out an
 * UpdateContractListener.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface UpdateContract {
  interface UpdateContractView extends IView {
    UpdateContractListener getUpdateListener();
  }

  interface UpdateContractModel extends IModel {
    Observable<BaseJson<UpdateInfoEntity>> getUpdateInfo();
  }

  /**
   * Implements the raw Observer type, so it can subscribe to any stream. Subclasses supply
   * onUpdate, onStart and the remaining Observer callbacks.
   */
  abstract class UpdateContractListener implements Observer {
    public abstract void onUpdate(UpdateInfoEntity updateInfo);

    public abstract void onStart();

    /**
     * Ignores every emitted item; nothing here forwards them to onUpdate.
     */
    @Override
    public void onNext(Object t) {
    }
  }
}
