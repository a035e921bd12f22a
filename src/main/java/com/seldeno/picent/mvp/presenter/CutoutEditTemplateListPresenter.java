/*
 * When the `CutoutTemplateCallback` method `onCutoutTemplatesLoaded` fires, this presenter fetches
 * one page of cutout templates. `page`, `cate` and `limit` go straight to the model; the fetch
 * runs on IO, returns on the main thread to `observeCutoutTemplates` and ends with the view's
 * lifecycle. It keeps no paging state, so the caller must track which page comes next.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.CutoutTemplateContract;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class CutoutEditTemplateListPresenter extends BasePresenter<CutoutTemplateContract.CutoutTemplateModel, CutoutTemplateContract.CutoutTemplateView> implements CutoutTemplateContract.CutoutTemplateCallback {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public CutoutEditTemplateListPresenter(CutoutTemplateContract.CutoutTemplateModel model, CutoutTemplateContract.CutoutTemplateView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mImageLoader = null;
        this.mAppManager = null;
        this.mApplication = null;
    }


    @Override
    public void onCutoutTemplatesLoaded(int page, String cate, int limit) {
        // The arguments are not checked here. Every call subscribes on its own, so when several
        // pages are requested at once their results arrive in completion order rather than request
        // order.
        mModel.loadCutoutTemplates(page, cate, limit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(mRootView.observeCutoutTemplates());
    }
}
