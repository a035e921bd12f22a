/*
 * Loads a data list for a category. The model stream runs on an io thread, switches to the main
 * thread, goes to the view's list observer and is bound to the view's lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.DataListContract;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 数据列表界面presenter
 */
@com.jess.arms.di.scope.FragmentScope
public class ImageDonePresenter extends BasePresenter<DataListContract.DataListModel, DataListContract.DataListView>
        implements DataListContract.DataListCallback {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public ImageDonePresenter(DataListContract.DataListModel model, DataListContract.DataListView rootView) {
        super(model, rootView);
    }

    /**
     * The model is always called with 1 as its first argument, whatever the category. Each call
     * starts a new, independent stream, so two calls deliver two results to the same view
     * observer.
     */
    public void loadImage(String category) {
        mModel.loadDataList(1, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeDataList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
