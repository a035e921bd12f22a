/*
 * Fragment-scoped presenter whose one action toggles a favorite by id through the FavoriteContract
 * model and reports the outcome to the view's toggle observer. Framework fields that are injected
 * after construction are cleared on destroy.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FavoriteContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class UnlockPresenter extends BasePresenter<FavoriteContract.FavoriteModel, FavoriteContract.FavoriteView>
        implements FavoriteContract.FavoriteCallback {

    @Inject
    public UnlockPresenter(FavoriteContract.FavoriteModel favoriteModel, FavoriteContract.FavoriteView favoriteView) {
        super(favoriteModel, favoriteView);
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
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    @Override
    public void onFavoriteToggled(int id) {
        // The id is passed as given, with no range check. The toggle runs on the IO scheduler, and
        // the result arrives on the main thread while the view is alive.
        mModel.toggleFavorite(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeFavoriteToggle());
    }

}
