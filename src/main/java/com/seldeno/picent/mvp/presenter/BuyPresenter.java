/*
 * Presenter that starts no requests of its own: the base class ties a simple model to its view,
 * and the injected helpers are held only until onDestroy clears them.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.SimpleContract.SimpleContractModel;
import com.seldeno.picent.contract.SimpleContract.SimpleContractView;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * 描    述：通用MVP-presenter
 * ================================================
 */

@com.jess.arms.di.scope.FragmentScope
public class BuyPresenter extends BasePresenter<SimpleContractModel, SimpleContractView> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    @Inject
    com.jess.arms.integration.AppManager mAppManager;


    @Inject
    public BuyPresenter(SimpleContractModel model, SimpleContractView rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are nulled after super.onDestroy(); nothing in this class reads them again, so no
        // call may follow onDestroy.
        this.mErrorHandler = null;
        this.mImageLoader = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
