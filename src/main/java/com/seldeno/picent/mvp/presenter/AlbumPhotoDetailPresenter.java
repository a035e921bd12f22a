package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.contract.PhotoDetailContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;

/**
 * Presenter of the album photo detail page (PhotoDetailActivity): each call runs one model call
 * on the io scheduler and hands the result to a view observer on the main thread.
 */
@ActivityScope
public class AlbumPhotoDetailPresenter extends BasePresenter<PhotoDetailContract.Model, PhotoDetailContract.PhotoDetailView> {
    @Inject
    public AlbumPhotoDetailPresenter(PhotoDetailContract.Model model, PhotoDetailContract.PhotoDetailView rootView) {
        super(model, rootView);
    }

    /**
     * The result goes to deleteObserver(pos), which drops the page at pos.
     */
    public void delete(PhotoEntity photo, int pos) {
        mModel.delete(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.deleteObserver(pos));
    }

    /**
     * The located photo goes to titleObserver and, as "TAG_LOCATION_SUCCESS", to the pages that
     * group photos by place.
     */
    public void loadLocation(String url) {
        mModel.loadLocation(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(photo -> EventBus.getDefault().post(photo, "TAG_LOCATION_SUCCESS"))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.titleObserver());
    }

    public void queryCollectState(PhotoEntity photo) {
        mModel.queryCollectState(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.favorObserver());
    }

    public void collect(PhotoEntity photo) {
        mModel.collect(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.collectObserver());
    }

    public void cancelCollect(PhotoEntity photo) {
        mModel.cancelCollect(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.uncollectObserver());
    }
}
