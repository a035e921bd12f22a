/*
 * Loads album lists from the model for the view, either through `searchCategories`, which passes a
 * keyword to `getAlbum`, or through `loadCategories`, which calls `getAlbums`. Both calls fetch on
 * an IO thread, deliver on the main thread, end with the view's lifecycle and push results into
 * observers the view supplies. Apart from the injected collaborators, which `onDestroy` clears,
 * the presenter keeps no state between calls.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.AlbumListContract;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class ClassificationPresenter extends BasePresenter<AlbumListContract.AlbumListContractModel, AlbumListContract.AlbumListContractView> implements AlbumListContract.AlbumListListener{

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public ClassificationPresenter(AlbumListContract.AlbumListContractModel model, AlbumListContract.AlbumListContractView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These fields are cleared after the base teardown has run, so no code in this presenter
        // may use them once it is destroyed.
        this.mErrorHandler = null;
        this.mImageLoader = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    public void searchCategories(String keyWord) {
        // `subscribeOn(io())` keeps the model's work off the main thread, and
        // `observeOn(mainThread())` lets the view's observer touch the UI. The lifecycle binding
        // ends the stream when the view's lifecycle ends, so a late result is not delivered to a
        // view that is gone.
        mModel.getAlbum(keyWord).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getAlbumObserver());
    }

    public void loadCategories() {
        // This is the same chain as `searchCategories` without a keyword, but its results go to
        // `getAlbumsObserver` rather than `getAlbumObserver`.
        mModel.getAlbums().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getAlbumsObserver());
    }
}
