/*
 * Fetches frame template categories for a fragment. The model's BaseJson response is unwrapped to
 * its data list, and the request runs on the io scheduler. The result arrives on the main thread,
 * and the subscription, bound to the view's lifecycle, feeds the view's category observer. The
 * injected helpers are only held here and released in onDestroy.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FrameCategoryContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class FramePresenter extends BasePresenter<FrameCategoryContract.FrameCategoryContractModel, FrameCategoryContract.FrameCategoryContractView> {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public FramePresenter(FrameCategoryContract.FrameCategoryContractModel model, FrameCategoryContract.FrameCategoryContractView view) {
        super(model, view);
    }

    /**
     * Every call issues a new request; the presenter stores no categories.
     */
    public void loadFrameCategories() {
        mModel.getFrameCategories()
                .map(new Function<BaseJson<List<FrameTemplateCategoryEntity>>, List<FrameTemplateCategoryEntity>>() {
                    @Override
                    public List<FrameTemplateCategoryEntity> apply(BaseJson<List<FrameTemplateCategoryEntity>> listBaseJson) throws Exception {
                        // A null or unsuccessful envelope yields null. RxJava 2's map rejects
                        // null, so the category observer sees onError rather than an empty list.
                        if (listBaseJson != null && listBaseJson.isSuccess()) {
                            return listBaseJson.getData();
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getCategoryObserver());
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected fields are set to null.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
