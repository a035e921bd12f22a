/*
 * Supplies the payment screen with network data. Each method gets PicentApiService from the
 * repository manager, calls one endpoint and reduces the BaseJson envelope to its payload, turning
 * a response whose isSuccess is false into an IllegalAccessException delivered to onError.
 * createVipOrder differs by passing the envelope to LoginCheckFunction instead of checking it
 * inline. No method keeps state, and none applies a timeout, so waiting on the network is bounded
 * only by the HTTP client.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.contract.PayContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.PayDetailEntity;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@ActivityScope
public class VipModel extends BaseModel implements PayContract.PayModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public VipModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The returned Observable is cold: the order-status request is sent only when subscribed, and
     * again for each subscription.
     */
    @Override
    public Observable<OrderStatusEntity> loadOrderStatus(String tradeId) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getOrderStatus(tradeId)
                .map(new Function<BaseJson<OrderStatusEntity>, OrderStatusEntity>() {
                    @Override
                    public OrderStatusEntity apply(@NonNull BaseJson<OrderStatusEntity> orderStatusEntityBaseJson) throws Exception {
                        // A failed envelope becomes an error so subscribers see only successful
                        // payloads in onNext.
                        if (!orderStatusEntityBaseJson.isSuccess()) {
                            throw new IllegalAccessException("请求失败");
                        }
                        // RxJava 2's map rejects a null return, so a success with no data ends in
                        // onError with a NullPointerException.
                        return orderStatusEntityBaseJson.getData();
                    }
                });
    }


    @Override
    public Observable<VipEntity> loadVip() {

        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getVipGuidance(true)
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
     * BaseModel's cleanup runs first; then the Gson and Application references are released so
     * they are not held past the screen's lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<PayDetailEntity> loadPayDetail(String productId, String productType, String terminalId) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getPackageDetail(productId, productType, terminalId)
                .map(new Function<BaseJson<PayDetailEntity>, PayDetailEntity>() {
                    @Override
                    public PayDetailEntity apply(BaseJson<PayDetailEntity> wxPayDetailEntityBaseJson) throws Exception {
                        // Any unsuccessful response fails the stream instead of emitting a partial
                        // detail object.
                        if (!wxPayDetailEntityBaseJson.isSuccess()) {
                            throw new IllegalAccessException("请求失败");
                        }
                        return wxPayDetailEntityBaseJson.getData();
                    }
                });
    }

    @Override
    public Observable<VipOrderEntity> createVipOrder(String payType, String productId, String payMethod, String userId) {
        // The four arguments go to buyVipWithChannel in the order received, so callers must keep
        // payType, productId, payMethod and userId in that order.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .buyVipWithChannel(payType, productId, payMethod, userId)
                .map(new LoginCheckFunction<VipOrderEntity>());
    }
}
