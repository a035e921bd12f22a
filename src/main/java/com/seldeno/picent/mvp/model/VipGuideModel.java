/*
 * Serves VIP purchase data over the network. Each method gets PicentApiService from the repository
 * manager, calls one endpoint and maps the BaseJson envelope down to its payload; a response whose
 * isSuccess is false becomes an IllegalAccessException that reaches the subscriber's onError.
 * loadVip is the only call with a timeout. loadVipOrder checks for a failed login before success,
 * turning it into a flagged result instead of an error. No state is kept between calls.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.VipOrderContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@ActivityScope
public class VipGuideModel extends BaseModel implements VipOrderContract.VipOrderModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public VipGuideModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Retrofit with RxJava returns a cold Observable, so the status request is sent only on
     * subscription and again for each new subscriber.
     */
    @Override
    public Observable<OrderStatusEntity> loadOrderStatus(String tradeId) {

        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getOrderStatus(tradeId)
                .map(new Function<BaseJson<OrderStatusEntity>, OrderStatusEntity>() {
                    @Override
                    public OrderStatusEntity apply(@NonNull BaseJson<OrderStatusEntity> orderStatusEntityBaseJson) throws Exception {
                        // A rejected envelope is turned into an error so subscribers never get a
                        // payload from a failed request in onNext.
                        if (!orderStatusEntityBaseJson.isSuccess()) {
                            throw new IllegalAccessException("请求失败");
                        }
                        // RxJava 2's map does not allow a null return, so a successful envelope
                        // with no data ends in onError with a NullPointerException.
                        return orderStatusEntityBaseJson.getData();
                    }
                });
    }

    @Override
    public Observable<VipEntity> loadVip() {

        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getVipGuidance(true)
                .timeout(7, TimeUnit.SECONDS)
                .map(new Function<BaseJson<VipEntity>, VipEntity>() {
                    @Override
                    public VipEntity apply(BaseJson<VipEntity> vipEntityBaseJson) throws Exception {
                        if (!vipEntityBaseJson.isSuccess()) {
                            throw new IllegalAccessException("请求失败");
                        }
                        return vipEntityBaseJson.getData();
                    }
                });
    }

    /**
     * Runs BaseModel's cleanup first and then drops the Gson and Application references, so the
     * model holds neither after the screen ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<VipOrderEntity> loadVipOrder(String productId, String channelId) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .buyVipByPackage(productId, channelId)
                .map(new Function<BaseJson<VipOrderEntity>, VipOrderEntity>() {
                    @Override
                    public VipOrderEntity apply(BaseJson<VipOrderEntity> vipOrderEntityBaseJson) throws Exception {
                        // Tested before isSuccess, so an invalid login yields an empty entity with
                        // tokenInvalid set instead of an error; callers must check that flag
                        // before reading order fields.
                        if (vipOrderEntityBaseJson.isLoginStatusFail()) {
                            VipOrderEntity vipOrderEntity = new VipOrderEntity();
                            vipOrderEntity.setTokenInvalid(true);
                            return vipOrderEntity;
                        }
                        // Any other unsuccessful response, including one that is not a login
                        // problem, becomes an error.
                        if (!vipOrderEntityBaseJson.isSuccess()) {
                            throw new IllegalAccessException("请求失败");
                        }
                        return vipOrderEntityBaseJson.getData();
                    }
                });

    }
}
