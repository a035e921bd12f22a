/*
 * Drives the settings screen. onReset asks the model for an amount, and onFlagChanged sends a
 * boolean flag update. Each result goes to a matching observer supplied by the view. Both requests
 * do their model work on the IO scheduler, deliver on the main thread and are bound to the view's
 * lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.SettingContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class SettingPresenter extends BasePresenter<SettingContract.SettingModel2, SettingContract.SettingView> implements SettingContract.SettingListener {
    @Inject
    public SettingPresenter(SettingContract.SettingModel2 model, SettingContract.SettingView view) {
        super(model, view);
    }

    @Override
    public void onReset() {
        // The result goes to the view's double observer, so the amount arrives on the main thread
        // where views may be touched.
        mModel.getAmount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getDoubleObserver());
    }

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the four injected references are cleared.
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    @Override
    public void onFlagChanged(boolean isChecked) {
        // Each toggle starts its own request and nothing here cancels an earlier one. Rapid
        // toggles on the IO pool can therefore complete in any order.
        mModel.updateFlag(isChecked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getBooleanObserver());
    }
}
