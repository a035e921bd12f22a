/*
 * Pairs a model that returns feedback messages inside a BaseJson envelope with a view observer
 * that takes the bare list. The envelope is unwrapped in between.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FeedbackMsgEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface FeedbackContract {
  interface FeedbackContractView extends IView {
    Observer<List<FeedbackMsgEntity>> getFeedbackObserver();
  }

  interface FeedbackContractModel extends IModel {
    Observable<BaseJson<List<FeedbackMsgEntity>>> getFeedbackMsgs();
  }
}
