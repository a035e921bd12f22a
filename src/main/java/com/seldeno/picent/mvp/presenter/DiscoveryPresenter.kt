/*
 * Requests recommended image pages from the model and converts page data into list items,
 * delivering both to observers the view supplies. getRecommendImage runs the request on an IO
 * thread, delivers on the main thread, and wraps the view's callback in RecommendImageObserver,
 * which files the page under its action string. pageAnchor is the one piece of state shared
 * between calls. Both streams are bound to the view's lifecycle.
 */
package com.seldeno.picent.mvp.presenter

import android.app.Application
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.mvp.contract.DiscoveryContract
import com.seldeno.picent.mvp.model.entity.BaseJson
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lib.log.core.Logger
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject

@com.jess.arms.di.scope.FragmentScope
class DiscoveryPresenter @Inject constructor(model: DiscoveryContract.Model, rootView: DiscoveryContract.View)
    : BasePresenter<DiscoveryContract.Model, DiscoveryContract.View>(model, rootView), DiscoveryContract.Presenter {

    @Inject
    @JvmField
    var errorHandler: RxErrorHandler? = null
    @Inject
    @JvmField
    var application: Application? = null
    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null
    @Inject
    @JvmField
    var appManager: AppManager? = null

    private var pageAnchor = "" // 当前最新页下标

    override fun getRecommendImage(action: String, pageSize: Int, pageAnchor: String) {

        // Fetched on every call, even when the request is then dropped as a repeat.
        val callback = mRootView.recommendMapResult()

        // A call repeating the last anchor is dropped unless action is "update". The anchor is
        // stored before subscribing, so a second call with it is refused even while the first
        // request is still running; a failed request puts the previous anchor back.
        if (this.pageAnchor == pageAnchor && action != "update") { // 防止重复请求
            Logger.log("[DiscoveryPresenter:45-getRecommendImage]:[调试]---> 拒绝重复的请求")
        } else {
            // Kept so the failure paths below can restore it, which they do only if no newer call
            // has replaced the anchor in the meantime.
            val previousAnchor = this.pageAnchor
            this.pageAnchor = pageAnchor
            mModel.requestRecommendImages(pageSize, pageAnchor)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { if (!it.isSuccess && this.pageAnchor == pageAnchor) this.pageAnchor = previousAnchor }
                    .doOnError { if (this.pageAnchor == pageAnchor) this.pageAnchor = previousAnchor }
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(RecommendImageObserver(callback, action))
        }
    }

    class RecommendImageObserver(private val callback: BaseObserver<Map<String, List<List<RecommendImageEntity>>>>,
                                 private val action: String)
        : BaseObserver<BaseJson<List<List<RecommendImageEntity>>>>() {
        /**
         * Created for each request, so it only ever holds this observer's single action key, and a
         * later successful reply overwrites the list under that key.
         */
        private val results = LinkedHashMap<String, List<List<RecommendImageEntity>>>()
        fun getResults(): Map<String, List<List<RecommendImageEntity>>> {
            return results
        }

        override fun onNext(t: BaseJson<List<List<RecommendImageEntity>>>) {
            if (t.isSuccess) {
                results[action] = t.data
                callback.onNext(results)
            } else {
                // An unsuccessful reply is reported to the view's callback as an error carrying
                // the reply's message, without calling this observer's own onError.
                callback.onError(Throwable(t.message))
            }
        }

        override fun onComplete() {
            super.onComplete()
            callback.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onError(e)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            callback.onSubscribe(d)
        }
    }

    /**
     * Has no repeat guard and no anchor state; each call starts its own conversion, whose items go
     * to the view's recommendItemsResult observer.
     */
    override fun getMultiDataForList(recommendImageEntitiesList: List<List<RecommendImageEntity>>) {
        mModel.convertToItems(recommendImageEntitiesList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.recommendItemsResult())
    }

    /**
     * Drops the injected references once the base presenter has finished its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放资源
        this.errorHandler = null
        this.appManager = null
        this.imageLoader = null
        this.application = null
    }
}
