/*
 * Fragment-scoped presenter for the frame template list that serves as the FrameTemplateListener.
 * Each onTemplatesLoaded call forwards its paging arguments to the model, and the loaded templates
 * are delivered on the main thread to the view's template observer, disposed with the view's
 * lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FrameTemplateContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 相框模板列表
 */
@com.jess.arms.di.scope.FragmentScope
public class FrameEditTemplateListPresenter extends BasePresenter<FrameTemplateContract.FrameTemplateContractModel, FrameTemplateContract.FrameTemplateContractView> implements FrameTemplateContract.FrameTemplateListener {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public FrameEditTemplateListPresenter(FrameTemplateContract.FrameTemplateContractModel model, FrameTemplateContract.FrameTemplateContractView view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        // Clears the injected helpers after base teardown.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    @Override
    public void onTemplatesLoaded(int type, String categoryId, int pageSize) {
        // type, categoryId and pageSize reach the model unchanged. This presenter keeps no paging
        // state, so the caller supplies every value for each page.
        mModel.loadFrameTemplates(type, categoryId, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTemplateObserver());
    }
}
