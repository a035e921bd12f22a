/*
 * Handles wallpaper actions, each keyed by a flag string. setWallpaper fires both checkCollected
 * and removeCollected. setLauncherWallpaper and setLockWallpaper first record an event through
 * UmengAnalyticsProxy using the injected application, then fire one of the two requests. Results
 * reach the view's collected observers on the main thread after IO-thread work.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.FlagContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class WallPaperPresenter extends BasePresenter<FlagContract.FlagModel, FlagContract.FlagView> {

    @Inject
    public WallPaperPresenter(FlagContract.FlagModel flagModel, FlagContract.FlagView flagView) {
        super(flagModel, flagView);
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
        // Base teardown runs first, and application is among the fields nulled here.
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    public void setWallpaper(String flag) {
        // checkCollected feeds observeRemoveCollected, and removeCollected feeds
        // observeCheckCollected. The two subscriptions start back to back and run concurrently, so
        // neither result is certain to arrive first.
        mModel.checkCollected(flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeRemoveCollected());
        mModel.removeCollected(flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeCheckCollected());

    }
    public void setLauncherWallpaper(String flag) {
        // 设置桌面壁纸
        UmengAnalyticsProxy.trackEvent(application, "wallpaer_setup_for_lanucher_click");
        // application is read just above, so a call after onDestroy passes null to trackEvent.
        // Only the checkCollected request follows.
        mModel.checkCollected(flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeRemoveCollected());
    }

    public void setLockWallpaper(String flag) {
        // 设置锁屏壁纸
        UmengAnalyticsProxy.trackEvent(application, "wallpaer_setup_for_lock_click");
        // This mirrors the launcher path but sends the removeCollected request and logs its own
        // event name.
        mModel.removeCollected(flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeCheckCollected());
    }


}
