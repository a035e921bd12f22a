/*
 * Implements FavoriteContract's model with one network call, and releases the injected fields in
 * onDestroy.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.contract.FavoriteContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 解锁
 */
@FragmentScope
public class UnlockModel extends BaseModel implements FavoriteContract.FavoriteModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public UnlockModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    /**
     * The call actually made is consumeVoucher with templateId, whatever the method name suggests.
     * The Boolean comes from passing the response through LoginCheckFunction.
     */
    @Override
    public Observable<Boolean> toggleFavorite(int templateId) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .consumeVoucher(templateId)
                .map(new LoginCheckFunction<>());
    }


}
