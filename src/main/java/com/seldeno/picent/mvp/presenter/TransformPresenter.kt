/*
 * Connects the transform screen's view to its model. Each presenter method passes its arguments to
 * one model call, runs the returned Rx stream on the io scheduler, and delivers results on the
 * Android main thread to an observer that the view supplies. Every stream is bound to the view's
 * lifecycle, so results stop arriving once that lifecycle ends. The presenter keeps no state
 * between calls, and results reach the UI only through those observers.
 */
package com.seldeno.picent.mvp.presenter

import android.app.Application
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.mvp.contract.TransformContract
import com.seldeno.picent.mvp.model.entity.IHeader
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler

/**
 * Dagger keeps one instance per fragment-scoped component, so everything injected in that
 * component shares this presenter.
 */
@com.jess.arms.di.scope.FragmentScope
class TransformPresenter
/**
 * Dagger builds the presenter through this constructor and fills the lateinit fields below
 * afterwards; reading one of them before then throws UninitializedPropertyAccessException.
 */
@Inject
constructor(model: TransformContract.Model, rootView: TransformContract.View) : BasePresenter<TransformContract.Model, TransformContract.View>(model, rootView), TransformContract.Presenter {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mImageLoader: ImageLoader
    @Inject
    lateinit var mAppManager: AppManager

    // The view must return a non-null observer, or the !! throws before subscribe runs and none of
    // the io work is started.
    override fun getMonthHeaderList(map: MutableMap<IHeader, MutableList<PhotoEntity>>) {
        mModel.getHeaders(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.headersObserver()!!)
    }

    // The set goes to the model unchanged; the view sees the outcome only through photosObserver,
    // on the main thread.
    override fun removeIfNotExistFromList(photoList: MutableSet<PhotoEntity>) {
        mModel.loadPhotoSet(photoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.photosObserver()!!)
    }

    override fun getTransformData(photoList: MutableList<PhotoEntity>) {
        mModel.transformPhotos(photoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.transformDataObserver()!!)
    }

    override fun getNotExistList(photoList: MutableList<PhotoEntity>) {
        mModel.filterPhotos(photoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.selectedPhotosObserver()!!)
    }

    // A null albumExt is passed straight through to the model.
    override fun updateStaticList(albumExt: AlbumExt?, selectedList: List<PhotoEntity>) {
        mModel.moveToAlbum(albumExt, selectedList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.albumObserver()!!)
    }

    override fun getTransformDataWithProgress(albumExt: AlbumExt?) {
        mModel.transformAlbum(albumExt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.transformResultObserver()!!)
    }

    // The caller's map reaches the model as given.
    override fun listPhotoByMonth(map: MutableMap<IHeader, MutableList<PhotoEntity>>) {
        mModel.groupPhotos(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.groupedPhotosObserver()!!)
    }


    // Adds nothing beyond the base teardown; the streams above are ended by their lifecycle
    // binding.
    override fun onDestroy() {
        super.onDestroy()
    }
}
