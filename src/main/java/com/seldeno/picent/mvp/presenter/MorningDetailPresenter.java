/*
 * Fetches greeting photos for a detail screen: either one photo by id, or a page of photos
 * filtered by category, tag and a recommendation flag. Both requests run on the IO scheduler,
 * deliver on the main thread and are bound to the view's lifecycle, and the view provides each
 * observer.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.MorningGreetingPhotoContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class MorningDetailPresenter extends BasePresenter<MorningGreetingPhotoContract.MorningGreetingPhotoModel, MorningGreetingPhotoContract.MorningGreetingPhotoView>
        implements MorningGreetingPhotoContract.MorningGreetingPhotoCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;


    @Inject
    public MorningDetailPresenter(MorningGreetingPhotoContract.MorningGreetingPhotoModel model, MorningGreetingPhotoContract.MorningGreetingPhotoView rootView) {
        super(model, rootView);
    }


    /**
     * The photo id goes to the model unchanged; the view's observeGreetingPhoto observer receives
     * either the result or the error.
     */
    public void loadGreetingDetail(String photoId) {
        mModel.loadGreetingPhoto(photoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeGreetingPhoto());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy() so the presenter holds no application-wide objects once
        // its scope ends.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    @Override
    public void onGreetingPhotosLoaded(int pageSize, String endId, String category, boolean rec, String tag) {
        // All five parameters are forwarded as given; paging state such as endId is kept by the
        // caller, not by this presenter.
        mModel.loadGreetingPhotos(pageSize, endId, category, rec, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeGreetingPhotos());
    }
}
