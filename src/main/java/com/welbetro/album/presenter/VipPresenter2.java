/*
 * Drives the VIP screen: loading goods, templates, purchase history and order status, and
 * submitting orders. Each request runs on an IO thread, is delivered on the main thread, is bound
 * to the view's lifecycle, and ends in an observer from the view. fetchVipInfo is the exception
 * and uses the caller's observer. submitVipOrderWithChannel may first report device identifiers
 * and store channel data returned by the server. Whatever that request does, it always ends by
 * calling submitVipOrder.
 */
package com.welbetro.album.presenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.mvp.contract.VipContract;

import com.seldeno.next.common.baseapp.BaseApplication;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DeviceInfoUtils;
import com.seldeno.picent.app.utils.OaidHelper;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.FirstLinkTimeAndChannelEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.eldatix.bigdata.clientanaytics.lib.TrackSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class VipPresenter2 extends BasePresenter<VipContract.VipModel2, VipContract.VipView>
        implements VipContract.VipCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public VipPresenter2(VipContract.VipModel2 model, VipContract.VipView view) {
        super(model, view);
    }

    /**
     * Does nothing when productId or payType is null or empty. In that case no request is made and
     * the order observer receives no callback at all. channel, mobile and price are passed on
     * without checks.
     */
    private void submitVipOrder(final String productId, final String payType, final String channel, final String mobile, final String price) {
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(payType)) {
            mModel.createOrder(productId, payType, channel, mobile,price)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(mRootView.getOrderObserver());
        }
    }

    /**
     * Unlike the other loaders, results go to the observer passed in, not one taken from the view,
     * though the stream is still bound to the view's lifecycle.
     */
    public void fetchVipInfo(BaseObserver<String> observer) {
        mModel.loadOrderId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(observer);
    }

    @Override
    public void onOrderQueried(String mOrderId) {
        mModel.queryOrderStatus(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getStatusObserver());
    }

    @Override
    public void onHistoryLoaded() {
        mModel.loadHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getHistoryObserver());
    }

    /**
     * Calls super first, then drops the four injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Requests the VIP list and delivers it to the view's VIP observer on the main thread.
     */
    public void loadVipGoods() {
        mModel.loadVipList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getVipObserver());
    }

    /**
     * Requests templates from the model; results reach the view's template observer.
     */
    public void loadVipProducts() {
        mModel.loadTemplates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTemplateObserver());
    }

    /**
     * Every branch ends in submitVipOrder: on success, on a server error or timeout, on any
     * exception while building the request, and when the flag is already set. The only difference
     * is whether channel data is fetched first.
     */
    public void submitVipOrderWithChannel(final String productId, final String payType, final String channel, final String mobile,final String price) {
        // SharedPreferences key for the flag. It is written as true only inside onNext after a 200
        // status with non-null data. A timeout, an error or any other status leaves it false, so
        // the next call asks the server again.
        String sourceChannelCheck = "getVipOrder";
        final Context context = BaseApplication.getAppContext();
        // the first-link time and channel are fetched only once; the order is submitted in every case
        if (!SpUtils.getInstance().getBooleanOrDefault(sourceChannelCheck, false)) {
            try {
                // Any Throwable thrown while obtaining the component, the service or the device
                // identifiers is caught below and falls back to submitting the order directly.
                com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
                appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class)
                        .getChannelAndTime("10",
                                "1",
                                DeviceInfoUtils.getWifiMacAddress(context),
                                DeviceInfoUtils.getAndroidId(context),
                                DeviceInfoUtils.getImei(context),
                                OaidHelper.getInstance().getOaid(),
                                AlbumUtils.getChannel())
                        .timeout(5, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new ErrorHandleSubscriber<FirstLinkTimeAndChannelEntity>(appComponent.rxErrorHandler()) {
                            @Override
                            public void onNext(FirstLinkTimeAndChannelEntity t) {

                                if (t != null) {
                                    DebugLog.logInfo("[DispenseActivity:362]:[getFirstLinkTimeAndChannel]---> 首次联网时间与渠道号", t.getData());
                                    FirstLinkTimeAndChannelEntity.DataBean data = t.getData();
                                    if (data != null) {
                                        // Only a status of exactly 200 with non-null data updates
                                        // preferences and the flag. Other replies skip straight to
                                        // submitting the order.
                                        if (200 == t.getStatus()) {

                                            SpUtils.getInstance().putBoolean(sourceChannelCheck, true);
                                            String sourceChannel = data.getSourceChannel();
                                            if (sourceChannel != null) {
                                                // onKeepAlive is called only when the server's
                                                // source channel is non-null and differs from
                                                // AlbumUtils.getSourceChannel(). A matching or null
                                                // value skips it.
                                                if (!sourceChannel.equals(AlbumUtils.getSourceChannel())) {
                                                    TrackSource.onKeepAlive(context);
                                                }
                                            }
                                            // KEY_ADTIME is written only while it has no stored
                                            // value, so the first recorded link time is kept and
                                            // later replies never overwrite it.
                                            if (com.jess.arms.utils.DataHelper.getStringSF(context, "KEY_ADTIME") == null) {
                                                com.jess.arms.utils.DataHelper.setStringSF(context, "KEY_ADTIME", "" + data.getFirstLinkTime());
                                            }
                                            // Stored on every 200 reply, even when sourceChannel
                                            // is null.
                                            SpUtils.getInstance().putString("key_source_channel", sourceChannel);
                                        }
                                    }
                                }
                                // Reached whether t or its data is null or the status is not 200,
                                // so the order is placed regardless of what the lookup returned.
                                submitVipOrder(productId, payType, channel, mobile,price);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // super.onError passes the failure to the app's RxErrorHandler
                                // before the order is submitted anyway.
                                super.onError(t);
                                submitVipOrder(productId, payType, channel, mobile,price);
                            }
                        });
            } catch (Throwable e) {
                submitVipOrder(productId, payType, channel, mobile,price);
            }
        } else {
            submitVipOrder(productId, payType, channel, mobile,price);
        }
    }
}
