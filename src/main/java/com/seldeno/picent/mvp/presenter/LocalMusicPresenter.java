/*
 * Loads the music found on the device through the model and delivers it to the view's observer,
 * optionally after a delay. The listener callback uses no delay, and the public method lets
 * callers choose one. In both cases loading runs on an io thread, results arrive on the main
 * thread, and the stream is bound to the view's lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.contract.LocalMusicContract;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 描述：本地音乐 Presenter
 *
 */
@com.jess.arms.di.scope.FragmentScope
public class LocalMusicPresenter extends BasePresenter<LocalMusicContract.LocalMusicModel2, LocalMusicContract.LocalMusicView>
        implements LocalMusicContract.LocalMusicCallback {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public LocalMusicPresenter(LocalMusicContract.LocalMusicModel2 model, LocalMusicContract.LocalMusicView rootView) {
        super(model, rootView);
    }

    @Override
    public void onLocalMusicLoaded(Context context) {
        // Uses the same chain as a delayed load with 0 ms, so both entry points share one path.
        loadLocalMusicDelayed(context, 0L);
    }

    /**
     * 加载本地的音乐，并利用RxJava 定制不同延迟时间的观察者事件
     *
     * @param context 上下文对象
     * @param delay   延迟时间
     */
    public void loadLocalMusicDelayed(Context context, long delay) {
        // The delay operator holds back items and completion by delay ms; for example, 300
        // delivers the list 300 ms later. RxJava's delay does not hold back an error, so a failed
        // load reaches the view at once.
        mModel.loadLocalMusic(context)
                .delay(delay, TimeUnit.MILLISECONDS) // 延迟时间分发事件
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeLocalMusic());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
