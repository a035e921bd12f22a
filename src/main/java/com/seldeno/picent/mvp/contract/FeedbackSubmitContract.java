/*
 * Contract for the feedback page, which inherits FeedbackContract2 and declares a view that gives
 * one observer for loading feedback and one for submitting.
 */
package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.contract.FeedbackContract2;
import com.seldeno.picent.mvp.model.entity.FeedbackResponseEntity;
import com.welbetro.album.entity.BaseJson2;
import com.jess.arms.mvp.IView;

import io.reactivex.Observer;

/**
 * 意见反馈页：反馈记录与提交结果。模型即 FeedbackContract2.Model，页面实现的 FeedbackContract2.View2 即本 View
 */
public interface FeedbackSubmitContract extends FeedbackContract2 {

    interface View extends IView {
        Observer<FeedbackResponseEntity> feedbackObserver();

        /**
         * The submit result arrives as a BaseJson2 rather than a feedback entity.
         */
        Observer<BaseJson2> submitObserver();
    }
}
