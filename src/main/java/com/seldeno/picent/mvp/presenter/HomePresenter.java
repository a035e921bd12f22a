/*
 * Presenter for a screen that needs no model calls here: it holds the model, the view and four
 * injected shared objects, and clears those objects in onDestroy after the base cleanup runs.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.BlankContract;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 首页presenter
 *
 */
@com.jess.arms.di.scope.FragmentScope
public class HomePresenter extends BasePresenter<BlankContract.BlankContractModel, BlankContract.BlankContractView>
        implements BlankContract.BlankContractListener {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public HomePresenter(BlankContract.BlankContractModel model, BlankContract.BlankContractView rootView) {
        super(model, rootView);
    }

    /**
     * The injected fields are nulled only after super.onDestroy(), so nothing in this presenter
     * may read them once the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
