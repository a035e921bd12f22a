/*
 * Loads the feedback message list for an activity. The model's request is unwrapped from its
 * BaseJson envelope, run on the io scheduler, delivered on the main thread and tied to the view's
 * lifecycle. The result then goes to the observer that the view supplies. The injected helpers are
 * only held here and released in onDestroy.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FeedbackContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FeedbackMsgEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 反馈消息
 */
@com.jess.arms.di.scope.ActivityScope
public class FeedbackMsgPresenter extends BasePresenter<FeedbackContract.FeedbackContractModel, FeedbackContract.FeedbackContractView> {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public FeedbackMsgPresenter(FeedbackContract.FeedbackContractModel model, FeedbackContract.FeedbackContractView view) {
        super(model, view);
    }

    /**
     * Each call starts a new request and nothing is cached in the presenter, so the view's
     * observer receives every load separately.
     */
    public void loadFeedbackMessages() {
        mModel.getFeedbackMsgs()
                .map(new Function<BaseJson<List<FeedbackMsgEntity>>, List<FeedbackMsgEntity>>() {
                    @Override
                    public List<FeedbackMsgEntity> apply(BaseJson<List<FeedbackMsgEntity>> listBaseJson) throws Exception {
                        // Only a non-null, successful envelope passes its data on. Otherwise null
                        // is returned, and since RxJava 2's map does not forward null, the
                        // observer gets onError instead of onNext.
                        if (listBaseJson != null && listBaseJson.isSuccess()) {
                            return listBaseJson.getData();
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getFeedbackObserver());
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected references are dropped.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
