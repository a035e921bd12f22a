/*
 * Presents a photo screen in which each listener callback asks the model for an Rx stream: photos
 * for a stamp and count, the template, or a check of the chosen photos. Each stream does its work
 * on an io thread and switches to the main thread. It then hands its result to an observer that
 * the view supplies. Every chain is bound to the view's lifecycle, so it stops with the view. The
 * presenter keeps no state beyond the injected objects, which onDestroy clears after the base
 * cleanup.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.PhotoToVideoContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 照片列表主页逻辑
 *
 */
@com.jess.arms.di.scope.FragmentScope
public class HomePhotosPresenter extends BasePresenter<PhotoToVideoContract.PhotoToVideoContractModel, PhotoToVideoContract.PhotoToVideoView>
        implements PhotoToVideoContract.PhotoToVideoListener {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public HomePhotosPresenter(PhotoToVideoContract.PhotoToVideoContractModel model, PhotoToVideoContract.PhotoToVideoView rootView) {
        super(model, rootView);
    }

    /**
     * Reloads the photos: num of them, those of the day of stamp first. The model call runs on an
     * io thread, and results reach the view's observer on the main thread.
     */
    @Override
    public void onPhotosRemoved(long stamp, int num) {
        mModel.getPhotos(stamp, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getPhotosObserver());
    }

    /**
     * Fetches the template the same way as the photo reload and delivers it to the view's template
     * observer on the main thread.
     */
    @Override
    public void onTemplateLoaded() {
        mModel.getTemplate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTemplateObserver());

    }

    /**
     * photos must not be null, because its size is read to obtain the view's check observer. For
     * example, a list of 3 photos builds that observer with 3.
     */
    @Override
    public void onPhotosSelected(List<PhotoEntity> photos) {
        mModel.checkPhotos(photos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getCheckObserver(photos.size()));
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
