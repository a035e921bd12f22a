/*
 * Drives frame saving as the FrameSaveListener callback target. When the view reports a saved
 * bitmap, the model encodes it in the background; when saving is done, the frame categories are
 * fetched. Each result is delivered on the main thread to an observer taken from the view, and
 * both subscriptions end with the view.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;

import com.seldeno.picent.contract.FrameSaveContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.jetbrains.annotations.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class FrameEditPresenter extends BasePresenter<FrameSaveContract.FrameSaveModel, FrameSaveContract.FrameSaveView> implements FrameSaveContract.FrameSaveListener {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public FrameEditPresenter(FrameSaveContract.FrameSaveModel model, FrameSaveContract.FrameSaveView view) {
        super(model, view);
    }

    @Override
    public void onBitmapSaved(@Nullable Bitmap bitmap) {
        // The bitmap may be null and is passed to the model as is. This stream is disposed on the
        // activity's DESTROY event, not through the general lifecycle binding that onSaveDone
        // uses.
        mModel.encodeBitmap(bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .subscribe(mRootView.getPathObserver());
    }

    @Override
    public void onDestroy() {
        // Drops the injected helpers once base teardown has run.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    @Override
    public void onSaveDone() {
        // Each call fetches the categories again; the presenter stores nothing between calls.
        mModel.getFrameCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getCategoryObserver());
    }
}
