/*
 * Backs the VIP guide screen with three requests that the view drives. loadVipInfo fetches VIP
 * data, loadProduct queries order status by id, and submitOrder creates a VIP order from a product
 * id and a payment type. Each runs its model call on the IO scheduler and delivers to a distinct
 * view observer on the main thread.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.seldeno.picent.contract.VipOrderContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class VipGuidePresenter extends BasePresenter<VipOrderContract.VipOrderModel, VipOrderContract.VipOrderView> {

    @Inject
    public VipGuidePresenter(VipOrderContract.VipOrderModel model, VipOrderContract.VipOrderView view) {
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

    public void loadVipInfo() {
        mModel.loadVip().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeVip());
    }

    @Override
    public void onDestroy() {
        // Base teardown runs before the injected references are nulled.
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    public void loadProduct(String id) {
        // Unlike submitOrder, this does not check the id, so an empty id still reaches
        // loadOrderStatus.
        mModel.loadOrderStatus(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeOrderStatus());

    }

    public void submitOrder(String id, String pay, String coupon) {
        // A null or empty id or pay ends the call silently, with no request and no view callback.
        // For example, id "42" with pay "" returns here.
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(pay)) {
            return;
        }
        mModel.loadVipOrder(id, pay).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeVipOrder());
    }
}
