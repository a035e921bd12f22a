/*
 * Fetches feedback messages from PicentApiService and hands back the whole BaseJson wrapper
 * without mapping it. Success checks and unwrapping the data are left to the caller.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.FeedbackContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FeedbackMsgEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * 功能描述：意见反馈消息 model
 *
 */
@ActivityScope
public class FeedbackMsgModel extends BaseModel implements FeedbackContract.FeedbackContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FeedbackMsgModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseJson<List<FeedbackMsgEntity>>> getFeedbackMsgs() {
        // No map or error conversion is applied here, so an unsuccessful response still arrives
        // through onNext.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listFeedbackMessages();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
