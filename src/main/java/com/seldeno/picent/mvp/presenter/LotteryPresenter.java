/*
 * Drives a lottery screen with three independent requests. The rules and the record list go
 * straight to observers that the view supplies, while a draw is handled here and turned into view
 * calls. Each request runs on an io thread, is observed on the main thread and is bound to the
 * view's lifecycle. No state is shared between the requests, so they may be called in any order.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.contract.LotteryContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.LotteryResultEntity;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class LotteryPresenter extends BasePresenter<LotteryContract.LotteryModel2, LotteryContract.LotteryView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public LotteryPresenter(LotteryContract.LotteryModel2 model, LotteryContract.LotteryView rootView) {
        super(model, rootView);
    }

    //------------------------------------------------------------------------------------

    /**
     * 请求抽奖规则
     */
    public void loadLotteryConfig() {
        mModel.loadLotteryConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeLotteryConfig());
    }

    /**
     * 请求抽奖记录
     */
    public void loadLotteryRecord() {
        mModel.loadLotteryRecords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeLotteryRecords());
    }

    /**
     * Starts a draw and maps the single response to one view call. A failure first goes through
     * the base observer, then reaches the view's error method.
     */
    public void drawLottery(){
        mModel.loadLotteryResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseObserver<BaseJson<LotteryResultEntity>>() {
                    @Override
                    public void onNext(@NonNull  BaseJson<LotteryResultEntity> lotteryResultEntityBaseJson) {
                        super.onNext(lotteryResultEntityBaseJson);
                        // The response code is checked before the data. A response with code 1201
                        // therefore shows the loading state even if it carries a result, and 1202
                        // hides it.
                        if(lotteryResultEntityBaseJson.getCode() == 1201){
                            mRootView.showLotteryLoading();
                        }else if(lotteryResultEntityBaseJson.getCode() == 1202) {
                            mRootView.hideLotteryLoading();
                        }else if(lotteryResultEntityBaseJson.getData() == null || lotteryResultEntityBaseJson.getData().getLottery() == null){
                            mRootView.showLotteryEmpty();
                        } else {
                            mRootView.showLotteryResult(lotteryResultEntityBaseJson.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        mRootView.error(throwable);
                    }
                });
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
