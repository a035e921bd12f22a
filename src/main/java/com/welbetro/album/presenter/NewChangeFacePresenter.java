/*
 * Fragment-scoped presenter for a view with an empty contract. It makes no model calls and only
 * holds the model, the view and four injected services, which it releases on destroy.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import app.mvp.contract.EmptyContract.EmptyCallback;
import app.mvp.contract.EmptyContract.EmptyModel;
import app.mvp.contract.EmptyContract.EmptyView;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class NewChangeFacePresenter extends BasePresenter<EmptyModel, EmptyView> implements EmptyCallback {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * Dagger builds it with the empty model and view and hands both to the base class.
     */
    @Inject
    public NewChangeFacePresenter(EmptyModel model, EmptyView view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        // The base class tears down before the injected fields are nulled.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
