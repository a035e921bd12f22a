/*
 * Connects the album screen's view to its model. Each method asks the model for an RxJava stream,
 * runs it on the io scheduler (computation for snippet loading), delivers results on the Android
 * main thread, and subscribes an observer that the view builds for that operation. Dagger injects
 * the model and view through the constructor and the remaining collaborators into fields at
 * fragment scope. Some chains are bound to the view's lifecycle and stop when it ends; the others
 * run to completion regardless of the view.
 */
package com.seldeno.picent.mvp.presenter

import android.app.Application
import android.content.Context
import com.seldeno.picent.app.AlbumApplication
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.wechat.EmojiAlbum
import com.seldeno.picent.app.album.wechat.PhotoAlbum
import com.seldeno.picent.app.album.wechat.WXVideoAlbum
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.mvp.contract.PhotoContract
import com.seldeno.picent.mvp.model.entity.AlbumEntity
import com.seldeno.picent.mvp.model.entity.HeaderEntity
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject

/**
 * 相册数据处理逻辑 presenter
 *
 */
@FragmentScope
class PhotoPresenter
@Inject
constructor(model: PhotoContract.Model, rootView: PhotoContract.View)
    : BasePresenter<PhotoContract.Model, PhotoContract.View>(model, rootView), PhotoContract.Presenter {
    // Filled by field injection after construction; reading any lateinit field before injection
    // throws UninitializedPropertyAccessException.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mImageLoader: ImageLoader
    @Inject
    lateinit var mAppManager: AppManager

    override fun getScreenshotPhoto() {
        // Every observer comes from the view through !!, so a null observer throws
        // NullPointerException before anything is subscribed.
        mModel.getScreenshotPhoto().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle<AlbumExt>(mRootView))
                .subscribe(mRootView.observeAlbumChange()!!)
    }

    // The same list goes to the model and to the view's observer factory. The chain is not
    // lifecycle-bound, so the delete finishes even after the view is gone.
    override fun deleteFileList(albumExt: AlbumExt?, photoEntityList: MutableList<PhotoEntity>) {
        mModel.deleteFileList(albumExt, photoEntityList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.observePhotoSave(photoEntityList)!!)
    }

    override fun snippetLoadPhotoList(albumExt: AlbumExt?) {
        // Runs on the computation scheduler rather than io. If the model returns null, the
        // safe-call chain skips subscribing and the view receives nothing.
        mModel.snippetLoadPhotoList(albumExt)?.subscribeOn(Schedulers.computation())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(mRootView.observeCurrentAlbum()!!)
    }

    // The observer is built from the same list whose collection is cancelled, so the view can
    // match the result to those entries.
    override fun cancelCollectPhotoList(photoEntityList: List<PhotoEntity>) {
        mModel.cancelCollectPhotoList(photoEntityList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.observeDelete(photoEntityList)!!)
    }

    /**
     * 删除相册
     */
    override fun deleteAlbum(entity: AlbumEntity) {
        // Not lifecycle-bound, so the album deletion completes even if the fragment is destroyed
        // first.
        mModel.deleteAlbum(entity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.observeDone()!!)
    }

    override fun changeAlbumName(entity: AlbumEntity) {
        mModel.changeAlbumName(entity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.observeAlbumCheck(entity)!!)
    }

    // Bound to the lifecycle with an explicit Boolean type so that the transformer matches the
    // model's stream element type.
    override fun savePhotosToAlbum(photoEntityList: List<PhotoEntity>, albumId: Long) {
        mModel.savePhotosToAlbum(photoEntityList, albumId)
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.compose(RxLifecycleUtils.bindToLifecycle<Boolean>(mRootView))
                ?.subscribe(mRootView.observeDone2()!!)
    }

    override fun getPhotoData(context: Context?, albumExt: AlbumExt?) {
        // A null context is reported to analytics, passing that same null context, and the view is
        // never notified.
        if (context == null) {
            UmengAnalyticsProxy.reportError(context, "context = null")
            return
        }
        // A null album returns silently, without an analytics report.
        if (albumExt == null) {
            return
        }
        mModel.getPhotoData(context, albumExt)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                ?.subscribe(mRootView.observeMediaData()!!)
    }

    override fun getAllAlbumFolder() {
        mModel.getAllAlbumFolder().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle<List<AlbumExt>>(mRootView))
                .subscribe(mRootView.observeAlbumList()!!)
    }

    override fun collectPhotoList(photoEntityList: List<PhotoEntity>) {
        // The view's progress observer gets the list size up front, so five photos give it a total
        // of 5.
        mModel.collectPhotoList(photoEntityList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.observeProgress(photoEntityList.size)!!)
    }

    override fun getWeixinData(weixinImageAlbum: PhotoAlbum?, weixinVideoAlbum: WXVideoAlbum?,
                               weixinExpressionAlbum: EmojiAlbum?) {
        // The three albums are checked in order, and only the first null is reported before
        // returning. The application instance serves as the context because no context is passed
        // in.
        if (weixinImageAlbum == null) {
            UmengAnalyticsProxy.reportError(AlbumApplication.instance, "weixinImageAlbum = null")
            return
        }
        if (weixinVideoAlbum == null) {
            UmengAnalyticsProxy.reportError(AlbumApplication.instance, "weixinVideoAlbum = null")
            return
        }
        if (weixinExpressionAlbum == null) {
            UmengAnalyticsProxy.reportError(AlbumApplication.instance, "weixinExpressionAlbum = null")
            return
        }
        mModel.getWeixinData(weixinImageAlbum, weixinVideoAlbum, weixinExpressionAlbum)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                ?.subscribe(mRootView.observeWeixinData()!!)
    }

    override fun getSimilarPhotos(queryStartTime: Long, queryEndTime: Long) {
        // The time range is forwarded unchecked; nothing here ensures that the start time is not
        // later than the end time.
        mModel.getSimilarPhotos(queryStartTime, queryEndTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeAlbumSelected()!!)
    }

    override fun savePhotosToDisk(photoEntityList: MutableList<PhotoEntity>) {
        mModel.savePhotosToDisk(photoEntityList)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                ?.subscribe(mRootView.observeSuccess()!!)
    }

    // Only delegates to BasePresenter, which handles releasing presenter resources.
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createAlbum(albumName: String) {
        mModel.createAlbum(albumName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.observeAlbum()!!)
    }

    override fun getScrollbarData(albumExt: AlbumExt?, multiList: MutableList<IMultiItemEntity>,
                                  map: MutableMap<HeaderEntity, MutableList<PhotoEntity>>) {
        // The caller's mutable list and map are passed to the model as references rather than
        // copies, and the result reaches the scrollbar observer only while the view is alive.
        mModel.getScrollbarData(albumExt, multiList, map)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                ?.subscribe(mRootView.observeScrollbar()!!)
    }

}
