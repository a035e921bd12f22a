/*
 * Fetches the user's creations through the model and hands them to an observer that the view
 * supplies. The request runs on the IO scheduler, results arrive on the main thread, and the
 * subscription is tied to the view's lifecycle. onDestroy then drops the injected references.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.MyCreationContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class MinePresenter extends BasePresenter<MyCreationContract.MyCreationModel, MyCreationContract.MyCreationView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;


    @Inject
    public MinePresenter(MyCreationContract.MyCreationModel model, MyCreationContract.MyCreationView rootView) {
        super(model, rootView);
    }

    /**
     * The view provides the observer, so success, error and completion handling all live in the
     * view; this method only schedules the request and subscribes.
     */
    public void loadMine() {
        mModel.loadMyCreations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeMyCreations());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
