/*
 * Sends user feedback to PicentApiService and fetches the list of feedback results.
 * requestFeedback returns the raw response, while requestFeedbackResult unwraps the data field
 * through map.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.FeedbackContract2;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.FeedbackResponseEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welbetro.album.entity.BaseJson2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 功能描述：意见反馈页面 model
 *
 */
@ActivityScope
public class FeedbackModel extends BaseModel implements FeedbackContract2.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FeedbackModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseJson2> requestFeedback(int type, String content, String msgPhone) {
        // The request body uses the keys feedbackType, content and phoneNumber. Values are placed
        // as given, and HashMap accepts nulls, so a null phone number is still sent as a key.
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedbackType", type);
        map.put("content", content);
        map.put("phoneNumber", msgPhone);
        // The response is returned unchanged, so the caller must check it for success.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .submitUserFeedback(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<FeedbackResponseEntity> requestFeedbackResult() {
        // Passes the fixed arguments 1 and 1000 to listFeedbacks.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listFeedbacks(1,1000)
                .map(new Function<BaseJson2<FeedbackResponseEntity>, FeedbackResponseEntity>() {
                    @Override
                    public FeedbackResponseEntity apply(@NonNull BaseJson2<FeedbackResponseEntity> feedbackResponseEntityBaseJson) throws Exception {
                        if(feedbackResponseEntityBaseJson.getData()!=null) return feedbackResponseEntityBaseJson.getData();
                        else return null;
                    }
                });
    }
}
