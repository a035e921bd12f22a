package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.picent.contract.CutoutSaveContract;
import com.seldeno.picent.mvp.model.entity.CutoutAnimationEntity;
import com.seldeno.picent.mvp.model.entity.CutoutDynamicTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter for editing and saving a cutout. It is also the view's callback for template, save and
 * preview events.
 */
@ActivityScope
public class CutoutEditPresenter extends BasePresenter<CutoutSaveContract.CutoutSaveModel, CutoutSaveContract.CutoutSaveView> implements CutoutSaveContract.CutoutSaveCallback {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public CutoutEditPresenter(CutoutSaveContract.CutoutSaveModel model, CutoutSaveContract.CutoutSaveView rootView) {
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
    public void onTemplateSelected(CutoutTemplateEntity templateEntity) {
        mModel.loadTemplateZip(templateEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.observeTemplateZip());
    }

    /**
     * Bound until DESTROY rather than to the general lifecycle, so a save keeps running while the
     * activity is paused or stopped.
     */
    @Override
    public void onBitmapSaved(Bitmap bitmap) {
        mModel.saveBitmap(bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .subscribe(mRootView.observeSavingProgress());
    }

    /**
     * All arguments, views included, pass to the model unchanged. Progress goes to the same
     * observer as bitmap saving, and this work also runs until DESTROY.
     */
    @Override
    public void onAnimationPreview(CutoutDynamicTemplateZipEntity cutoutDynamicTemplateZipEntity, ViewGroup animationFrameLayout, boolean isTouched, View cutoutRootView, float viewSizeRatio, boolean isVip, CutoutAnimationEntity animationEntity) {
        mModel.saveDynamicTemplate(cutoutDynamicTemplateZipEntity, animationFrameLayout, isTouched, cutoutRootView, viewSizeRatio, isVip, animationEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .subscribe(mRootView.observeSavingProgress());
    }

    @Override
    public void onCutoutDone() {
        mModel.loadSaveCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeSaveCategories());
    }
}
