/*
 * Pairs a model returning face categories inside a BaseJson envelope with a view observer that
 * takes the bare list. The envelope has to be unwrapped between the two.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.ChangeFaceSortEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface FaceSortContract {
  interface FaceSortContractView extends IView {
    Observer<List<ChangeFaceSortEntity>> getSortObserver();
  }

  interface FaceSortContractModel extends IModel {
    Observable<BaseJson<List<ChangeFaceSortEntity>>> getFaceSorts();
  }
}
