/*
 * Fetches unlock-voucher details for an activity-scoped screen through a single PicentApiService
 * call. LoginCheckFunction maps the response into an UnlockCouponEntity, and onDestroy releases
 * the injected Gson and Application.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.contract.UnlockCouponContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 解锁券model
 */
@ActivityScope
public class UnlockCouponModel extends BaseModel implements UnlockCouponContract.UnlockCouponModel2 {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public UnlockCouponModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    
        
    @Override
    public Observable<UnlockCouponEntity> unlockCoupon() {
        // getVoucherDetail is called with null as its only argument. The emitted type comes from
        // LoginCheckFunction's mapping of the response to UnlockCouponEntity.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getVoucherDetail(null)
                .map(new LoginCheckFunction<>());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
