/*
 * Loads the current activity from the model and hands it to an observer that the view supplies.
 * The request runs on the io scheduler, is delivered on the main thread and is bound to the view's
 * lifecycle. A map step unwraps the response, so the view's observer receives either a non-null
 * entity or an exception.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.ActivityContract.ActivityContractModel;
import com.seldeno.picent.contract.ActivityContract.ActivityContractView;
import com.seldeno.picent.contract.ActivityContract.ActivityMarker;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class ActivitiesPresenter extends BasePresenter<ActivityContractModel, ActivityContractView> implements ActivityMarker {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public ActivitiesPresenter(ActivityContractModel model, ActivityContractView rootView) {
        super(model, rootView);
    }

    public void loadActivity() {
        // Because observeOn comes before map, the unwrapping below runs on the main thread, and
        // any exception it throws reaches the view's observer as onError.
        mModel.getActivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .map(new Function<BaseJson<ActivityEntity>, ActivityEntity>() {
                    @Override
                    public ActivityEntity apply(BaseJson<ActivityEntity> json) throws Exception {
                        // A successful response with null data is still turned into an error, so
                        // onNext is only called with a non-null entity.
                        if (json.isSuccess()) {
                            //成功返回结果
                            if (json.getData() == null) {
                                throw new Exception("数据为空");
                            }
                            return json.getData();
                        }
                        // An unsuccessful response becomes an exception carrying the server's
                        // message, so the view can show that text from onError.
                        throw new Exception(json.getMessage());
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getActivityObserver());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected helpers are dropped after the base class has released the model and view.
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }
}
