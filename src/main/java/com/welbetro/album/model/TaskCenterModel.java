/*
 * Wraps five task-related server calls. Each call gets the Retrofit service from the repository
 * manager and maps the BaseJson response to its data type with a LoginCheckFunction. The model
 * holds no state of its own between calls.
 */
package com.welbetro.album.model;

import android.app.Activity;
import android.app.Application;

import app.mvp.contract.SignInContract;
import cn.tellerel.bean.SignTaskEntity;

import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welbetro.album.entity.TaskActivityEntity;
import com.welbetro.album.entity.TaskAwardEntity;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class TaskCenterModel extends BaseModel implements SignInContract.SignInModel2 {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public TaskCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<TaskAwardEntity> loadAward() {
        // Each call asks the repository manager for the Retrofit service again; any caching is
        // left to the manager.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getTaskRewardList()
                .map(new LoginCheckFunction<TaskAwardEntity>());
    }

    @Override
    public Observable<HistoryMemberEntity> loadHistory() {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getExchangeUserHistory()
                .map(new LoginCheckFunction<HistoryMemberEntity>());
    }

    @Override
    public Observable<Boolean> checkSign(String sign) {
        // Sends the given sign together with AlbumUtils.getIdentifier2. That identifier is read
        // when checkSign is called, not when the stream is subscribed.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .exchangeReward(sign, AlbumUtils.getIdentifier2())
                .map(new LoginCheckFunction<Boolean>());
    }

    @Override
    public Observable<SignTaskEntity> sign(Activity activity) {
        // Unlike the other calls here, this LoginCheckFunction is built with the activity passed
        // in.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getSignTaskDetail()
                .map(new LoginCheckFunction<SignTaskEntity>(activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected fields after the base class has done its own cleanup.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<TaskActivityEntity> loadTask() {
        // Same shape as loadAward: no arguments, and the response is mapped by a default
        // LoginCheckFunction.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getTaskActivityDetail()
                .map(new LoginCheckFunction<TaskActivityEntity>());
    }
}
