/*
 * Network model for the feedback screen. Both methods obtain the Retrofit PicentApiService from
 * the inherited repository manager and return its Observable without further mapping. fetchData
 * calls the feedback-read endpoint with no arguments, and requestData packs the feedback fields
 * into a map for the submit call.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welbetro.album.entity.BaseJson2;

import app.mvp.contract.ServerContract;

import io.reactivex.Observable;

import java.util.HashMap;

import javax.inject.Inject;

@ActivityScope
public class FeedbackChatModel extends BaseModel implements ServerContract.ServerModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FeedbackChatModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson2> fetchData() {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getFeedbackRead();
    }

    @Override
    public Observable<BaseJson2> requestData(int feedbackType, String content, String phoneNumber) {
        // The three values are put as given; a null content or phone number is stored as a null
        // entry, since HashMap accepts null values.
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("feedbackType", feedbackType);
        parmas.put("content", content);
        parmas.put("phoneNumber", phoneNumber);
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).submitUserFeedback(parmas);
    }


}
