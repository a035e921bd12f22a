/*
 * Fetches creation recommendations and unwraps their `BaseJson` envelope. A successful response
 * with data sends the data to `observeCreationRecommendation`; any other response makes the `map`
 * step throw, so the observer receives `onError` instead. The chain has no lifecycle binding, so
 * it is not ended when the view goes away.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.CreationRecommendContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CreationRecommendEntity;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class CreationPresenter extends BasePresenter<CreationRecommendContract.CreationRecommendModel, CreationRecommendContract.CreationRecommendView> {


    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public CreationPresenter(CreationRecommendContract.CreationRecommendModel model, CreationRecommendContract.CreationRecommendView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mImageLoader = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    public void loadRecommendations() {
        // `map` comes after `observeOn`, so the unwrapping and any exception it throws happen on
        // the main thread.
        mModel.loadCreationRecommendations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseJson<CreationRecommendEntity>, CreationRecommendEntity>() {
                    @Override
                    public CreationRecommendEntity apply(BaseJson<CreationRecommendEntity> creationRecommendEntityBaseJson) throws Exception {
                        // There are three outcomes. Success with data returns the data. Success
                        // with null data throws an exception with a fixed message. Failure throws
                        // an exception carrying the envelope's own message. An exception thrown
                        // inside `map` reaches the observer as `onError`.
                        if (creationRecommendEntityBaseJson.isSuccess()) {
                            if (creationRecommendEntityBaseJson.getData() != null)
                                return creationRecommendEntityBaseJson.getData();
                            throw new Exception("数据为空");
                        }
                        throw new Exception(creationRecommendEntityBaseJson.getMessage());
                    }
                })
                .subscribe(mRootView.observeCreationRecommendation());
    }
}
