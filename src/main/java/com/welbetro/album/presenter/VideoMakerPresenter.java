/*
 * Presents music and template matching for the video maker. onMatchResult and onRefresh each take
 * a stream from the MusicModel, run it on an IO thread, and deliver results on the main thread.
 * Both streams are bound to the view's lifecycle and end in observers supplied by the view.
 * onRefresh also unwraps the server reply so the view only ever receives a plain list.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import app.mvp.contract.MusicContract;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VideoMakerPresenter extends BasePresenter<MusicContract.MusicModel, MusicContract.MusicView>
        implements MusicContract.MusicCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public VideoMakerPresenter(MusicContract.MusicModel model, MusicContract.MusicView view) {
        super(model, view);
    }

    @Override
    public void onMatchResult(int templateId, String[] args) {
        // templateId and args are forwarded to the model unchanged, and the matching result goes
        // to the view's match observer.
        mModel.matchTemplate(templateId, args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getMatchObserver());
    }

    @Override
    public void onRefresh() {
        // The map step sits above subscribeOn(io), so unwrapping the reply also runs on the IO
        // thread. Only the view's observer callbacks run on the main thread.
        mModel.loadMusic().map(new Function<BaseJson<List<OnlineMusicEntity>>, List<OnlineMusicEntity>>() {
            @Override
            public List<OnlineMusicEntity> apply(BaseJson<List<OnlineMusicEntity>> listBaseJson) throws Exception {
                // A null reply or one whose isSuccess is false is turned into an empty list. The
                // music observer then receives a normal empty result rather than an error, and a
                // warning is logged with the raw reply.
                if (listBaseJson != null && listBaseJson.isSuccess()) {
                    return listBaseJson.getData();
                } else {
                    DebugLog.logWarning("[PhotoToVideoPreviewPresenter:67-apply]:[网络错误]---> ", listBaseJson);
                    return new ArrayList<>();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(mRootView.getMusicObserver());
    }

    /**
     * Calls super first, then clears the four injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
