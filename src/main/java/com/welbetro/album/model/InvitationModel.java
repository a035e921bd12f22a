/*
 * Fetches invitation data: the award, the overall ranking and the current user's invitation
 * relations. Each method obtains the Retrofit PicentApiService from the inherited repository
 * manager and maps the response through a fresh LoginCheckFunction typed to the expected entity.
 * The Observable is returned for the caller to subscribe to.
 */
package com.welbetro.album.model;

import android.app.Application;

import app.mvp.contract.InvitationContract;

import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AllInvitationEntity;
import com.seldeno.picent.mvp.model.entity.InviteAwardEntity;
import com.seldeno.picent.mvp.model.entity.MyInvitationEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 邀请注册model
 */
@ActivityScope
public class InvitationModel extends BaseModel implements InvitationContract.InvitationModel2 {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public InvitationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<InviteAwardEntity> loadInviteAward() {
        // No request is sent until the returned Observable is subscribed, because Retrofit's
        // RxJava calls are cold.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getInviteAward().map(new LoginCheckFunction<InviteAwardEntity>());
    }

    @Override
    public Observable<AllInvitationEntity> loadAllInvitations() {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getInviteRank().map(new LoginCheckFunction<AllInvitationEntity>());
    }

    @Override
    public Observable<MyInvitationEntity> loadMyInvitations() {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getMyInvitationRelation().map(new LoginCheckFunction<MyInvitationEntity>());
    }

}
