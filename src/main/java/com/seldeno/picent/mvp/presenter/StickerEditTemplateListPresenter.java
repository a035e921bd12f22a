/*
 * Fragment-scoped presenter that pages through sticker templates. Each onStickerTemplatesLoaded
 * call forwards a category id, a page anchor and a page size to the model. The result streams to
 * the view's template observer. Injected framework fields are dropped in onDestroy after the base
 * teardown.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.StickerTemplateContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class StickerEditTemplateListPresenter extends BasePresenter<StickerTemplateContract.StickerTemplateModel, StickerTemplateContract.StickerTemplateView>
        implements StickerTemplateContract.StickerTemplateCallback {

    @Inject
    public StickerEditTemplateListPresenter(StickerTemplateContract.StickerTemplateModel stickerEditModel, StickerTemplateContract.StickerTemplateView stickerEditView) {
        super(stickerEditModel, stickerEditView);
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
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    @Override
    public void onStickerTemplatesLoaded(int categoryId, String pageAnchor, int pageSize) {
        // The arguments pass through unchecked, so a null anchor or a zero page size reaches the
        // model as given. Loading runs on the IO scheduler, results arrive on the main thread, and
        // the stream ends with the view.
        mModel.loadStickerTemplates(categoryId, pageAnchor, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeStickerTemplates());
    }
}
