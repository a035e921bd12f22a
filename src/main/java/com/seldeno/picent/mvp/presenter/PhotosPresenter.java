/*
 * Loads the photos of one album for a fragment when the AlbumSelectionListener callback fires. It
 * picks one of two model requests by album type and runs it on the io scheduler. The result goes
 * to the view's albumObserver on the main thread, bound to the view's lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum2;
import com.seldeno.picent.app.album.persion.PersonAlbum;
import com.seldeno.picent.contract.AlbumContract5;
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
public class PhotosPresenter extends BasePresenter<AlbumContract5.Model, AlbumContract5.View2> implements AlbumContract5.AlbumSelectionListener {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public PhotosPresenter(AlbumContract5.Model model, AlbumContract5.View2 rootView) {
        super(model, rootView);
    }

    @Override
    public void onAlbumSelected(Context context, AlbumExt album) {
        // A null context ends the call with no request and no callback to the view.
        if (context == null) {
            return;
        }

        // The default is set before the type check below, so that check never sees null.
        if (null == album) {
            //没有传递相册参数时，默认为全部相册
            album = new AllPhotoAlbum2();
        }
        // 人物相册与其他相册使用不同的加载方式
        (album instanceof PersonAlbum ? mModel.requestAlbumUpdate(context, album)
                : mModel.requestAlbum(context, album))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.albumObserver());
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
