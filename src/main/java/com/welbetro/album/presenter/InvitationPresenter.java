/*
 * Loads three invitation data sets for one screen, each on its own trigger: the invite award, the
 * user's own invitations and all invitations. Every callback follows one pattern. The model builds
 * a stream, it runs on the IO scheduler, results arrive on the main thread, the subscription ends
 * with the view's lifecycle, and each result goes to its own view observer. The three loads share
 * no state and can be called in any order.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import app.mvp.contract.InvitationContract.InvitationCallback;
import app.mvp.contract.InvitationContract.InvitationModel2;
import app.mvp.contract.InvitationContract.InvitationView;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class InvitationPresenter extends BasePresenter<InvitationModel2, InvitationView> implements InvitationCallback {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public InvitationPresenter(InvitationModel2 model, InvitationView view) {
        super(model, view);
    }

    @Override
    public void onAwardLoaded() {
        // Award results go only to the award observer. A repeat call starts a second, separate
        // subscription rather than reusing the first.
        mModel.loadInviteAward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getAwardObserver());
    }

    @Override
    public void onMyInvitationsLoaded() {
        mModel.loadMyInvitations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getMyInvitationObserver());
    }

    @Override
    public void onAllInvitationsLoaded() {
        mModel.loadAllInvitations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getAllInvitationObserver());
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected references are released.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
