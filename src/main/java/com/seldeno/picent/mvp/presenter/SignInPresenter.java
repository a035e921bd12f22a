/*
 * Serves the sign-in screen with two public actions that the view calls directly. loadSignInInfo
 * reads through getSignStatus into the view's sign-info observer. signIn reads through getSignInfo
 * into the sign-status observer. Both run on the IO scheduler, report on the main thread and are
 * tied to the view's lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.SignInContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class SignInPresenter extends BasePresenter<SignInContract.SignInContractModel, SignInContract.SignInContractView> {

    @Inject
    public SignInPresenter(SignInContract.SignInContractModel model, SignInContract.SignInContractView view) {
        super(model, view);
    }

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    public void loadSignInInfo() {
        // There is no guard against repeated calls: each call subscribes again and starts a new
        // model request.
        mModel.getSignStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getSignInfoObserver());

    }

    @Override
    public void onDestroy() {
        // Framework teardown happens before the injected references are nulled.
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    public void signIn() {
        // The threading matches loadSignInInfo; only the model call and the target observer
        // differ.
        mModel.getSignInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getSignStatusObserver());
    }

}
