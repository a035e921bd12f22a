/*
 * Pairs a model that fetches one ActivityEntity inside a BaseJson envelope with a view whose
 * observer takes the bare entity. ActivityMarker declares no members.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface ActivityContract {
  interface ActivityContractView extends IView {
    Observer<ActivityEntity> getActivityObserver();
  }

  interface ActivityContractModel extends IModel {
    Observable<BaseJson<ActivityEntity>> getActivity();
  }

  interface ActivityMarker{

  }
}
