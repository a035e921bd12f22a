/*
 * Loads the banner and the template category list from the banner model on the io scheduler and
 * delivers each to its own view observer on the main thread. Both streams end when the fragment
 * reaches DESTROY.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.BannerContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fragment-scoped presenter that holds no state besides its injected collaborators.
 */
@com.jess.arms.di.scope.FragmentScope
public class CutoutPresenter extends BasePresenter<BannerContract.BannerModel, BannerContract.BannerView> implements BannerContract.BannerCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public CutoutPresenter(BannerContract.BannerModel model, BannerContract.BannerView rootView) {
        super(model, rootView);
    }

    /**
     * Requests the banner and passes it to the view's banner observer.
     */
    @Override
    public void onBannerClick() {
        mModel.loadBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, FragmentEvent.DESTROY))
                .subscribe(mRootView.observeBanner());
    }

    /**
     * The model response is unwrapped before it reaches observeCategories.
     */
    public void loadCategories(boolean loadFromNet) {
        mModel.loadCategories(loadFromNet)
                .map(new Function<BaseJson<List<CutoutTemplateCategoryEntity>>, List<CutoutTemplateCategoryEntity>>() {
                    @Override
                    public List<CutoutTemplateCategoryEntity> apply(BaseJson<List<CutoutTemplateCategoryEntity>> listBaseJson) throws Exception {
                        // A null or unsuccessful response maps to null. RxJava 2 rejects null
                        // values from map, so the observer receives a NullPointerException through
                        // onError instead of an item.
                        if (listBaseJson != null && listBaseJson.isSuccess()) {
                            return listBaseJson.getData();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, FragmentEvent.DESTROY))
                .subscribe(mRootView.observeCategories());
    }

    /**
     * Releases the injected references after the base teardown.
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
