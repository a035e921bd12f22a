/*
 * Fragment-scoped presenter for an album's photo list. It turns view requests (album selection,
 * template matching, adding photos) into model Observables. Each one runs on the io scheduler, is
 * observed on the main thread, is bound to the view's lifecycle, and feeds an observer supplied by
 * the view.
 */
package com.welbetro.album.presenter;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum2;
import com.seldeno.picent.app.album.persion.PersonAlbum;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.AlbumDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 相册列表界面P层
 */
@com.jess.arms.di.scope.FragmentScope
public class PhotoListPresenter extends BasePresenter<AlbumDetailContract.AlbumDetailModel, AlbumDetailContract.AlbumDetailView> implements AlbumDetailContract.AlbumDetailCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public PhotoListPresenter(AlbumDetailContract.AlbumDetailModel model, AlbumDetailContract.AlbumDetailView view) {
        super(model, view);
    }

    /**
     * 相册选择处理，未指定时使用全部照片相册
     *
     * @param albumExt 指定相册
     */
    @Override
    public void onAlbumSelected(final Context context, AlbumExt albumExt) {
        // A null context ends the call with nothing delivered to the view. A null album defaults
        // to AllPhotoAlbum2, and the album's kind picks the model call: a PersonAlbum goes through
        // createAlbum, and any other album through saveAlbum. Both feed the view's album observer.
        if (context == null)
            return;

        if (albumExt == null) {
            albumExt = new AllPhotoAlbum2();
        }
        (albumExt instanceof PersonAlbum
                ? mModel.createAlbum(context, albumExt)
                : mModel.saveAlbum(context, albumExt))
                .subscribeOn(Schedulers.io())            //上游线程调度
                .observeOn(AndroidSchedulers.mainThread())   //下游线程调度
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))// 断开view的生命周期
                .subscribe(mRootView.getAlbumObserver());
    }

    /**
     * 匹配模板
     */
    @Override
    public void onTemplateMatched(final int width, int height, String[] templateImages) {
        // Width, height and the template image strings pass to the model unchanged; the match
        // result goes to the view's template observer.
        mModel.matchTemplate(width, height, templateImages)
                .subscribeOn(Schedulers.io())            //上游线程调度
                .observeOn(AndroidSchedulers.mainThread())   //下游线程调度
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))// 断开view的生命周期
                .subscribe(mRootView.getTemplateObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references after the base presenter's cleanup.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 添加到相册
     */
    @Override
    public void onPhotosAdded(final Collection<PhotoEntity> photos) {
        // photos must be non-null, because its size is read on the calling thread. That size, the
        // number of photos submitted, is used to build the view's check observer.
        mModel.insertPhotos(photos)
                .subscribeOn(Schedulers.io())            //上游线程调度
                .observeOn(AndroidSchedulers.mainThread())   //下游线程调度
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))// 断开view的生命周期
                .subscribe(mRootView.getCheckObserver(photos.size()));
    }
}
