/*
 * Wraps the two sign-in endpoints of PicentApiService as Observables of SignInfoEntity.
 * getSignInfo and getSignStatus unwrap the BaseJson envelope the same three-way: success yields
 * the payload, a lost login yields a new entity with code 401, and anything else becomes an error.
 * Callers must check the entity's code as well as listen for errors.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import cn.tellerel.bean.SignInfoEntity;

import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.contract.SignInContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

/**
 * 描述 签到
 */
@ActivityScope
public class SignInModel extends BaseModel implements SignInContract.SignInContractModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public SignInModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Reads the sign details through getSignDetail and unwraps each response emitted by the
     * Retrofit call.
     */
    @Override
    public Observable<SignInfoEntity> getSignInfo() {
        //noinspection ConstantConditions
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                        .getSignDetail()
                        .map((Function<BaseJson<SignInfoEntity>, SignInfoEntity>) baseJson -> {
                            // Success is tested first, so its payload is returned as it is before
                            // the login state is looked at.
                            if (baseJson.isSuccess()) {
                                return baseJson.getData();
                            }else if (baseJson.isLoginStatusFail()) {
                                // A lost login is not reported as an error. Subscribers get an
                                // otherwise empty entity whose code is 401 and must branch on it.
                                SignInfoEntity silentSignInfoEntity = new SignInfoEntity();
                                silentSignInfoEntity.setCode(401);
                                return silentSignInfoEntity;
                            }else {
                                // Thrown inside map, so it reaches subscribers through onError
                                // instead of escaping to the caller.
                                throw new IllegalAccessException("请求失败");
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    /**
     * Uses the same unwrapping as getSignInfo, applied to the response of the signIn endpoint.
     */
    @Override
    public Observable<SignInfoEntity> getSignStatus() {
        //noinspection ConstantConditions
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).signIn()
                .map((Function<BaseJson<SignInfoEntity>, SignInfoEntity>) baseJson -> {
                    if (baseJson.isSuccess()) {
                        return baseJson.getData();
                    }
                    else if (baseJson.isLoginStatusFail()) {
                        // 登录失效时返回 code 为 401 的实体
                        SignInfoEntity silentSignInfoEntity = new SignInfoEntity();
                        silentSignInfoEntity.setCode(401);
                        return silentSignInfoEntity;
                    }
                    else {
                        throw new IllegalAccessException("请求失败");
                    }

                });
    }
}
