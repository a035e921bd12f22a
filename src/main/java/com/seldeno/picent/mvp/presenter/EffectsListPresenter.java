/*
 * Loads two effect lists from the effects model on the io scheduler and delivers them on the main
 * thread to two different view observers. Both streams are bound to the view's lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.EffectsContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class EffectsListPresenter extends BasePresenter<EffectsContract.EffectsModel,EffectsContract.EffectsView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public EffectsListPresenter(EffectsContract.EffectsModel model, EffectsContract.EffectsView rootView) {
        super(model, rootView);
    }

    /**
     * Passes an empty string and 1000 to the model and delivers the list to the view's refresh
     * observer.
     */
    public void loadEffects() {
        mModel.loadEffects("", 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.refresh());
    }

    /**
     * Clears the injected references after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Uses loadEasyEffects with the same arguments as loadEffects but sends the list to
     * observeEasyEffects, so it does not replace the list that refresh receives.
     */
    public void loadMoreEffects() {
        mModel.loadEasyEffects("", 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeEasyEffects());
    }
}
