/*
 * Loads the list of photo-to-video categories for a fragment. loadSorts asks the model, unwraps
 * the BaseJson response, and delivers the data to the view's sortListObserver on the main thread,
 * bound to the view's lifecycle. onDestroy releases the injected references.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.PhotoToVideoSortContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoSortEntity;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * [照片合成视频页Presenter]
 */

@FragmentScope
public class PhotoToVideoPresenter extends BasePresenter<PhotoToVideoSortContract.Model, PhotoToVideoSortContract.View2> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public PhotoToVideoPresenter(PhotoToVideoSortContract.Model model, PhotoToVideoSortContract.View2 rootView) {
        super(model, rootView);
    }

    /**
     * 加载照片合成视频分类列表
     */
    public void loadSorts(boolean isRefresh) {
        // isRefresh is passed straight to the model; this presenter keeps no paging state of its
        // own.
        mModel.requestSortList(isRefresh)
                .map(new Function<BaseJson<List<PhotoToVideoSortEntity>>, List<PhotoToVideoSortEntity>>() {
                    @Override
                    public List<PhotoToVideoSortEntity> apply(BaseJson<List<PhotoToVideoSortEntity>> listBaseJson) throws Exception {
                        // RxJava 2 turns a null returned from map into a NullPointerException. A
                        // null or unsuccessful response therefore reaches the observer's onError
                        // rather than onNext.
                        if (listBaseJson == null || !listBaseJson.isSuccess()) {
                            return null;
                        }
                        return listBaseJson.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.sortListObserver());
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
