/*
 * Loads the album entries for one SecondAlbum and hands them to the view. loadAlbumSort passes the
 * album to the model and runs the request on the io scheduler. It delivers the result to the
 * view's album observer on the main thread, bound to the view's lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.app.album.SecondAlbum;
import com.seldeno.picent.contract.AlbumContract;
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
public class SecondSortPresenter extends BasePresenter<AlbumContract.AlbumContractModel, AlbumContract.AlbumContractView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public SecondSortPresenter(AlbumContract.AlbumContractModel model, AlbumContract.AlbumContractView rootView) {
        super(model, rootView);
    }

    /**
     * The album is handed to the model unchanged; each call starts a new request with its own
     * subscription.
     */
    public void loadAlbumSort(SecondAlbum album) {
        mModel.getAlbums(album)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getAlbumObserver());
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then clears the injected references.
        super.onDestroy();
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }
}
