/*
 * Fetches the online music list when the MusicSelectionListener callback fires and hands it to the
 * view's musicObserver on the main thread, bound to the view's lifecycle. A missing or
 * unsuccessful response is logged and replaced by an empty list, so in that case the observer gets
 * onNext rather than an error.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.contract.MusicContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * [照片转视频预览页Presenter]
 */

@ActivityScope
public class PhotoToVideoPreviewPresenter extends BasePresenter<MusicContract.Model, MusicContract.View2> implements MusicContract.MusicSelectionListener {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public PhotoToVideoPreviewPresenter(MusicContract.Model model, MusicContract.View2 rootView) {
        super(model, rootView);
    }

    /**
     * 加载在线音乐列表，请求失败时返回空列表.
     */
    @Override
    public void onMusicSelected() {
        // Takes no argument and always requests the whole list; each call starts a new request
        // with its own subscription.
        mModel.requestMusicList()
                .map(new Function<BaseJson<List<OnlineMusicEntity>>, List<OnlineMusicEntity>>() {
                    @Override
                    public List<OnlineMusicEntity> apply(BaseJson<List<OnlineMusicEntity>> musicEntities) throws Exception {
                        // Errors raised by the request itself skip this map and still reach the
                        // observer's onError; only a response that arrives is checked here.
                        if (musicEntities != null && musicEntities.isSuccess()) {
                            return musicEntities.getData();
                        }
                        DebugLog.logWarning("[PhotoToVideoPreviewPresenter:67-apply]:[网络错误]---> ", musicEntities);
                        return new ArrayList<OnlineMusicEntity>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.musicObserver());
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
