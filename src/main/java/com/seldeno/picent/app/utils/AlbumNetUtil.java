/*
 * Static helpers each send one request through the app's Retrofit service and hand the outcome to
 * a callback, an EventBus tag or saved preferences. Most follow the same path: get the
 * AppComponent, run the call on the IO scheduler, and observe it on the Android main thread. They
 * then unwrap BaseJson in onNext into callback.onSuccess, or into onFailure with a numeric code.
 * Saved user info under "key_user_info" is shared state: weixinLogin writes it, and refreshToken
 * and fetchUserInfo later read and rewrite it, so login has to happen before token refresh can do
 * anything. The two order-creation methods start a WeChat authorization when the server reports
 * that login has lapsed.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.KeepStayEntity;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.PayDetailEntity;
import com.seldeno.picent.mvp.model.entity.TokenEntity;
import com.seldeno.picent.mvp.model.entity.UnionEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.TaskFinishDialog;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.eldatix.unionid.InitUnionId;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welbetro.album.entity.TaskDoneResultEntity;
import com.welbetro.album.ui.activity.TaskCenterActivity;

import lib.log.core.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

/**
 * Description: 请求网咯的工具类
 */
public class AlbumNetUtil {

    /**
     * Invite code that weixinLogin adds to the login parameters only when it is non-empty. It is
     * shared static state, so once set it goes with every later login until someone resets it.
     */
    public static String inviteCode = "";

    /**
     * Fetches payment details for a product, pay type and order, passing the identifier from
     * AlbumUtils.getIdentifier2. The callback gets onSuccess with the unwrapped data. It gets
     * onFailure with code 0 when the body or its data is null, or when the request errors.
     */
    public static void requestPayDetail(Context context, String productId, String payType, String orderId, RequestCallback<PayDetailEntity> callback) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        // The request runs on the IO scheduler and results come back on the main thread, so
        // callbacks may touch views. ErrorHandleSubscriber routes errors through the app-wide
        // RxErrorHandler.
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).getPayDetail(AlbumUtils.getIdentifier2(), payType, productId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PayDetailEntity>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseJson<PayDetailEntity> value) {
                        // A null wrapper and a null payload both end in onFailure with code 0 and
                        // the same fixed message, so callers cannot tell these two cases apart.
                        if (value != null && value.getData() != null) {
                            PayDetailEntity data = value.getData();
                            if (data != null) {
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(0, new Throwable("接口数据有误"));
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(0, new Throwable("接口数据有误"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError runs first, so the shared RxErrorHandler sees the failure
                        // before the caller's callback runs.
                        super.onError(throwable);
                        if (callback != null) {
                            callback.onFailure(0, throwable);
                        }
                    }
                });
    }

    /**
     * Creates a VIP order, passing "0" as a fixed fifth argument. Results follow the same rules as
     * requestPayDetail, with an added branch for an expired login.
     */
    public static void createVipOrder(Context context, String productId, String payType, String orderId, RequestCallback<VipOrderEntity> callback) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).createVipOrder(AlbumUtils.getIdentifier2(), orderId, productId, payType, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<VipOrderEntity>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseJson<VipOrderEntity> value) {
                        // When the server flags the login as failed, no data is delivered. A
                        // WeChat authorization request is started instead, and the callback
                        // receives code 401.
                        if (value != null && value.isLoginStatusFail()) {
                            // 请求失败 返回登录页面 微信登录
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                            // The app must be registered with the WeChat SDK before sendReq is
                            // called on the same IWXAPI instance.
                            wxapi.registerApp("YOUR_WECHAT_APP_ID");
                            // Without the WeChat client installed, only a toast is shown. The 401
                            // failure below is still reported either way.
                            if (!wxapi.isWXAppInstalled()) {
                                ToastUtil.showToast(context, "请先安装微信客户端");
                            } else {
                                SendAuth.Req wxReq = new SendAuth.Req();
                                // The snsapi_userinfo scope asks for profile access. WeChat
                                // returns the state value with the authorization response.
                                wxReq.scope = "snsapi_userinfo";
                                wxReq.state = "xcds";
                                wxapi.sendReq(wxReq);
                            }
                            if (callback != null) {
                                callback.onFailure(401, new Throwable("登录失效，正在重新登录.."));
                            }
                            // Returning here keeps a login-failure response out of the data branch
                            // below, so the callback fires exactly once.
                            return;
                        }
                        if (value != null && value.getData() != null) {
                            VipOrderEntity data = value.getData();
                            if (data != null) {
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(0, new Throwable("接口数据有误"));
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(0, new Throwable("接口数据有误"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (callback != null) {
                            callback.onFailure(0, throwable);
                        }
                    }
                });
    }


    /**
     * 获取留存配置数据
     */
    public static void getKeepStayConfig(Context context, int paySceneCode, RequestCallback<KeepStayEntity> callback) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        // Only the pay scene code is sent. No identifier or token is passed, unlike the order
        // methods.
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).getKeepStayConfig(paySceneCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<KeepStayEntity>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseJson<KeepStayEntity> keepStayEntity) {
                        // A missing wrapper or payload fails at once with code 0, before any field
                        // of the config is read.
                        if (keepStayEntity == null || keepStayEntity.getData() == null) {
                            if (callback != null) {
                                callback.onFailure(0, new Throwable("接口数据有误"));
                            }
                            return;
                        }

                        KeepStayEntity data = keepStayEntity.getData();

                        List<KeepStayEntity.Voucher> vouchers = data.getVoucherList();
                        // Retain may be null, so the paid package list is read only when it is
                        // present; otherwise it stays null and fails the check below.
                        List<KeepStayEntity.Retain.PaidPackageList> paidPackageList = data.getRetain() != null ? data.getRetain().getPaidPackageList() : null;
                        // The config counts as usable only if all of these hold: a retain block
                        // exists, there is at least one voucher, direct coupon is on, and there is
                        // exactly one paid package. For example, one voucher with two paid
                        // packages gives false, and the callback gets onFailure(0, ...) even
                        // though the request itself succeeded.
                        boolean status = data.getRetain() != null && vouchers != null && !vouchers.isEmpty() && data.getRetain().isDirectCoupon()
                                && paidPackageList != null && paidPackageList.size() == 1;
                        if (status) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(0, new Throwable("没有配置或没有可用优惠券"));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (callback != null) {
                            callback.onFailure(0, throwable);
                        }
                    }
                });
    }

    /**
     * Creates an order for a business scene and id. Unlike createVipOrder, it also sends the
     * access token from AlbumUtils. An expired login is handled the same way, but with a different
     * WeChat state value.
     */
    public static void createTemplateOrder(Context context, int bizScene, String bizId, String payType, RequestCallback<VipOrderEntity> callback) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).createTemplateOrder(AlbumUtils.getAccessToken(), AlbumUtils.getIdentifier2(), bizScene, bizId, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<VipOrderEntity>>(appComponent.rxErrorHandler()) {

                    @Override
                    public void onNext(BaseJson<VipOrderEntity> value) {
                        if (value != null && value.isLoginStatusFail()) {
                            // 请求失败 返回登录页面 微信登录
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                            wxapi.registerApp("YOUR_WECHAT_APP_ID");
                            if (!wxapi.isWXAppInstalled()) {
                                ToastUtil.showToast(context, "请先安装微信客户端");
                            } else {
                                SendAuth.Req wxReq = new SendAuth.Req();
                                wxReq.scope = "snsapi_userinfo";
                                // This state value differs from the one createVipOrder sends, so
                                // the returned authorization carries a value specific to this
                                // flow.
                                wxReq.state = "登录后购买模板";
                                wxapi.sendReq(wxReq);
                            }
                            if (callback != null) {
                                callback.onFailure(401, new Throwable("登录失效，正在重新登录.."));
                            }
                            return;
                        }
                        if (value != null && value.getData() != null) {
                            VipOrderEntity data = value.getData();
                            if (data != null) {
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(0, new Throwable("接口数据有误"));
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(0, new Throwable("接口数据有误"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (callback != null) {
                            callback.onFailure(0, throwable);
                        }
                    }
                });
    }

    /**
     * Convenience entry: no login required, no metric, and no result callback for the VIP
     * shortcut.
     */
    public static void requestUnlockCoupon(FragmentActivity activity, String couponCode, RequestCallback<UnlockCouponEntity> callback) {
        requestUnlockCouponInternal(activity, couponCode, false, null, callback, null);
    }

    /**
     * Unlocks a coupon. The AppComponent comes from the application instance, so the activity is
     * used only by LoadingObserver. When needLogin is true, a completed login can lead to this
     * method running again with the same arguments.
     */
    public static void requestUnlockCouponInternal(FragmentActivity activity, String couponCode, boolean needLogin,
                                                   String metric, RequestCallback<UnlockCouponEntity> callback,
                                                   ResultCallback<UserInfoEntity> resultCallback) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(AlbumApplication.getInstance());
        // If no response arrives within 3 seconds, a TimeoutException takes the failure path and
        // reaches callback.onFailure with code -1.
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).unlockCoupon(couponCode)
                .timeout(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new LoginCheckFunction<UnlockCouponEntity>())
                .subscribe(new LoadingObserver<UnlockCouponEntity>(activity, "加载中") {
                    @Override
                    public void onNext(@NonNull UnlockCouponEntity entity) {
                        // super.onNext runs first, so LoadingObserver does its own handling before
                        // the caller is notified.
                        super.onNext(entity);
                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    protected boolean checkLoginStatus() {
                        // Tells the base observer whether this call needs a login, based on the
                        // needLogin argument.
                        return needLogin;
                    }

                    @Override
                    protected void loginSuccess(UserInfoEntity info) {
                        super.loginSuccess(info);
                        // After a login, a non-VIP user gets the unlock retried with identical
                        // arguments. A VIP user skips the unlock, and the user info goes to
                        // resultCallback instead of callback.
                        if (!info.isVip()) {
                            requestUnlockCouponInternal(activity, couponCode, needLogin, metric, callback, resultCallback);
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onResult(info);
                            }
                        }
                    }

                    @Override
                    protected String getOperation() {
                        // The metric becomes the operation name reported by the base observer, and
                        // may be null when called from requestUnlockCoupon.
                        return metric;
                    }

                    @Override
                    protected void onFailure(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onFailure(e);
                        if (callback != null) {
                            // Failures here use code -1, unlike the code 0 used by the
                            // ErrorHandleSubscriber-based methods.
                            callback.onFailure(-1, e);
                        }
                    }
                });
    }

    /**
     * Exchanges a WeChat authorization code for a logged-in user. Results are not returned through
     * a callback; they are saved to preferences and posted on EventBus tags.
     */
    public static void weixinLogin(final FragmentActivity activity, final int identityType, String code, String metric) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(activity);
        // The device id comes from a saved UnionEntity. An empty string is sent when none has been
        // saved yet.
        UnionEntity unionEntity = SpUtils.getInstance().getObject("key_union_id_entity", UnionEntity.class);
        HashMap<String, String> paramsMap = new HashMap<>();
        // The parameter map holds only strings, so the int identity type is converted by
        // concatenating it with an empty string.
        paramsMap.put("identityType", identityType + "");
        paramsMap.put("appDeviceId", unionEntity != null ? unionEntity.getAppDeviceId() : "");
        paramsMap.put("code", code);
        if (!TextUtils.isEmpty(inviteCode)) {
            paramsMap.put("inviteCode", inviteCode);
            DebugLog.logWarning("inviteCode", "登录时上传的：" + inviteCode);
        }
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).login(paramsMap)
                .map(new Function<BaseJson<UserInfoEntity>, UserInfoEntity>() {
                    @Override
                    public UserInfoEntity apply(BaseJson<UserInfoEntity> stringBaseJson) throws Exception {
                        if (stringBaseJson.isSuccess() && stringBaseJson.getData() != null) {
                            return stringBaseJson.getData();
                        } else {
                            DebugLog.logWarning("[AlbumNetUtil:55]:[apply]---> 登录失败", stringBaseJson);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new LoadingObserver<UserInfoEntity>(activity, "微信登录中", true, 8000) {
                    @Override
                    protected void onDialogCancel() {
                        // Cancelling the loading dialog posts the integer 1 on the same tag used
                        // for success and error. Listeners on tag_weixin_login_result can
                        // therefore receive a UserInfoEntity, a Throwable or 1.
                        EventBus.getDefault().post(1, "tag_weixin_login_result");
                    }

                    @Override
                    public void onNext(@NonNull UserInfoEntity userInfo) {
                        super.onNext(userInfo);
                        // The metric is set on the user before saving, so the stored copy carries
                        // it too.
                        userInfo.setOperation(metric);
                        // This saved copy holds the tokens that refreshToken and fetchUserInfo
                        // read later. The second flag records that a login has succeeded at least
                        // once.
                        SpUtils.getInstance().putObject("key_user_info", userInfo);
                        SpUtils.getInstance().putBoolean("KEY_HAS_LOGIN_SUCCESS_BEFORE", true);

                        // Posting order: the login result first, then tag_being_vip for VIP users
                        // only, then the general user-info refresh.
                        EventBus.getDefault().post(userInfo, "tag_weixin_login_result");
                        if (userInfo.isVip()) {
                            EventBus.getDefault().post(userInfo, "tag_being_vip");
                        }
                        EventBus.getDefault().post(userInfo, "TAG_USER_INFO_REFRESH");
                        DebugLog.logInfo("[AlbumNetUtil:65]:[onNext]---> 登录成功", userInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        EventBus.getDefault().post(t, "tag_weixin_login_result");
                        DebugLog.logWarning("[AlbumNetUtil:72]:[onError]---> 登录失败", t);
                    }
                });
    }

    /**
     * Looks up an order's status by id. The result rules match requestPayDetail: data goes to
     * onSuccess, and a missing payload or an error gives code 0.
     */
    public static void queryOrderStatus(Context context, String orderId, RequestCallback<OrderStatusEntity> callback) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).queryOrderStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<OrderStatusEntity>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseJson<OrderStatusEntity> value) {
                        if (value != null && value.getData() != null) {
                            OrderStatusEntity data = value.getData();
                            if (data != null) {
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(0, new Throwable("接口数据有误"));
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(0, new Throwable("接口数据有误"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (callback != null) {
                            callback.onFailure(0, throwable);
                        }
                    }
                });
    }

    /**
     * 刷新token
     */
    public static void refreshToken(Context context) {
        // Takes the refresh token from the saved user. With no saved user, no auth block or a null
        // token, the method returns without making a request.
        UserInfoEntity userInfo = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        String refreshToken = null;
        if (userInfo != null && userInfo.getUserAuth() != null) {
            refreshToken = userInfo.getUserAuth().getRefreshToken();
        }
        if (refreshToken == null) {
            return;
        }

        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        // There is no onError override, so a failed refresh is handled only by RxErrorHandler and
        // the saved tokens stay unchanged. Results are observed on IO, not the main thread.
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).refreshToken(refreshToken)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ErrorHandleSubscriber<BaseJson<TokenEntity>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseJson<TokenEntity> value) {
                        if (value != null && value.getData() != null) {
                            // Reads the saved user again instead of reusing the copy read before
                            // the request. Other fields saved in the meantime are kept, and only
                            // the two tokens are replaced.
                            UserInfoEntity userInfo = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
                            if (userInfo != null && userInfo.getUserAuth() != null) {
                                UserInfoEntity.UserAuthBean userAuth = userInfo.getUserAuth();
                                userAuth.setAccessToken(value.getData().getAccessToken());
                                userAuth.setRefreshToken(value.getData().getRefreshToken());
                                userInfo.setUserAuth(userAuth);
                                // The updated user is written back under the same key, so later
                                // requests that read the saved auth see the new tokens.
                                SpUtils.getInstance().putObject("key_user_info", userInfo);
                                DebugLog.logInfo("refreshToken", "刷新token成功");
                            }
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     *
     * @param callback 请求结果，回调的参数是新的UserInfoEntity
     */
    public static void fetchUserInfo(final RequestCallback<UserInfoEntity> callback) {
        // Uses the application instance, so it can be called without a Context. A 7-second timeout
        // sends slow responses to onError with code -1.
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(AlbumApplication.getInstance());

        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).getUserInfo()
                .timeout(7, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserInfoEntity>>(appComponent.rxErrorHandler()) {

                    @Override
                    public void onNext(BaseJson<UserInfoEntity> userInfoBaseJson) {
                        if (userInfoBaseJson != null && userInfoBaseJson.getData() != null) {
                            // 获取之前的token
                            UserInfoEntity tempUserInfo = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
                            UserInfoEntity newUserInfo = userInfoBaseJson.getData();
                            // The new info is stored, passed to the callback and broadcast on
                            // TAG_USER_INFO_REFRESH only when a saved user with an auth block
                            // exists.
                            if (tempUserInfo != null && tempUserInfo.getUserAuth() != null) {
                                newUserInfo.setUserAuth(tempUserInfo.getUserAuth());
                                SpUtils.getInstance().putObject("key_user_info", newUserInfo);
                                if (callback != null) {
                                    callback.onSuccess(newUserInfo);
                                }
                                EventBus.getDefault().post(newUserInfo, "TAG_USER_INFO_REFRESH");
                            }
                        } else {
                            if (callback != null) {
                                // An empty response is reported with code -1, the same code used
                                // for transport errors below.
                                callback.onFailure(-1, new Throwable("接口返回数据错误"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(-1, t);
                        }
                    }
                });

    }

    /**
     * 页面上报
     */
    public static void reportPageEvent(Context context, String page) {
        // Fire-and-forget page report: the event is fixed at 1 alongside the page name, and the
        // outcome is only logged.
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        Map<String, Object> params = new HashMap<>();
        params.put("event", 1);
        params.put("page", page);
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).reportEvent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    public void onNext(@NonNull Object value) {
                        super.onNext(value);
                        DebugLog.logInfo("[AlbumNetUtil:113]:[onNext]---> 请求成功", value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DebugLog.logWarning("[AlbumNetUtil:119]:[onError]---> ", e);
                    }
                });
    }

    /**
     * 上报任务完成
     *
     * @param context  Context
     * @param taskType 任务类型
     */
    public static void reportTaskDone(final Context context, final int taskType) {
        // The top activity is captured when the method is called, before the request starts. The
        // dialog can only appear on that page, which is checked again when the result arrives.
        final Activity currentActivity = AppManager.getAppManager().getTopActivity();
        // Sends the type as its decimal string, so postTaskDoneRequest never sees an empty type
        // from this path.
        postTaskDoneRequest(context, String.valueOf(taskType), new RequestCallback<TaskDoneResultEntity>() {
            @Override
            public void onSuccess(TaskDoneResultEntity taskDoneResultEntity) {
                // Nothing is shown unless the server marks the task result itself as successful.
                if (taskDoneResultEntity != null && taskDoneResultEntity.isSuccess()) {
                    // 以下任务类型不在此处Toast提示
                    if (taskType != 4
                            && taskType != 6
                            && taskType != 7
                            && taskType != 8
                            && taskType != 9) {

                        Toast.makeText(context, String.format("任务完成，恭喜获得%s金币", taskDoneResultEntity.getRewardNum()), Toast.LENGTH_LONG).show();
                    }

                    // 当前页面不是任务中心时弹出任务完成弹窗
                    if (currentActivity != null &&
                            !(currentActivity instanceof TaskCenterActivity) &&
                            !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
                        if (currentActivity instanceof FragmentActivity) {
                            TaskFinishDialog.Companion.showWithGoldCoin(((FragmentActivity) currentActivity).getSupportFragmentManager(), String.valueOf(taskDoneResultEntity.getRewardNum()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, Throwable message) {
                // Failures are only logged; the user sees nothing.
                Logger.tag("reportTaskDone").logf("code:%s,message:%s", code, message);
            }
        });
    }

    /**
     * 上报任务完成
     *
     * @param context  Context
     * @param taskType String 任务类型
     */
    public static void postTaskDoneRequest(final Context context, final String taskType, final RequestCallback<TaskDoneResultEntity> callback) {
        // Reports a finished task. The callback is notified first, and the side effects of a
        // successful result follow.
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).reportTaskDone(taskType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<TaskDoneResultEntity>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseJson<TaskDoneResultEntity> taskDoneResultEntity) {
                        if (taskDoneResultEntity != null && taskDoneResultEntity.getData() != null) {
                            TaskDoneResultEntity doneResult = taskDoneResultEntity.getData();
                            if (callback != null) {
                                callback.onSuccess(doneResult);
                            }
                            // On a successful result, the task type string is broadcast on
                            // TAG_AWARD_TASK_SUCCESS for listeners.
                            if (doneResult.isSuccess()) {
                                EventBus.getDefault().post(taskType, "TAG_AWARD_TASK_SUCCESS");
                                // Task type "1" also sets a saved flag, compared
                                // case-insensitively against the string "1".
                                if (taskType.equalsIgnoreCase(String.valueOf(1))) {
                                    SpUtils.getInstance().putBoolean("SP_DONE_REPORT_TASK_NOTIFICATION_PERMISSION", true);
                                }
                                // Only an empty task type shows the sign-in reward toast.
                                if (TextUtils.isEmpty(taskType)) {
                                    Toast.makeText(context, String.format("签到完成，恭喜获得%s金币", doneResult.getRewardNum()), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(0, new Throwable("接口数据有误"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (callback != null) {
                            callback.onFailure(0, throwable);
                        }
                    }
                });
    }

    public static void unregister(Context context, RequestCallback<String> callback) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        // Sends fixed arguments "10" and "1" with the union id from InitUnionId. A 10-second
        // timeout sends slow responses to onError with code 0.
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).unregister("10", "1", InitUnionId.getUnion_id(context))
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseJson baseJson) {
                        // Success passes the server message to onSuccess. The 401 code is checked
                        // only for non-successful responses and is reported as 401. Any other
                        // server failure uses code 1, and transport errors use 0.
                        if (baseJson != null && baseJson.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(baseJson.getMessage());
                            }
                        } else if (baseJson != null && baseJson.getCode() == 401) {
                            DebugLog.logInfo("[AlbumNetUtil:171]:[unregister]---> ", "accessToken失效,需要客户端重新登录");
                            if (callback != null) {
                                callback.onFailure(401, new Exception("accessToken失效,需要客户端重新登录"));
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(1, new Exception("unregister fail by server exception"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        DebugLog.logWarning("unregister fail", t);
                        if (callback != null) {
                            callback.onFailure(0, t);
                        }
                    }
                });
    }

    public static void prepare(Context context) {
    }

    /**
     * 更新用户收货信息
     * @param context 上下文
     * @param id 收货地址id
     * @param uName 用户姓名
     * @param uContact 手机号
     * @param uAddress 详细地址
     * @param callback 请求结果回调
     */
    public static void updateAddress(Context context, final String id, String uName, final String uContact, final String uAddress, final RequestCallback<Boolean> callback) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("userName", uName);
        params.put("userContact", uContact);
        params.put("userAddress", uAddress);

        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).updateAddress(AlbumUtils.getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseJson baseJson) {
                        if (baseJson != null && baseJson.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(true);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(0, new Throwable("接口数据有误"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(0, t);
                        }
                    }
                });
    }

    /**
     * 检测是否是会员
     * @param vipType 会员类型
     * @param needLogin 是否需要登录
     * @param callback 回调
     */
    public static void checkVipStatus(int vipType, boolean needLogin, RequestCallback<Boolean> callback) {
        // Checks VIP status for a type, with a 3-second timeout. LoginCheckFunction unwraps the
        // response to a Boolean, and a login completed during the check may lead to the method
        // running again.
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(AlbumApplication.getInstance());
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).checkVipStatus(vipType)
            .timeout(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new LoginCheckFunction<Boolean>())
            .subscribe(new BaseObserver<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean result) {
                    super.onNext(result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                protected boolean checkLoginStatus() {
                    return needLogin;
                }

                @Override
                protected void loginSuccess(UserInfoEntity info) {
                    super.loginSuccess(info);
                    // A user who is already VIP after login gets true at once, without another
                    // request. Otherwise the check repeats with the same arguments.
                    if (info.isVip()) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    } else {
                        checkVipStatus(vipType, needLogin, callback);
                    }
                }

                @Override
                protected void onFailure(@io.reactivex.annotations.NonNull Throwable e) {
                    super.onFailure(e);
                    if (callback != null) {
                        // Failures and timeouts are reported with code -1.
                        callback.onFailure(-1, e);
                    }
                }
            });
    }

    /**
     * 判断是否登录过期
     *
     * @param callback 回调参数 true登录已失效
     */
    public static void checkLoginStatus2(final RequestCallback<Boolean> callback) {
        // Calls the same user-info endpoint as fetchUserInfo but saves nothing. It reports true
        // only when the response code is 401; any other code gives false, and transport errors
        // give onFailure with code -1.
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(AlbumApplication.getInstance());

        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).getUserInfo()
                .timeout(7, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserInfoEntity>>(appComponent.rxErrorHandler()) {

                    @Override
                    public void onNext(BaseJson<UserInfoEntity> userInfoBaseJson) {
                        DebugLog.logInfo("[AlbumNetUtil:282]:[checkLoginStatus]---> ", "登录过期");
                        if (callback != null) {
                            callback.onSuccess(userInfoBaseJson.getCode() == 401 ? true : false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(-1, t);
                        }
                    }
                });

    }
}
