/*
 * Runs filter work for the edit screen through the filter model on the io scheduler and delivers
 * results to the view on the main thread. One call loads the filter item list and the other
 * applies a filter to a photo or bitmap. A function name set through setFuncName is passed to the
 * model before each apply.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.seldeno.picent.contract.FilterContract;
import com.seldeno.picent.mvp.model.EditModel;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Activity-scoped presenter whose only mutable state is funcName.
 */
@com.jess.arms.di.scope.ActivityScope
public class EditPresenter extends BasePresenter<FilterContract.FilterModel, FilterContract.FilterView>
        implements FilterContract.FilterCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * Function type handed to EditModel before each apply; defaults to "func_edit" until
     * setFuncName changes it.
     */
    private String funcName = "func_edit";

    @Inject
    public EditPresenter(FilterContract.FilterModel model, FilterContract.FilterView rootView) {
        super(model, rootView);
    }

    /**
     * Loads the filter items for the given photo or bitmap. bindToLifecycle ends the stream at the
     * event that matches the view's current lifecycle state.
     */
    @Override
    public void onFilterSelected(@NotNull Activity activity, @Nullable PhotoEntity photoEntity,
                                 @Nullable Bitmap sourceBitmap) {
        mModel.loadFilterItems(activity, photoEntity, sourceBitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeFilterItems());
    }

    /**
     * Takes effect from the next onPhotoProcessed call; a filter already running keeps the earlier
     * value.
     */
    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    @Override
    public void onPhotoProcessed(@Nullable PhotoEntity photoEntity, @Nullable Bitmap sourceBitmap) {
        // Only an EditModel receives the function type; other model implementations apply the
        // filter without it.
        if (mModel instanceof EditModel) {
            ((EditModel) mModel).setFuncType(funcName);
        }
        mModel.applyFilter(photoEntity, sourceBitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .subscribe(mRootView.observeFilteredPhoto());
    }

    /**
     * Clears the injected references after the base teardown.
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
