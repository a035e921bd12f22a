/*
 * Serves the cutout editor by loading template zips, saving still bitmaps and animated templates,
 * and loading save categories. Every request runs on an IO thread and reports on the main thread
 * to an observer from the view. Both template loads share `observeTemplateZip` and both saves
 * share `observeSavingProgress`. The saves end only at the activity's `DESTROY` event,
 * `onTemplateSelected` has no lifecycle binding, and the remaining loads use `bindToLifecycle`.
 * `loadCategories` and `saveImage` simply forward to callback methods.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.picent.contract.CutoutSaveContract;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.CutoutAnimationEntity;
import com.seldeno.picent.mvp.model.entity.CutoutDynamicTemplateZipEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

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
        // This chain has no lifecycle binding, so the zip load runs to completion even after the
        // view is gone.
        mModel.loadTemplateZip(templateEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.observeTemplateZip());
    }

    @Override
    public void onBitmapSaved(Bitmap bitmap) {
        // `bindUntilEvent(DESTROY)` ties the save's end to the activity's `DESTROY` event,
        // whatever point in the lifecycle the save started from.
        mModel.saveBitmap(bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .subscribe(mRootView.observeSavingProgress());
    }

    @Override
    public void onAnimationPreview(CutoutDynamicTemplateZipEntity cutoutDynamicTemplateZipEntity, ViewGroup animationFrameLayout, boolean isTouched, View cutoutRootView, float viewSizeRatio, boolean isVip, CutoutAnimationEntity animationEntity) {
        // All seven arguments reach the model unchanged. Progress goes to the same
        // `observeSavingProgress` observer that bitmap saves use, with the same `DESTROY` binding.
        mModel.saveDynamicTemplate(cutoutDynamicTemplateZipEntity, animationFrameLayout, isTouched, cutoutRootView, viewSizeRatio, isVip, animationEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .subscribe(mRootView.observeSavingProgress());
    }

    /**
     * Editor page: reads the template zip kept under this file name in the cutout folder (where
     * downloads and the bundled local template lie) and hands it to the view.
     */
    public void loadTemplate(String templateFileName) {
        // `fromCallable` defers the file work until subscription, so it runs on the IO scheduler
        // chosen below. Any exception thrown inside reaches `observeTemplateZip` as `onError`.
        Observable.fromCallable(new Callable<BaseCutoutTemplateZipEntity>() {
            @Override
            public BaseCutoutTemplateZipEntity call() throws Exception {
                // The name is resolved relative to the folder from `FileUtils2.getCutoutDir`, and
                // the absolute path is handed to `CutoutTemplateZipEntity.create`.
                File zipFile = new File(FileUtils2.getCutoutDir(mApplication), templateFileName);
                CutoutTemplateZipEntity zipEntity = CutoutTemplateZipEntity.create(mApplication, zipFile.getAbsolutePath());
                // A zip that parses but has null template data is turned into an error, so the
                // observer only receives entities whose `getTemplateData()` is non-null.
                if (zipEntity.getTemplateData() == null) {
                    throw new Exception("配置普通模板数据为null");
                }
                return zipEntity;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeTemplateZip());
    }

    /**
     * Editor page: the template categories, the same list the save flow loads.
     */
    public void loadCategories() {
        // Because this calls the callback method directly, the result reaches
        // `observeSaveCategories` with the lifecycle binding used in `onCutoutDone`.
        onCutoutDone();
    }

    /**
     * Editor page: saves the edited picture; the view receives the saved file's path.
     */
    public void saveImage(Bitmap bitmap) {
        // Going through `onBitmapSaved` means this save also ends only at `DESTROY` and reports
        // through `observeSavingProgress`.
        onBitmapSaved(bitmap);
    }

    @Override
    public void onCutoutDone() {
        // Unlike the saves, this load uses `bindToLifecycle`, so it ends on the lifecycle event
        // that `RxLifecycleUtils` selects for the view.
        mModel.loadSaveCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeSaveCategories());
    }
}
