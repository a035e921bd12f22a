/*
 * Handles VIP payment. It loads VIP info, creates orders, requests payment details for an order
 * and queries order status, each through one model call whose result reaches a dedicated view
 * observer. All four share the same pipeline: IO-thread work, main-thread delivery and lifecycle
 * binding. submitOrder funnels into submitOrderWithExtra, which holds the only input check.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.seldeno.picent.contract.PayContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class VipPresenter extends BasePresenter<PayContract.PayModel, PayContract.PayView> implements PayContract.PayCallback {

    @Inject
    public VipPresenter(PayContract.PayModel model, PayContract.PayView view) {
        super(model, view);
    }

    @Override
    public void onOrderStatusQueried(String orderId) {
        // orderId is forwarded unchecked. Each call triggers one status request, so repeated
        // checks need repeated calls.
        mModel.loadOrderStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeOrderStatus());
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
        // Base teardown runs before the four injected references are cleared.
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }


    @Override
    public void onPayRequested(String orderNo, String coupon, String pay) {
        // None of the three strings is checked first, so empty values reach loadPayDetail
        // unchanged.
        mModel.loadPayDetail(orderNo, coupon, pay).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observePayDetail());

    }

    public void submitOrder(String id, String account, String type) {
        // Passes an empty extra, so plain orders and orders with extra data share one path and one
        // check.
        submitOrderWithExtra(id, account, type, "");
    }

    public void submitOrderWithExtra(String productId, String account, String payType, String extra) {
        // A null or empty productId or account drops the call with no request and no view
        // callback. payType and extra are not checked, so ("p1", "a", "", "") still creates an
        // order.
        if(TextUtils.isEmpty(productId) || TextUtils.isEmpty(account)) {
            return;
        }
        mModel.createVipOrder(productId, account, payType, extra).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeVipOrder());
    }
}
