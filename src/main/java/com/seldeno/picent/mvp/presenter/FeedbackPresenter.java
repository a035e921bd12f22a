/*
 * Sends and reads user feedback for an activity. Both methods take an Observable from the model,
 * run it on the io scheduler, observe it on the main thread and bind it to the view's lifecycle.
 * Each then subscribes the matching observer the view provides, so every UI update happens in
 * those observers.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.mvp.contract.FeedbackSubmitContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class FeedbackPresenter extends BasePresenter<FeedbackSubmitContract.Model, FeedbackSubmitContract.View> {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public FeedbackPresenter(FeedbackSubmitContract.Model model, FeedbackSubmitContract.View view) {
        super(model, view);
    }

    /**
     * Unlike submitFeedback, this read has no timeout of its own.
     */
    public void fetchFeedback() {
        mModel.requestFeedbackResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.feedbackObserver());
    }

    /**
     * The arguments reach the model unchanged. If no item arrives within 3 seconds, the timeout
     * fails the stream and submitObserver receives a TimeoutException through onError.
     */
    public void submitFeedback(int type, String content, String contactWay) {
        mModel.requestFeedback(type, content, contactWay)
                .timeout(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.submitObserver());
    }

    @Override
    public void onDestroy() {
        // Clears the injected helpers after base teardown.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
