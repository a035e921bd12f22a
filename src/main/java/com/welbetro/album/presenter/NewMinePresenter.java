/*
 * Fragment-scoped presenter that forwards the view's count requests to the model. Each model
 * Observable runs on the io scheduler, and its result reaches a matching observer supplied by the
 * view on the main thread. Each of the four requests pairs one model call with one view observer.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.BuyCountContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class NewMinePresenter extends BasePresenter<BuyCountContract.BuyCountModel, BuyCountContract.BuyCountView> implements BuyCountContract.BuyCountCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public NewMinePresenter(BuyCountContract.BuyCountModel model, BuyCountContract.BuyCountView view) {
        super(model, view);
    }

    @Override
    public void onCountLoaded() {
        // Unlike onCountFailed and loadPersonalData, this method and onCountCleared are not
        // composed with the view lifecycle binding, so these subscriptions are not tied to the
        // view's lifecycle.
        mModel.loadCount()//返回可观察对象
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.getCountObserver());
    }

    @Override
    public void onCountCleared() {
        mModel.clearCount()//返回可观察对象
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.getDecrementObserver());
    }

    public void onCountFailed() {
        // Sends the result of the model's updateCount to the view's increment observer; the
        // subscription is bound to the view's lifecycle.
        mModel.updateCount()//返回可观察对象
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))// 断开view的生命周期
                .subscribe(mRootView.getIncrementObserver());
    }

    @Override
    public void loadPersonalData() {
        // Loads the buy count for the personal page and delivers it to the view's buy-count
        // observer.
        mModel.loadBuyCount()//返回可观察对象
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))// 断开view的生命周期
                .subscribe(mRootView.getBuyCountObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references once the base presenter has cleaned up.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
