/*
 * Calls the membership and payment endpoints: price packages, order creation and status, VIP
 * guidance, member history and a single string value. Each method gets the Retrofit service from
 * the repository manager and maps the BaseJson envelope to its data, but failures are handled
 * differently. loadTemplates, loadVipList and loadOrderId return null on an unsuccessful response.
 * queryOrderStatus and loadHistory throw IllegalAccessException, and createOrder leaves this to
 * LoginCheckFunction. User and device identifiers are read from SpUtils and helper singletons when
 * a method is called, not when its stream is subscribed.
 */
package com.welbetro.album.model;

import android.app.Application;
import android.text.TextUtils;

import app.mvp.contract.VipContract;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DeviceInfoUtils;
import com.seldeno.picent.app.utils.OaidHelper;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.seldeno.picent.pricing.PricePackage;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Vip2Model extends BaseModel implements VipContract.VipModel2 {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public Vip2Model(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ArrayList<PricePackage>> loadTemplates() {
        // The user object stored under key_user_info supplies the identifier. If no user is stored
        // or the identifier is empty, null is sent instead.
        UserInfoEntity userInfoEntity = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        String identifier = null;
        if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getIdentifier())) {
            identifier = userInfoEntity.getIdentifier();
        }

        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getPackages(identifier)
                .map(new Function<BaseJson<ArrayList<PricePackage>>, ArrayList<PricePackage>>() {

                    @Override
                    public ArrayList<PricePackage> apply(BaseJson<ArrayList<PricePackage>> baseGson) throws
                            Exception {
                        // isSuccess is checked before data is read; on failure the mapper returns
                        // null instead of the package list.
                        if (!baseGson.isSuccess()) {
                            return null;
                        }
                        return baseGson.getData();
                    }
                });
    }

    @Override
    public Observable<VipOrderEntity> createOrder(String wxUnionId, String packageId,
                                                  String voucherType, String voucherId,
                                                  String paymentChannel) {
        // OAID and Android ID are gathered at call time, and the Android ID comes from
        // AlbumApplication.getInstance rather than the injected application field.
        String oaid = OaidHelper.getInstance().getOaid();
        String androidId = DeviceInfoUtils.getAndroidId(AlbumApplication.getInstance());

        Map<String, Object> params = new HashMap<>();
        params.put("oaid", oaid);
        params.put("androidId", androidId);
        params.put("wxUnionId", wxUnionId);
        params.put("packageId", packageId);
        params.put("voucherType", voucherType);
        params.put("voucherId", voucherId);
        // originPageId is always sent as 0. The other values come straight from the arguments, and
        // any of them may be null, since HashMap accepts null values.
        params.put("originPageId", 0);
        params.put("paymentChannel", paymentChannel);
        // The access token is passed separately from the body map, and LoginCheckFunction converts
        // the response into the order entity.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).buyMember(AlbumUtils.getAccessToken(), params)
                .map(new LoginCheckFunction<VipOrderEntity>());
    }

    @Override
    public Observable<OrderStatusEntity> queryOrderStatus(String orderSn) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getOrderStatus(orderSn)
                .map(new Function<BaseJson<OrderStatusEntity>, OrderStatusEntity>() {

                    @Override
                    public OrderStatusEntity apply(@NonNull BaseJson<OrderStatusEntity> orderStatusEntityBaseJson) throws Exception {
                        // A failed response becomes an IllegalAccessException, which reaches the
                        // subscriber through onError.
                        if (!orderStatusEntityBaseJson.isSuccess()) {
                            throw new IllegalAccessException("请求失败");
                        }
                        return orderStatusEntityBaseJson.getData();
                    }
                });
    }

    @Override
    public Observable<VipEntity> loadVipList() {
        // Passes true to getVipGuidance; as in loadTemplates, an unsuccessful response maps to
        // null.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getVipGuidance(true)
                .map(new Function<BaseJson<VipEntity>, VipEntity>() {

                    @Override
                    public VipEntity apply(BaseJson<VipEntity> baseJson) throws Exception {
                        if (!baseJson.isSuccess()) {
                            return null;
                        }

                        return baseJson.getData();
                    }
                });
    }

    @Override
    public Observable<HistoryMemberEntity> loadHistory() {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).getHistoryMembers()
                .map(new Function<BaseJson<HistoryMemberEntity>, HistoryMemberEntity>() {
                    @Override
                    public HistoryMemberEntity apply(BaseJson<HistoryMemberEntity> baseJson) throws Exception {
                        // Handles failure like queryOrderStatus: an unsuccessful response raises
                        // IllegalAccessException.
                        if (!baseJson.isSuccess()) {
                            throw new IllegalAccessException("请求失败");
                        }

                        return baseJson.getData();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected fields once the base model has done its own cleanup.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<String> loadOrderId() {
        // Despite the method name, the value comes from getCustomerServiceWechat, and failure maps
        // to null as in loadTemplates.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getCustomerServiceWechat().map(new Function<BaseJson<String>, String>() {
                    @Override
                    public String apply(BaseJson<String> baseJson) throws Exception {
                        if (!baseJson.isSuccess()) {
                            return null;
                        }

                        return baseJson.getData();
                    }
                });
    }
}
