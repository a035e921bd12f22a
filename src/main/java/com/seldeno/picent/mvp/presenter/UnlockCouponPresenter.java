/*
 * Unlocks a coupon when the view fires onCouponUnlocked and sends the model's result to the view's
 * unlock observer. Four framework objects are field-injected and released in onDestroy.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.UnlockCouponContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class UnlockCouponPresenter extends BasePresenter<UnlockCouponContract.UnlockCouponModel2, UnlockCouponContract.UnlockCouponView> implements UnlockCouponContract.UnlockCouponCallback {

    @Inject
    public UnlockCouponPresenter(UnlockCouponContract.UnlockCouponModel2 model, UnlockCouponContract.UnlockCouponView view) {
        super(model, view);
    }

    @Override
    public void onCouponUnlocked() {
        // The call takes no arguments, so every trigger sends an identical request. Repeated taps
        // each start their own subscription, and all of them are tied to the view's lifecycle.
        mModel.unlockCoupon().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeUnlockCoupon());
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
        // Base teardown runs before the fields are cleared.
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }
}
