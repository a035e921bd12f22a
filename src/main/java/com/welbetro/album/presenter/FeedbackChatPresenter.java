/*
 * Connects a feedback chat view to a server model through two requests. onResponse sends a record
 * id, client id and data through the model and returns the reply to the view's response observer.
 * onEmpty fetches data with no arguments. Both streams work on the IO scheduler, deliver on the
 * main thread and stop with the view's lifecycle.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import app.mvp.contract.ServerContract.ServerCallback;
import app.mvp.contract.ServerContract.ServerModel;
import app.mvp.contract.ServerContract.ServerView;

import com.seldeno.picent.app.base.BaseObserver;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FeedbackChatPresenter extends BasePresenter<ServerModel, ServerView> implements ServerCallback {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public FeedbackChatPresenter(ServerModel model, ServerView view) {
        super(model, view);
    }

    @Override
    public void onResponse(int recordId, String clientId, String data) {
        mModel.requestData(recordId, clientId, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getResponseObserver());
    }

    @Override
    public void onEmpty() {
        // The result goes to a fresh BaseObserver built here, not to any observer the view
        // supplies, so the view's observers do not receive what this fetch emits.
        mModel.fetchData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseObserver());
    }

    @Override
    public void onDestroy() {
        // Clears the injected references after the base class teardown.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
