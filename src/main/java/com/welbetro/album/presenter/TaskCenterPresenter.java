/*
 * Presents sign-in and task-center data. Each callback asks the SignInModel2 for a stream, runs
 * the request on an IO thread, and delivers results on the Android main thread. Each stream is
 * bound to the view's lifecycle and ends in an observer obtained from the view. The four injected
 * fields are set after construction and cleared in onDestroy.
 */
package com.welbetro.album.presenter;

import android.app.Activity;
import android.app.Application;

import app.mvp.contract.SignInContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class TaskCenterPresenter extends BasePresenter<SignInContract.SignInModel2, SignInContract.SignInView>
        implements SignInContract.SignInCallback {
    /**
     * Set after the constructor returns, so they are not yet available inside the constructor.
     */
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public TaskCenterPresenter(SignInContract.SignInModel2 model, SignInContract.SignInView view) {
        super(model, view);
    }

    /**
     * Each callback follows the same chain. subscribeOn(io) moves the model's work off the main
     * thread, and observeOn(mainThread) lets the view's observer touch UI. bindToLifecycle
     * disposes the subscription when the view's lifecycle ends, so late results are not delivered
     * to a finished screen.
     */
    @Override
    public void onAwardChecked() {
        mModel.loadAward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getAwardObserver());
    }

    @Override
    public void onHistoryChecked() {
        mModel.loadHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getMemberObserver());
    }

    @Override
    public void onSignChecked(String month) {
        mModel.checkSign(month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getCheckObserver());
    }

    /**
     * The activity is handed straight to the model's sign call; results go to the view's sign
     * observer.
     */
    @Override
    public void onSignClicked(Activity activity) {
        mModel.sign(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getSignObserver());
    }

    /**
     * Calls super first, then drops the four injected references so the presenter holds none of
     * them after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Asks the model for tasks and delivers them to the view's task observer on the main thread.
     */
    @Override
    public void onTaskFinished() {
        mModel.loadTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTaskObserver());
    }
}
