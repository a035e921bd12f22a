/*
 * Checks whether a newer app version exists and relays each step of the request to an update
 * listener that the view supplies. The model's update request is held back two seconds, runs on
 * the io scheduler, is delivered on the main thread and is bound to the view's lifecycle. Each
 * observer callback is forwarded to the listener, and onNext then chooses between an error, a "no
 * update" signal through onStart, and onUpdate with the new version's details.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.UpdateContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class AboutPresenter extends BasePresenter<UpdateContract.UpdateContractModel, UpdateContract.UpdateContractView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public AboutPresenter(UpdateContract.UpdateContractModel model, UpdateContract.UpdateContractView rootView) {
        super(model, rootView);
    }

    /**
     * 检查是否有新版本
     */
    public void checkUpdate() {
        // delay(2, SECONDS) shifts onNext and onComplete by two seconds, but RxJava does not delay
        // an error with this overload, so failures reach the listener at once.
        mModel.getUpdateInfo()
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new Observer<BaseJson<UpdateInfoEntity>>() {

                    // The listener is read once, when this observer is built and before
                    // subscription, so the view must already return a non-null listener at that
                    // point.
                    UpdateContract.UpdateContractListener listener = mRootView.getUpdateListener();

                    @Override
                    public void onSubscribe(Disposable d) {
                        listener.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BaseJson<UpdateInfoEntity> updateInfoEntityBaseJson) {
                        // The raw response is passed on before any check, so the listener sees it
                        // even when it is then reported as an error or as "no update".
                        listener.onNext(updateInfoEntityBaseJson);

                        if (updateInfoEntityBaseJson == null) {
                            listener.onError(new Exception("检测更新失败!"));
                            return ;
                        }

                        // A response without data counts as "no update" through onStart, not as an
                        // error.
                        if (updateInfoEntityBaseJson.getData() == null) {
                            listener.onStart();
                            return ;
                        }

                        UpdateInfoEntity updateInfoEntity = updateInfoEntityBaseJson.getData();
                        // 701: 当前应用的版本号
                        if (updateInfoEntity.getVersionCode() <= 701) {
                            listener.onStart();
                            return ;
                        }

                        listener.onUpdate(updateInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected helpers are cleared after the base cleanup, so they are released even while
        // this presenter object is still referenced.
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }
}
