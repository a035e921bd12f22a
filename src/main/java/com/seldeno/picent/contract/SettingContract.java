/*
 * Pairs a model that emits a Double amount and sets a Boolean flag with a view holding one
 * observer per result type. The listener reports flag changes and resets.
 */
package com.seldeno.picent.contract;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface SettingContract {
  interface SettingView extends IView {
    Observer<Double> getDoubleObserver();

    Observer<Boolean> getBooleanObserver();
  }

  interface SettingModel2 extends IModel {
    Observable<Double> getAmount();

    Observable<Boolean> updateFlag(boolean isOpen);
  }

  interface SettingListener {
    void onFlagChanged(boolean flag);

    void onReset();
  }
}
