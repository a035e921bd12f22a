/*
 * Feedback screen contract: the model fetches past feedback and submits new feedback (type,
 * content, contact phone) as Observables, and the view, also a FeedbackSubmitContract.View,
 * supplies a matching Observer for each.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.FeedbackResponseEntity;
import com.welbetro.album.entity.BaseJson2;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface FeedbackContract2 {

    interface View2 extends com.seldeno.picent.mvp.contract.FeedbackSubmitContract.View {
        Observer<FeedbackResponseEntity> feedbackObserver();
        Observer<BaseJson2> submitObserver();

    }


    interface Model extends IModel {
        Observable<FeedbackResponseEntity> requestFeedbackResult();
        Observable<BaseJson2> requestFeedback(int type, String content, String msgPhone);
    }
}
