/*
 * Exposes two network reads for the morning greeting home: today's recommended greeting and the
 * list of greeting categories. Both return the raw BaseJson envelope, so success checks and empty
 * handling are left to the presenter. onDestroy clears the injected Gson and Application after the
 * base teardown.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.contract.MorningGreetingContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class MorningGreetModel extends BaseModel implements MorningGreetingContract.MorningGreetingModel {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MorningGreetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseJson<MorningGreetingEntity>> loadMorningGreeting() {
        // Takes no arguments; the request is built entirely by the service from the repository
        // manager.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getTodayRecommendGreeting();
    }

    @Override
    public Observable<BaseJson<List<FrameTemplateCategoryEntity>>> loadFrameCategories() {
        // Categories arrive as FrameTemplateCategoryEntity items, and the envelope is returned
        // unchanged.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getGreetingCategories();
    }
}
