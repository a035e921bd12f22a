/*
 * Fetches, caches and applies server-side ad configuration for ad slots, and reports ad events,
 * where each slot is named by an array of ad codes whose first element keys the slot. Configs come
 * from the API one request per code on background threads. The list loaders send one request per
 * code, block on a CountDownLatch until every request has answered, sort the results back into
 * array order, and cache them in AppGlobals.adConfigMap or the AdConfigDbEntity database. Results
 * reach callers through RequestCallback, with negative error codes on failure. A global switch in
 * SharedPreferences gates loading and display, per-code show and trigger counters in
 * AdShowConfigEntity limit daily display, and getAd turns an ordered config list into ad platforms
 * run by a ConcurrentAdScheduler.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.constant.SdkVersions;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.AdConfig;
import com.seldeno.ad.entity.AdInfoEntity;
import com.seldeno.ad.helper.AdDisplayHelper;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.schedule.AdPlatform;
import com.seldeno.ad.schedule.AdTimingConfig;
import com.seldeno.ad.schedule.ConcurrentAdScheduler;
import com.seldeno.ad.schedule.FallbackListener;
import com.seldeno.next.common.commonutils.ActivityStateUtils;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.listener.AdPlatformProvider;
import com.seldeno.picent.app.listener.RequestCallback;
import app.util.AppPackageInfo;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.AdEntityBase;
import com.seldeno.picent.mvp.model.entity.AdSwitchEntity;
import com.seldeno.picent.mvp.model.entity.adconfig.AdConfigEntityWrapper;
import com.seldeno.picent.mvp.model.entity.adconfig.AdShowConfigEntity;
import com.seldeno.picent.mvp.ui.activity.DebugActivity;
import com.seldeno.picent.mvp.ui.activity.FullscreenAdActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.FullscreenAdDialogFragment;
import com.google.gson.JsonObject;
import com.jess.arms.base.App;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class AdUtil {

    /**
     * 是否有全屏广告正在展示中
     *
     * @return true=有全屏广告正在展示;  false=无全屏广告展示
     */
    public static boolean isFullscreenAdShowing() {
        // Checks both fullscreen containers, the dialog fragment and the activity, so an ad shown
        // in either one counts.
        return FullscreenAdDialogFragment.hasAdShowing() || FullscreenAdActivity.hasActiveAd();
    }

    /**
     * 移除广告帮助类
     *
     * @param key 广告code
     */
    public static void removeAdHelper(String key) {
        // A null key is logged and ignored rather than passed to the map.
        if (key == null) {
            DebugLog.logInfo("[AdUtil2:1447]:[removeAdHelper]---> ", "移除广告失败");
            return;
        }
        // The map is created lazily so that remove never runs on null; removing a key that is not
        // present changes nothing.
        if (AppGlobals.adSdkMap==null){
            AppGlobals.adSdkMap = new HashMap<>();
        }
        AppGlobals.adSdkMap.remove(key);
    }



    /**
     * 广告上报
     *
     * @param context      上下文
     * @param reportType   上报类型(0:展示;1:点击)
     * @param adConfig     广告配置
     * @param icsAdgConfig 广告对象
     */
    public static void reportAd(Context context, int reportType, final AdConfig adConfig, Object icsAdgConfig) {
        if (context == null) {
            return;
        }
        // Requests go through ArmsUtils.obtainAppComponentFromContext(context), so only contexts whose
        // application is an App are accepted. Others are logged and reported, and nothing is sent.
        if (!(context.getApplicationContext() instanceof App)) {
            DebugLog.logWarning("[AdUtil2:293]:[reportAd]---> 错误", "context不是相册Application对象");
            UmengAnalyticsProxy.reportErrorWithTag(context, "AdUtil2-reportAd", "context不是相册Application对象");
            return;
        }
        // A null config sends nothing and, unlike the non-App case above, reports no error.
        if (adConfig == null) {
            return;
        }
        // The AdInfoEntity built from the SDK ad object supplies the title, description and icon
        // values put into the parameters below.
        AdInfoEntity adInfoEntity = AdDisplayHelper.buildAdInfo(icsAdgConfig);
        // This label is used only in log lines; a report type other than 0 or 1 logs an empty
        // label but is still sent as Type.
        final String type = (reportType == 0) ? "展示" : (reportType == 1) ? "点击" : "";
        int sdkResource = adConfig.getResource();
        HashMap<String, Object> reportParam = new HashMap<>();
        // Device identifiers are attached only when no union id is stored; with a union id the
        // request carries just the ad fields. systemVer uses the platform version when
        // getHarmonyState returns 1 and the Android release string otherwise.
        if (TextUtils.isEmpty(AlbumUtils.getUnionId())) {
            String oaid = OaidHelper.getInstance().getOaid();
            reportParam.put("oaid", oaid !=null ? oaid  : "");
            reportParam.put("imei", DeviceInfoUtils.getImei(context));
            reportParam.put("androidId", DeviceInfoUtils.getAndroidId(context));
            reportParam.put("deviceModel", Build.MODEL);
            reportParam.put("systemVer", DeviceInfoUtils.getHarmonyState() == 1 ?  DeviceInfoUtils.getPlatformVersion() :String.valueOf(Build.VERSION.RELEASE));
        }
        reportParam.put("PositionID", adConfig.getAdCode());
        reportParam.put("PlaceID", adConfig.getId());
        reportParam.put("AdverID", adConfig.getAdId());
        reportParam.put("SourceID", sdkResource);
        reportParam.put("Type", reportType);//"展示广告 调用传0，点击广告 调用传1"
        reportParam.put("AppPackage", AppPackageInfo.getPackageName(context));
        reportParam.put("adType", adConfig.getAdType());
        reportParam.put("adPicUrl", "" );
        reportParam.put("PlayTime", "");
        reportParam.put("thirdAppDownUrl", adInfoEntity.getAdTitle() );
        reportParam.put("thirdAppName", adInfoEntity.getAdDesc());
        reportParam.put("thirdDeveloper",  adInfoEntity.getAdIconUrl());

        reportParam.put("osType", DeviceInfoUtils.getHarmonyState());
        // The SDK version is chosen by resource: 15 sends a fixed version string, 10 and 20 send
        // the versions from SdkVersions, and every other resource, 0 included, falls through to
        // the Baidu version.
        if (sdkResource == 15) {
            reportParam.put("AdSdkVer", "4.371.1241");
        } else if (sdkResource == 10) {
            reportParam.put("AdSdkVer", SdkVersions.ttSdkVersion);
        } else if (sdkResource == 20) {
            reportParam.put("AdSdkVer", SdkVersions.ksSdkVersion);
        }else  {
            reportParam.put("AdSdkVer", SdkVersions.baiduSdkVersion);
        }
        DebugLog.logInfo("[AdUtil2:387]:[reportAd]---> 上传的参数", reportParam);
        final com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        Observable<JsonObject> reportAdLog = appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).reportAdLog(reportParam);

        // Both subscription and delivery use the io scheduler, so the method returns before the
        // request finishes and the handlers below run off the main thread.
        reportAdLog.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ErrorHandleSubscriber<JsonObject>(appComponent.rxErrorHandler()) {
            @Override
            public void onNext(@NonNull JsonObject jsonObject) {
                // Success is detected by the substring "Success" anywhere in the serialized JSON,
                // not by a status field; any other body counts as a failure and is reported whole.
                if (jsonObject.toString().contains("Success")) {
                    DebugLog.logInfo("[AdUtil2:381]:[reportAd]---> 广告上报成功", type, AdDisplayUtils.describeAdConfig(adConfig));
                } else {
                    UmengAnalyticsProxy.reportErrorMap(context, "ad_report_error", jsonObject.toString());
                    DebugLog.logWarning("[AdUtil2:384]:[reportAd]---> 广告上报失败", type, AdDisplayUtils.describeAdConfig(adConfig), jsonObject.get("statusText"));
                }
            }

            @Override
            public void onError(Throwable t) {
                // super.onError passes the error to the shared rxErrorHandler before it is logged
                // and sent to analytics here.
                super.onError(t);
                DebugLog.logWarning("[AdUtil2:384]:[reportAd]---> 广告上报失败", type, AdDisplayUtils.describeAdConfig(adConfig), t);
                UmengAnalyticsProxy.reportErrorMap(context, "ad_report_error", t);
            }
        });
    }

    /**
     * 【后台预加载】广告配置
     * 后台预加载到本地
     *
     * @param context 上下文
     * @param adCode  广告code
     */
    public static void preloadAdConfigs(Context context, String[] adCode, int timeout) {
        // One background thread walks the codes in order, but each saveAdConfig call starts its
        // own request thread through getAdConfig, so the requests overlap and this thread ends
        // once all are dispatched. Failures are only logged, and no completion is signalled to the
        // caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String adCode : adCode) {
                    saveAdConfig(context, adCode, timeout, null);
                }
            }
        }).start();
    }

    /**
     * 【内存缓存】获取广告配置列表(后台线程，超时时长，7s)
     *
     * @param context     上下文
     * @param adCodeArray 广告code
     */
    public static void loadAdConfigList(Context context, String[] adCodeArray) {
        // Uses a fixed 7000 ms timeout, observes on io and passes no callback, so the only effect
        // is filling the memory cache.
        loadAdConfigListToMemory(context, adCodeArray, 7000, false, null);
    }

    /**
     * 【内存缓存】获取广告配置列表(后台,自定义超时时长)
     *
     * @param context     上下文
     * @param adCodeArray 广告code
     * @param timeout     超时时长，ms
     */
    public static void loadAdConfigListWithTimeout(Context context, String[] adCodeArray, int timeout) {
        // Same as loadAdConfigList with a caller-chosen timeout in milliseconds.
        loadAdConfigListToMemory(context, adCodeArray, timeout, false, null);
    }

    /**
     * 【内存缓存】获取广告配置列表
     * 获取后的广告配置列表缓存到内存中
     *
     * @param context     上下文
     * @param adCodeArray 广告code
     * @param callback    成功/失败/状态回调
     */
    public static void loadAdConfigListToMemory(Context context, String[] adCodeArray, int timeout, boolean mainThread, @Nullable final RequestCallback<List<AdConfigDbEntity>> callback) {
        // A null or empty code array skips all work and reports -8 when a callback is given.
        if (adCodeArray != null && adCodeArray.length > 0) {
            if (null == AppGlobals.adConfigMap) {
                AppGlobals.adConfigMap = new HashMap<>();
            }
            // The cache key is the first code only, so two arrays that start with the same code
            // share one cache entry.
            List<AdConfigDbEntity> adConfigList = AppGlobals.adConfigMap.get(adCodeArray[0]);
            // A cached list is reused only when it exists and holds no null entry; a list with a
            // null, left by a failed code in getAdConfigListParallel, forces a full refetch.
            // Example: codes [A, B] with B failing caches [configA, null] under A, so the next
            // call requests both A and B again.
            if (null == adConfigList || adConfigList.contains(null)) {
                Observable<List<AdConfigDbEntity>> observableOne = Observable.create(new ObservableOnSubscribe<List<AdConfigDbEntity>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<AdConfigDbEntity>> emitter) throws Exception {
                        // Blocks this io thread until every code has answered; a null result or an
                        // empty list is turned into an error.
                        List<AdConfigDbEntity> adList = getAdConfigListParallel(context, timeout, adCodeArray);
                        if (adList != null && !adList.isEmpty()) {
                            emitter.onNext(adList);
                        } else {
                            emitter.onError(new Throwable("没有广告配置列表"));
                        }
                        // After onError, RxJava's create emitter ignores this onComplete, so each
                        // subscription ends with a single terminal event.
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io());
                // mainThread only picks where onNext and onError run; the network work stays on io
                // either way.
                if (mainThread) {
                    observableOne = observableOne.observeOn(AndroidSchedulers.mainThread());
                } else {
                    observableOne = observableOne.observeOn(Schedulers.io());
                }
                observableOne
                        .subscribe(new BaseObserver<List<AdConfigDbEntity>>() {
                            @Override
                            public void onNext(@NonNull List<AdConfigDbEntity> list) {
                                DebugLog.logNotice("[AdUtil2:718]:[onNext]---> 保存广告配置到静态变量", list);
                                // Checked again because this runs later on another thread, and the
                                // put below needs a non-null map.
                                if (null == AppGlobals.adConfigMap) {
                                    AppGlobals.adConfigMap = new HashMap<>();
                                }
                                // Replaces any earlier list stored under the same first code,
                                // including one that held null entries.
                                AppGlobals.adConfigMap.put(adCodeArray[0], list);
                                DebugLog.logNotice("[AdUtil2:719]:[onNext]---> 当前保存的所有的静态变量广告配置", AppGlobals.adConfigMap);
                                if (callback != null) {
                                    if (!list.isEmpty()) {
                                        callback.onSuccess(list);
                                    } else {
                                        callback.onFailure(-7, new Throwable("广告配置列表为空"));
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                DebugLog.logWarning("[AdUtil2:718]:[onError]---> 保存广告配置到静态变量错误", t);
                                if (callback != null) {
                                    // -210 covers both an empty result and any stream error, so
                                    // callers cannot tell them apart by code.
                                    callback.onFailure(-210, t);
                                }
                            }
                        });

            } else {
                // Cache hit: the callback runs synchronously on the caller's thread, whatever
                // mainThread says, and receives the cached list object itself.
                if (callback != null) {
                    callback.onSuccess(adConfigList);
                }
                return;
            }

        } else {
            if (callback != null) {
                callback.onFailure(-8, new Throwable("没有广告code"));
            }
        }
    }

    /**
     * 【内存缓存】获取广告配置列表
     * 获取后的广告配置列表缓存到内存中
     *
     * @param context       上下文
     * @param adCodeArray   广告code
     * @param callback      成功/失败/状态回调
     * @param mainThreadRun true:代表在主线程运行,false:代表在子线程运行
     */
    public static void loadAdConfigListOnMainThread(Context context, String[] adCodeArray, boolean mainThreadRun, @Nullable final RequestCallback<List<AdConfigDbEntity>> callback) {
        // Same 7000 ms timeout as loadAdConfigList; mainThreadRun only decides the delivery
        // thread.
        loadAdConfigListToMemory(context, adCodeArray, 7000, mainThreadRun, callback);
    }

    /**
     * 【后台预加载】广告配置
     * 后台预加载到本地
     *
     * @param context  上下文
     * @param adCode   广告code
     * @param callback 成功/失败/状态回调
     */
    private static void saveAdConfig(Context context, String adCode, int timeout, @Nullable final RequestCallback<AdConfigDbEntity> callback) {
        // isTransform is false, so the callback runs on an io thread and the database write below
        // happens off the main thread.
        getAdConfig(context, adCode, timeout, false, new RequestCallback<AdConfigDbEntity>() {
            @Override
            public void onSuccess(AdConfigDbEntity adConfig) {
                // Only successful configs are persisted; a failure leaves any config stored
                // earlier for this code untouched.
                AdConfigDbEntity.Dao.add(adConfig);
                DebugLog.logNotice("[AdUtil2:541]:[saveAdConfig]---> 保存广告配置成功", adCode, AdDisplayUtils.describeAdConfig(adConfig));
                if (callback != null) {
                    callback.onSuccess(adConfig);
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable t) {
                DebugLog.logInfo("[AdUtil2:549]:[saveAdConfig]---> 保存广告配置失败", adCode, errorCode, t);
                if (callback != null) {
                    callback.onFailure(errorCode, t);
                }
            }
        });
    }

    /**
     * 保存广告帮助类
     *
     * @param key          广告code
     * @param iIcsAdHelper 广告帮助类
     */
    public static boolean saveAdHelper(String key, com.seldeno.ad.AdSlot2 iIcsAdHelper) {
        // A null helper is refused with false and the map is left unchanged, so an earlier helper
        // under the same key survives. A null key is accepted, since HashMap allows one.
        if (iIcsAdHelper == null) {
            DebugLog.logInfo("[AdUtil2:1447]:[saveAdHelper]---> ", key, "保存广告失败", "没有获取到广告");
            return false;
        }
        if (AppGlobals.adSdkMap==null){
            AppGlobals.adSdkMap = new HashMap<>();
        }
        // Replaces any helper already stored for this key.
        AppGlobals.adSdkMap.put(key, iIcsAdHelper);
        return true;
    }


    /**
     * 更新原生广告布局索引(到下一个布局)
     */
    public static void advanceNativeAdLayoutIndex(AbstractAdAdapter adapter) {
        // Rotation runs only for adapters whose getTimeout() returns 3; others leave the stored
        // index alone.
        if (adapter.getTimeout() != 3) {
            return;
        }
        // A missing or empty layout map has no size to wrap around; the modulo below would
        // otherwise divide by zero.
        if (AppGlobals.intMap == null || AppGlobals.intMap.isEmpty()) {
            return;
        }
        int lastShownIndex = SpUtils.getInstance().getIntOrDefault("key_last_shown_native_ad_layout_index", 0);
        // Wraps the stored index through the map size. Example: with three layouts and a last
        // index of 2, (2 + 1) % 3 stores 0. getNativeAdLayout reads this same preference key.
        int index = (lastShownIndex + 1) % AppGlobals.intMap.size();
        SpUtils.getInstance().putInt("key_last_shown_native_ad_layout_index", index);
    }

    /**
     * 设置广告展示属性
     * 将展示属性存到数据库中
     *
     * @param adCode 广告Code
     */
    @Deprecated
    public static void recordAdShow(String adCode) {
        // A null code records nothing.
        if (adCode == null) {
            return;
        }
        // A code with no stored record gets a new entity carrying only the code, which is saved
        // below.
        AdShowConfigEntity adShowConfigEntity = AdShowConfigEntity.Dao.get(adCode);
        if (adShowConfigEntity == null) {
            adShowConfigEntity = new AdShowConfigEntity();
            adShowConfigEntity.setAdCode(adCode);
        }
        // Shows are counted per calendar day: the first show on a new day restarts the count at 1,
        // and each later show that day adds one.
        if (!DateTimeUtils.isToday2(adShowConfigEntity.getShowTime())) {
            //如果上次展示时间 不是今日,展示次数重置为1
            adShowConfigEntity.setShowCount(1);
        } else {
            //如果当前时间 是今日,数据递增
            adShowConfigEntity.setShowCount(adShowConfigEntity.getShowCount() + 1);

        }
        adShowConfigEntity.setShowTime(System.currentTimeMillis());
        // Each show zeroes the interval trigger count, so the frequency check in isAdEnabled
        // counts triggers since the latest show.
        adShowConfigEntity.setIntervalTriggerCount(0);
        AdShowConfigEntity.Dao.add(adShowConfigEntity);
        DebugLog.logNotice("[AdUtil2:929]:[setAdShow]---> 广告展示", adCode, "广告展示后:" + adShowConfigEntity);
    }

    /**
     * 设置广告触发
     * 记录触发次数、触发时间,已展示过时同时累计间隔触发次数
     *
     * @param adCode 广告Code
     */
    @Deprecated
    public static void recordAdTrigger(String adCode) {
        // A null code records nothing.
        if (adCode == null) {
            return;
        }
        AdShowConfigEntity adShowConfigEntity = AdShowConfigEntity.Dao.get(adCode);
        if (adShowConfigEntity == null) {
            adShowConfigEntity = new AdShowConfigEntity();
            adShowConfigEntity.setAdCode(adCode);
        }
        // Triggers are counted per day like shows in recordAdShow. The interval counter only moves
        // while the stored show count is above zero, so triggers before any show never add to it;
        // on a new day it restarts at 1 instead of growing. Example: show count 2 and interval
        // count 3 earlier today become 4 after this trigger.
        if (!DateTimeUtils.isToday2(adShowConfigEntity.getTriggerTime())) {
            //如果上次触发时间 不是今日,触发次数重置为1
            adShowConfigEntity.setTriggerCount(1);
            if (adShowConfigEntity.getShowCount() > 0) {
                adShowConfigEntity.setIntervalTriggerCount(1);
            }
        } else {
            //如果当前时间 是今日,数据递增
            adShowConfigEntity.setTriggerCount(adShowConfigEntity.getTriggerCount() + 1);
            if (adShowConfigEntity.getShowCount() > 0) {
                adShowConfigEntity.setIntervalTriggerCount(1 + adShowConfigEntity.getIntervalTriggerCount());
            }
        }
        // The trigger time is written after the day check, so the check above compared against the
        // previous trigger.
        adShowConfigEntity.setTriggerTime(System.currentTimeMillis());
        AdShowConfigEntity.Dao.add(adShowConfigEntity);
        DebugLog.logNotice("[AdUtil2:898]:[setAdTrigger]---> 广告触发", adCode, "广告触发后:" + adShowConfigEntity);
    }

    /**
     * 是否有可用的广告code(非空)
     *
     * @param adCodeArray 广告Code
     * @return true:有可用
     */
    public static boolean hasValidAdCode(String[] adCodeArray) {
        if (adCodeArray == null) {
            return false;
        }
        if ((adCodeArray.length <= 0)) {
            return false;
        }
        // Returns true at the first entry that is neither null nor empty. Example: {"", null, "x"}
        // gives true, while {"", null} gives false.
        boolean hasValid = false;
        for (int i = 0; i < adCodeArray.length; i++) {
            if (!TextUtils.isEmpty(adCodeArray[i])) {
                hasValid = true;
                break;
            }
        }
        return hasValid;
    }

    /**
     * 是否开启广告功能
     * 说明: 1. 广告总开关开启
     * 2. 该广告位后台配置开关开启
     * 3. 广告次数未超过/触发已达到
     *
     * @param adConfigDbEntity 广告配置
     * @return true:开启
     */
    @Deprecated
    public static boolean isAdEnabled(AdConfigDbEntity adConfigDbEntity) {
        // Checks run in a fixed order and return false at the first failure: global switch, config
        // present, slot open, display-mode limits, then the N-th trigger rule.
        if (!isAdSwitchOn()) {
            DebugLog.logInfo("[AdUtil2:782]:[enableAd]---> 广告开关-关", "广告总开关关闭");
            return false;
        }
        if (adConfigDbEntity == null) {
            DebugLog.logWarning("[AdUtil2:778]:[enableAd]---> 广告开关-关", "广告关闭,广告对象为null");
            return false;
        }
        DebugLog.logInfo("[AdUtil2:781]:[enableAd]---> 广告开关-后台设定", adConfigDbEntity.getAdsCode(),
                "1.广告开关:" + (adConfigDbEntity.isAdOpen() ? "开" : "关"),
                "2.广告次数及间隔限定" + (adConfigDbEntity.getDisplayMode() == 2 ? "开启" : "未开启")
                        + (adConfigDbEntity.getDisplayMode() == 2 ? "：设定次数:" + adConfigDbEntity.getDisplayCount() : "")
                        + (adConfigDbEntity.getDisplayMode() == 2 ? "／间隔时间:" + adConfigDbEntity.getIntervalTime() : "")
                        + (adConfigDbEntity.getDisplayMode() == 2 ? "／间隔次数:" + adConfigDbEntity.getFrequencyInterval() : ""),
                "3.触发次数开关" + (adConfigDbEntity.getIsEnableN() == 1 ? "开启" : "未开启") + (adConfigDbEntity.getIsEnableN() == 1 ? "：设定触发次数:" + adConfigDbEntity.getNCount() : ""));
        // A code without a stored record is treated as never shown and never triggered.
        String adCode = adConfigDbEntity.getAdsCode();
        AdShowConfigEntity adShowConfigEntity = AdShowConfigEntity.Dao.get(adCode);
        if (adShowConfigEntity == null) {
            adShowConfigEntity = new AdShowConfigEntity();
            adShowConfigEntity.setAdCode(adCode);
        }
        DebugLog.logInfo("[AdUtil2:795]:[enableAd]---> 广告开关-初始配置", adCode, adShowConfigEntity);
        if (!adConfigDbEntity.isAdOpen()) {
            DebugLog.logInfo("[AdUtil2:798]:[enableAd]---> 广告开关-关", adCode, "该广告位广告关闭");
            return false;
        }
        DebugLog.logInfo("[AdUtil2:801]:[enableAd]---> 广告开关", adCode, "广告开关打开,总开关打开,有广告配置,继续判断");
        long showTime = adShowConfigEntity.getShowTime();
        // The show count is zeroed when there was never a show or the last one was not today. The
        // record is saved before any limit check, so this reset persists even when a limit below
        // returns false.
        if (showTime == 0) {
            //时间为0 是第一次赋值
            adShowConfigEntity.setShowCount(0);
        } else {
            if (!DateTimeUtils.isToday2(showTime)) {
                //如果当前时间 不是今日,数据将清0(包含总数) 展示次数设置为0
                adShowConfigEntity.setShowCount(0);
            }

        }
        int showCount = adShowConfigEntity.getShowCount();
        AdShowConfigEntity.Dao.add(adShowConfigEntity);
        DebugLog.logNotice("[AdUtil2:818]:[enableAd]---> 广告开关", adCode, "若是今日首次展示,重设运营配置", adShowConfigEntity);

        if (adConfigDbEntity.getDisplayMode() == 2) {
            DebugLog.logInfo("[AdUtil2:821]:[enableAd]---> 广告开关", adCode, "开启了自定义次数限制,继续判断");
            // With display mode 2, today's show count must stay below getDisplayCount. Example:
            // displayCount 3 with showCount 3 returns false.
            if (showCount >= adConfigDbEntity.getDisplayCount()) {
                DebugLog.logInfo("[AdUtil2:824]:[enableAd]---> 广告开关-关", adCode, "广告展示次数不满足,关闭广告", "已展示次数:" + showCount + ">= 设定次展示数:" + adConfigDbEntity.getDisplayCount());
                return false;
            }
            // getIntervalTime is in minutes, converted to milliseconds. Example: 5 gives 300000
            // ms, so a show 4 minutes ago blocks. With no show ever, showTime is 0 and the
            // difference is the whole current time, which passes.
            if (System.currentTimeMillis() - showTime < adConfigDbEntity.getIntervalTime() * 60 * 1000) {
                DebugLog.logInfo("[AdUtil2:829]:[enableAd]---> 广告开关-关", adCode, "与上次展示的时间差,小于设定的间隔,关闭广告", "当前间隔时间为:" + (System.currentTimeMillis() - showTime) / (1000 * 60) + "m > 设定的分钟为:" + adConfigDbEntity.getIntervalTime() + "m");
                return false;
            }
            // Blocks while between 1 and frequencyInterval triggers have been counted since the
            // last show; a count of 0 passes. Example: frequencyInterval 2 blocks at counts 1 and
            // 2 and allows at 3.
            if ((adShowConfigEntity.getIntervalTriggerCount() > 0) && (adShowConfigEntity.getIntervalTriggerCount() <= adConfigDbEntity.getFrequencyInterval())) {
                DebugLog.logInfo("[AdUtil2:838]:[enableAd]---> 广告开关-关", adCode, "间隔次数小于等于设定次数,关闭广告", "当前间隔次数为:" + adShowConfigEntity.getIntervalTriggerCount() + " <= 设定间隔次数为:" + adConfigDbEntity.getFrequencyInterval());
                return false;
            }
        }

        DebugLog.logInfo("[AdUtil2:833]:[enableAd]---> 广告开关", adCode, "满足自定义次数条件(显示次数、间隔时间、间隔次数),继续判断");
        long triggerTime = adShowConfigEntity.getTriggerTime();
        // The trigger count follows the same reset rule as the show count and is also saved before
        // the N-th trigger check.
        if (triggerTime == 0) {
            //第一次触发 触发次数置0
            adShowConfigEntity.setTriggerCount(0);
        } else {
            if (!DateTimeUtils.isToday2(triggerTime)) {
                //如果当前时间 不是今日,数据将清0(包含总数) 触发次数设置为0
                adShowConfigEntity.setTriggerCount(0);
            }
        }
        DebugLog.logNotice("[AdUtil2:848]:[enableAd]---> 广告开关", adCode, "若是今日首次触发,重设运营配置", adShowConfigEntity);
        AdShowConfigEntity.Dao.add(adShowConfigEntity);
        int triggerCount = adShowConfigEntity.getTriggerCount();

        if (adConfigDbEntity.getIsEnableN() == 1) {
            DebugLog.logInfo("[AdUtil2:856]:[enableAd]---> 广告开关", adCode, "开启了第N次展示,继续判断");
            // With isEnableN set to 1, the ad stays off until today's trigger count reaches
            // getNCount. Example: nCount 3 blocks at counts 0 to 2 and allows from 3.
            if (triggerCount < adConfigDbEntity.getNCount()) {
                DebugLog.logInfo("[AdUtil2:861]:[enableAd]---> 广告开关-关", adCode, "不满足N次触发条件,关闭广告", "已触发次数:" + triggerCount + " <设定触发次数" + adConfigDbEntity.getNCount());
                return false;
            }
        }

        DebugLog.logInfo("[AdUtil2:866]:[enableAd]---> 广告开关-开", adCode, "满足所有条件,广告打开");
        return true;
    }

    /**
     * 加载广告
     *
     * @param context           上下文
     * @param key               广告主Code
     * @param adConfigDbEntitys 广告配置列表(已按优先级分级)
     * @param adCount           广告个数
     */

    @Deprecated
    public static void getAd(final Context context, final String key, List<AdConfigDbEntity> adConfigDbEntitys, final int adCount, final int[] timeouts, final int[] delays, @NonNull final AdPlatformProvider adPlatformProvider) {
        // The guards run in this order, and each reports a distinct code to adPlatformProvider
        // before returning: -6 switch off, -7 null context or a finishing or destroyed activity,
        // -1 no network, -2 no configs. The loop below adds -5 and -3.
        if (!isAdSwitchOn()) {
            adPlatformProvider.reportError(-6, "广告总开关关闭", key);
            DebugLog.logWarning("[AdUtil2:338-getAd]:[广告关闭]---> ", key, "广告总开关关闭 ");
            return;
        }
        if (context == null) {
            adPlatformProvider.reportError(-7, "context = null", key);
            DebugLog.logWarning("[AdUtil2:344-getAd]:[广告关闭]---> ", key, "context = null");
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                adPlatformProvider.reportError(-7, "Activity出现异常", key);
                DebugLog.logWarning("[AdUtil2:351-getAd]:[广告关闭]---> ", key, "Activity出现异常 ");
                return;
            }
        }
        if (!ActivityStateUtils.isNetworkConnected(context)) {
            adPlatformProvider.reportError(-1, "没有网络---请检查网络", key);
            DebugLog.logWarning("[AdUtil2:359-getAd]:[广告关闭]---> ", key, "没有网络 ");
            return;
        }
        //没有广告配置
        if ((adConfigDbEntitys == null) || (adConfigDbEntitys.isEmpty())) {
            adPlatformProvider.reportError(-2, "没有广告配置---请检查接口是否返回配置实体", key);
            DebugLog.logWarning("[AdUtil2:365-getAd]:[广告关闭]---> ", key, "没有广告配置,请检查接口是否返回配置实体");
            return;
        }
        final List<AdPlatform> adPlatforms = new ArrayList<>();
        // List order is priority order; index i becomes the platform's layer.
        for (int i = 0; i < adConfigDbEntitys.size(); i++) {
            AdConfigDbEntity adConfigDbEntity = adConfigDbEntitys.get(i);
            Logger.debug("[AdUtil2:258-getAd]:[广告平台]---> 优先级:" + i + AdDisplayUtils.describeAdConfig(adConfigDbEntity));
            // Only the first entry is mandatory: a null or resource-0 primary config aborts the
            // whole request, while later null entries are just skipped.
            if (i == 0) {
                if (adConfigDbEntity == null) {
                    adPlatformProvider.reportError(-5, "广告关闭---主code没有配置实体", key);
                    DebugLog.logWarning("[AdUtil2:376-getAd]:[广告关闭]---> ", key, "主code没有配置实体  entity=null");
                    return;
                }
                if (adConfigDbEntity.getResource() == 0) {
                    adPlatformProvider.reportError(-3, "广告关闭---主code的resource=0", key);
                    DebugLog.logWarning("[AdUtil2:382-getAd]:[广告关闭]---> ", key, "主code的广告关闭 resource=0");
                    return;
                }
            }
            if (adConfigDbEntity != null) {
                // The platform is chosen by resource and ad type. Resource 10 maps types 1, 3, 10
                // and 11; resources 15 and 20 map types 1, 3 and 11. Any other combination leaves
                // adPlatform null and drops the entry, and only an unknown resource is logged.
                BaseAdPlatform adPlatform = null;
                if (adConfigDbEntity.getResource() == 10) {
                    switch (adConfigDbEntity.getAdType()) {
                        case 1:
                            adPlatform = adPlatformProvider.getCsjSplashPlatform();
                            break;
                        case 3:
                            adPlatform = adPlatformProvider.getCsjNativePlatform();
                            break;
                        case 10:
                            adPlatform = adPlatformProvider.getCsjDrawPlatform(adConfigDbEntity);
                            break;
                        case 11:
                            adPlatform = adPlatformProvider.getCsjFullscreenVideoPlatform();
                            break;
                        default:
                            break;
                    }
                } else if (adConfigDbEntity.getResource() == 15) {
                    int adType = adConfigDbEntity.getAdType();
                    if (adType == 1) {
                        adPlatform = adPlatformProvider.getGdtSplashPlatform();
                    } else if (adType == 3) {
                        adPlatform = adPlatformProvider.getGdtNativePlatform();
                    } else if (adType == 11) {
                        adPlatform = adPlatformProvider.getGdtFullscreenVideoPlatform();
                    }
                } else if (adConfigDbEntity.getResource() == 20) {
                    int adType = adConfigDbEntity.getAdType();
                    if (adType == 1) {
                        adPlatform = adPlatformProvider.getKsSplashPlatform();
                    } else if (adType == 3) {
                        adPlatform = adPlatformProvider.getKsNativePlatform();
                    } else if (adType == 11) {
                        adPlatform = adPlatformProvider.getKsFullscreenVideoPlatform();
                    }
                } else {
                    DebugLog.logWarning("[AdUtil2:452]:[getAd]---> {广告配置错误}", key, "平台配置错误,实际平台:" + adConfigDbEntity.getResource());
                }
                if (adPlatform !=null) {
                    // Every platform gets the primary config at index 0 as its code entity and its
                    // own config as its configuration, so fallback layers still hold the primary
                    // code's config.
                    adPlatform.setAdCodeEntity(adConfigDbEntitys.get(0));
                    adPlatform.setConfigEntity(adConfigDbEntity);
                    adPlatform.setLayer(i);
                    adPlatform.setAdCount2(adCount);
                    adPlatforms.add(adPlatform);
                    // Only the layer-0 platform calls reportAdRequest, once per getAd call,
                    // however many fallback layers are built.
                    if (i == 0) {
                        adPlatform.reportAdRequest();
                    }
                }
            }
        }
        //此处添加调度
        ConcurrentAdScheduler concurrentAdScheduler = new ConcurrentAdScheduler();
        // When every platform fails, reportError(-4) is posted to the main looper, so the provider
        // receives it on the main thread whatever thread the scheduler calls from.
        concurrentAdScheduler.setCallback(new FallbackListener() {
            @Override
            public void onAllFailed() {
                DebugLog.logWarning("[AdUtil2:477-getAd]:[广告关闭]---> ", "调度失败 " + key);
                new Handler(Looper.getMainLooper()).post(() -> adPlatformProvider.reportError(-4, "其他调度-调度失败", key));
            }
        });
        // The timing config returns the caller's arrays as given, so later changes the caller
        // makes to them are visible to the scheduler.
        concurrentAdScheduler.setTimingConfig(new AdTimingConfig() {
            @Override
            public int[] getDelays() { return delays; }

            @Override
            public int[] getTimeouts() { return timeouts; }
        });
        // The list can be empty when no entry mapped to a platform; it is still handed to the
        // scheduler.
        concurrentAdScheduler.start2(adPlatforms);
    }

    /**
     * 获取总开关状态
     *
     * @param context           上下文
     * @param timeout           超时时间，ms
     * @param requestCallback   成功/失败/状态回调
     */
    public static void getAdCommonSwitch(Context context, int timeout, @NonNull final RequestCallback<Boolean> requestCallback) {
        // A null context fails with -1 synchronously on the caller's thread.
        if (context == null) {
            DebugLog.logWarning("[AdUtil2:86-getAdConfig]:[错误]---> ", "context = null");
            requestCallback.onFailure(-1, new Throwable("context is null"));
            return;
        }
        // A non-App application is reported to analytics and fails with -1, because the request
        // needs the app component.
        if (!(context.getApplicationContext() instanceof App)) {
            DebugLog.logWarning("[AdUtil2:125]:[getAdCommonSwitch]---> 错误", "context不是相册Application对象");
            UmengAnalyticsProxy.reportErrorWithTag(context, "AdUtil2-getAdCommonSwitch", "context不是相册Application对象");
            requestCallback.onFailure(-1, new Throwable("context instanceof PluginApplicationWrapper"));
            return;
        }
        HashMap<String, String> parameterMap = new HashMap<>();
        // The global switch is requested as the common switch named album_all_ad_control.
        parameterMap.put("Name", "album_all_ad_control");
        final com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        Observable<AdEntityBase<AdSwitchEntity>> adArouterSwitch = appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).getCommonSwitch(parameterMap);

        // The timeout turns a slow response into onError, and the callback runs on an io thread in
        // every case.
        adArouterSwitch.timeout(timeout, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ErrorHandleSubscriber<AdEntityBase<AdSwitchEntity>>(appComponent.rxErrorHandler()) {
            @Override
            public void onNext(@NonNull AdEntityBase<AdSwitchEntity> base) {
                DebugLog.logNotice("[AdUtil2:138]:[onNext]---> 广告总开关", "请求成功", base);
                // Only status 200 with a detail counts, and the detail's isAdOpen flag is the
                // result. Nothing is stored here; fetchAdSwitch is the variant that writes to
                // SharedPreferences.
                if (base.getStatus() == 200 && base.getDetail() != null) {
                    requestCallback.onSuccess(base.getDetail().isAdOpen());
                } else {
                    requestCallback.onFailure(-1, new Throwable("返回数据错误"));
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                DebugLog.logNotice("[AdUtil2:138]:[onError]---> 广告总开关", "请求失败", t);
                // Network errors and timeouts report -200, distinct from -1 for a bad response.
                requestCallback.onFailure(-200, t);
            }
        });
    }

    /**
     * 根据请求的key获取广告开关值并保存到SP
     *
     * @param context  上下文
     * @param timeout  超时时间
     * @param key      开关名称,同时作为SP的key
     */
    public static void fetchAdSwitch(Context context, int timeout, String key) {
        // Returns without any report when the context is null or its application is not an App.
        if (context == null) {
            // Returns without any report or callback.
            return;
        }
        if (!(context.getApplicationContext() instanceof App)) {
            return;
        }
        HashMap<String, String> parameterMap = new HashMap<>();
        // The switch name also serves as the SharedPreferences key; calling this with
        // key_ad_common_switch stores the value that isAdSwitchOn reads.
        parameterMap.put("Name", key);
        final com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        Observable<AdEntityBase<AdSwitchEntity>> adArouterSwitch = appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).getCommonSwitch(parameterMap);
        adArouterSwitch.timeout(timeout, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ErrorHandleSubscriber<AdEntityBase<AdSwitchEntity>>(appComponent.rxErrorHandler()) {
            @Override
            public void onNext(@NonNull AdEntityBase<AdSwitchEntity> base) {
                DebugLog.logNotice("[AdUtil2:138]:[onNext]---> key", key, "请求成功", base);
                if (base.getStatus() == 200 && base.getDetail() != null) {
                    // The stored value is the detail's isAdOpen flag.
                    SpUtils.getInstance().putBoolean(key, base.getDetail().isAdOpen());
                } else {
                    //返回数据错误，清除SP保存的广告开关值
                    SpUtils.getInstance().remove(key);
                }
            }

            @Override
            public void onError(Throwable t) {
                // On a network error or timeout the stored value is left as it was, unlike a bad
                // response, which removes it. After removal, isAdSwitchOn falls back to true for
                // key_ad_common_switch.
                super.onError(t);
                DebugLog.logNotice("[AdUtil2:138]:[onError]---> key", "请求失败", t);
            }
        });
    }

    /**
     * 获取广告配置 异步方法
     *
     * @param context         上下文
     * @param adCode          广告code
     * @param requestCallback 成功/失败/状态回调
     */
    private static void getAdConfig(final Context context, final String adCode, final int timeout, boolean isTransform, @NonNull final RequestCallback<AdConfigDbEntity> requestCallback) {
        // Both guard failures call back with -1 synchronously on the caller's thread, before any
        // thread is started.
        if (context == null) {
            DebugLog.logWarning("[AdUtil2:86-getAdConfig]:[错误]---> ", "context = null");
            requestCallback.onFailure(-1, new Throwable("context is null"));
            return;
        }
        if (!(context.getApplicationContext() instanceof App)) {
            UmengAnalyticsProxy.reportErrorWithTag(context, "AdUtil2-getAdConfig", "context不是相册Application对象 adCode:" + adCode);
            DebugLog.logWarning("[AdUtil2:169]:[getAdConfig]---> 错误", "context不是相册Application对象");
            requestCallback.onFailure(-1, new Throwable("context instanceof PluginApplicationWrapper"));
            return;
        }
        // The request is built on a new thread. Each outcome below reaches requestCallback, and
        // the latch-based list loaders count down only from these callbacks. The timeout makes a
        // silent server end in onError (-200) instead of never answering.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> parameterMap = new HashMap<>();
                parameterMap.put("AdsCode", adCode);
                // A non-empty stored user label is sent as userTag; without one the request
                // carries only AdsCode.
                String userLabel = DataHelper.getStringSF(context, "key_ad_switch_user_label");
                if (!TextUtils.isEmpty(userLabel)) {
                    parameterMap.put("userTag", userLabel);
                }
                final com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
                Observable<AdEntityBase<AdConfigDbEntity>> observable = appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).getAdConfigDb(parameterMap)
                        .timeout(timeout, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io());
                Observable<AdEntityBase<AdConfigDbEntity>> observable2;
                // A true isTransform delivers on the main thread; every caller in this class
                // passes false, so callbacks run on io.
                if (isTransform) {
                    observable2 = observable.observeOn(AndroidSchedulers.mainThread());
                } else {
                    observable2 = observable.observeOn(Schedulers.io());
                }
                observable2.subscribe(new ErrorHandleSubscriber<AdEntityBase<AdConfigDbEntity>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull AdEntityBase<AdConfigDbEntity> base) {
                        // Status 200 with a detail succeeds; 200 without a detail fails with -1;
                        // any other status fails with that status as the error code and the
                        // server's status text as the message.
                        if (base.getStatus() == 200) {
                            if (base.getDetail() != null) {
                                requestCallback.onSuccess(base.getDetail());
                            } else {
                                requestCallback.onFailure(-1, new Throwable("data is null"));
                                DebugLog.logWarning("[AdUtil2:188]:[getAdConfig]---> 请求成功,广告没有配置!", adCode, base.getStatus(), "detail = null");
                            }
                        } else {
                            requestCallback.onFailure(base.getStatus(), new Throwable(base.getStatusText()));
                            DebugLog.logWarning("[AdUtil2:192]:[getAdConfig]---> 请求成功,广告没有配置!", adCode, base.getStatus(), base.getStatusText());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        requestCallback.onFailure(-200, t);
                        DebugLog.logWarning("[AdUtil2:192]:[getAdConfig]---> 请求失败,获取广告配置失败!", adCode, -200, t);
                    }
                });

            }
        }).start();
    }

    /**
     * 【内存缓存】子线程强制网络获取广告配置列表，成功后会将整串的广告配置保存缓存到内存中
     *
     * @param context     上下文
     * @param adCodeArray 多个广告code
     * @param timeout     超时时间，单位ms
     * @param isUseIO     是否绑定生命周期
     * @param isCheckOpen 是否在主线程运行
     * @param callback    结果回调
     */
    public static void loadAdConfigListWithSwitch(Context context, String[] adCodeArray, int timeout, boolean isUseIO, boolean isCheckOpen, RequestCallback<List<AdConfigDbEntity>> callback) {
        // Forces the network for every code. The arguments are passed by position: isUseIO becomes
        // the lifecycle flag and isCheckOpen the main-thread flag of loadAdConfigsAsync.
        loadAdConfigsAsync(context, adCodeArray, timeout, true, isUseIO, isCheckOpen, callback);
    }

    /**
     * 【数据库获取】，获取本地的广告配置列表
     *
     * @param adCodes 多个广告code
     * @return 广告配置列表
     */
    public static List<AdConfigDbEntity> getLocalAdConfigs(String... adCodes) {
        // Reads the database synchronously on the caller's thread. The result has one entry per
        // code in argument order, holding whatever Dao.get returns, so codes with no stored config
        // are not skipped.
        List<AdConfigDbEntity> list = new ArrayList<>();
        for (String adCode : adCodes) {
            list.add(AdConfigDbEntity.Dao.get(adCode));
        }
        return list;
    }

    /**
     * 【内存获取】，获取内存缓存的广告配置列表
     *
     * @param pageCode 页面code，不是子元素的code
     * @return 广告配置列表，如果没有缓存则返回空列表
     */
    public static List<AdConfigDbEntity> getMemoryAdConfigs(String pageCode) {
        // Never returns null. On a hit it returns the cached list object itself, so changing it
        // changes the cache; entries may be null for codes whose fetch failed.
        if (pageCode == null || AppGlobals.adConfigMap == null) {
            return new ArrayList<>();
        }
        List<AdConfigDbEntity> list = AppGlobals.adConfigMap.get(pageCode);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    /**
     * 并行请求每个广告code的配置，等待全部返回后按优先级排序(失败的为null)
     */
    private static List<AdConfigDbEntity> getAdConfigListParallel(final Context context, int timeout, String... adCodes) {
        // Null or empty codes return null instead of a list.
        if ((adCodes != null) && (adCodes.length != 0)) {
            final List<AdConfigEntityWrapper> responses = Collections.synchronizedList(new ArrayList<>());
            // One count per code. Each getAdConfig callback adds a wrapper and counts down on
            // success and on failure alike, so await returns once every code has answered.
            final CountDownLatch countDownLatch = new CountDownLatch(adCodes.length);
            for (int i = 0; i < adCodes.length; i++) {
                // The array index is kept as the priority because callbacks arrive in any order.
                final int priority = i;
                getAdConfig(context, adCodes[i], timeout, false, new RequestCallback<AdConfigDbEntity>() {
                    @Override
                    public void onSuccess(AdConfigDbEntity adConfigDbEntity) {
                        AdConfigEntityWrapper wrapper = new AdConfigEntityWrapper();
                        wrapper.setPriority(priority);
                        wrapper.setEntity(adConfigDbEntity);
                        responses.add(wrapper);
                        countDownLatch.countDown();
                        DebugLog.logNotice("[AdUtil2:220-getAdConfigList]:[获取广告配置成功]---> ", AdDisplayUtils.describeAdConfig(adConfigDbEntity));
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable t) {
                        AdConfigEntityWrapper wrapper = new AdConfigEntityWrapper();
                        wrapper.setPriority(priority);
                        wrapper.setEntity(null);
                        responses.add(wrapper);
                        countDownLatch.countDown();
                        DebugLog.logInfo("[AdUtil2:230-getAdConfigList]:[获取广告配置失败]---> ", errorCode + " " + t);
                    }
                });
            }
            try {
                // Blocks the calling thread until all codes answer. If interrupted, the stack
                // trace is printed and the method continues with the responses gathered so far.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //排序
            Collections.sort(responses, (o1, o2) -> {
                if ((o1 == null) || (o2 == null)) {
                    return 1;
                }
                return o1.getPriority() - o2.getPriority();
            });
            List<AdConfigDbEntity> adList = new ArrayList<>();
            for (AdConfigEntityWrapper wrapper : responses) {
                if (wrapper != null) {
                    adList.add((AdConfigDbEntity) wrapper.getEntity());
                }
            }
            return adList;
        }
        return null;
    }

    /**
     * 获取广告列表配置(优先取数据库，没有时请求网络并保存)
     *
     * @param context 上下文
     * @param timeout 超时时间
     * @param adCodes 广告code组
     */
    @Deprecated
    private static List<AdConfigDbEntity> getAdConfigListWithLocal(final Context context, int timeout, final String... adCodes) {
        // Database first: codes with a stored config are answered at once, and the rest go to the
        // network, where successful results are also written to the database.
        final List<AdConfigEntityWrapper> responses = Collections.synchronizedList(new ArrayList<>(adCodes.length));
        final CountDownLatch countDownLatch = new CountDownLatch(adCodes.length);
        for (int i = 0; i < adCodes.length; i++) {
            String adCode = adCodes[i];
            AdConfigDbEntity adConfig = AdConfigDbEntity.Dao.get(adCode);
            final int priority = i;
            if (adConfig != null) {
                AdConfigEntityWrapper wrapper = new AdConfigEntityWrapper();
                wrapper.setPriority(priority);
                wrapper.setEntity(adConfig);
                responses.add(wrapper);
                countDownLatch.countDown();
                DebugLog.logNotice("[AdUtil2:472-getAdConfigListWithLocal]:[获取广告配置列表-本地配置]---> ", AdDisplayUtils.describeAdConfig(adConfig));
            } else {
                getAdConfig(context, adCode, timeout, false, new RequestCallback<AdConfigDbEntity>() {
                    @Override
                    public void onSuccess(AdConfigDbEntity adConfigDbEntity) {
                        AdConfigDbEntity.Dao.add(adConfigDbEntity);
                        AdConfigEntityWrapper wrapper = new AdConfigEntityWrapper();
                        wrapper.setPriority(priority);
                        wrapper.setEntity(adConfigDbEntity);
                        responses.add(wrapper);
                        countDownLatch.countDown();
                        DebugLog.logInfo("[AdUtil2:485-getAdConfigListWithLocal]:[获取广告配置列表-网络配置]---> ", AdDisplayUtils.describeAdConfig(adConfigDbEntity));
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable t) {
                        AdConfigEntityWrapper wrapper = new AdConfigEntityWrapper();
                        wrapper.setPriority(priority);
                        wrapper.setEntity(null);
                        responses.add(wrapper);
                        countDownLatch.countDown();
                        DebugLog.logInfo("[AdUtil2:496-getAdConfigListWithLocal]:[获取广告配置列表-获取网络配置失败]---> ", errorCode + " " + t);
                    }
                });
            }
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Same priority sort as getAdConfigListParallel, but null entities are dropped below, so
        // positions no longer match the code array. Example: [A, B, C] with B failing gives
        // [configA, configC].
        Collections.sort(responses, (o1, o2) -> {
            if ((o1 == null) || (o2 == null)) {
                return 1;
            }
            return o1.getPriority() - o2.getPriority();
        });
        List<AdConfigDbEntity> adList = new ArrayList<>(responses.size());
        for (AdConfigEntityWrapper wrapper : responses) {
            if ((wrapper != null) && (wrapper.getEntity() != null)) {
                adList.add((AdConfigDbEntity) wrapper.getEntity());
            }
        }
        return adList;
    }

    @Deprecated
    public static void loadAdConfigListRx(final Context context, final String[] adCodes, final int timeout, final RequestCallback<List<AdConfigDbEntity>> callback) {
        // Runs the blocking database and network lookup on io and delivers on the main thread. An
        // empty list means no code produced a config and fails with -7; a thrown error fails with
        // -2.
        Observable.create(new ObservableOnSubscribe<List<AdConfigDbEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdConfigDbEntity>> emitter) throws Exception {
                List<AdConfigDbEntity> entitys = getAdConfigListWithLocal(context, timeout, adCodes);
                emitter.onNext(entitys);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<AdConfigDbEntity>>() {
            @Override
            public void onNext(List<AdConfigDbEntity> list) {
                if (callback != null) {
                    if (list.isEmpty()) {
                        callback.onFailure(-7, new Throwable("广告配置列表为空"));
                    } else {
                        callback.onSuccess(list);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (callback != null) {
                    callback.onFailure(-2, t);
                }
            }
        });
    }

    /**
     * 【内存缓存】获取广告配置列表
     *
     * @param context     上下文
     * @param adCodeArray 广告code
     * @param callback    成功/失败/状态回调
     */
    public static void loadAdConfigs(Context context, String[] adCodeArray, int timeout, RequestCallback<List<AdConfigDbEntity>> callback) {
        // Memory cache first, no lifecycle binding, delivery on the main thread.
        loadAdConfigsAsync(context, adCodeArray, timeout, false, false, true, callback);
    }


    /**
     * 【内存缓存】获取广告配置列表(主线程回调)
     *
     * @param context         上下文
     * @param adCodeArray     广告code
     * @param isCheckOpen     是否需要绑定生命周期
     * @param callback        成功/失败/状态回调
     */
    public static void loadAdConfigsForMainThread(Context context, String[] adCodeArray, int timeout, boolean isCheckOpen, RequestCallback<List<AdConfigDbEntity>> callback) {
        // isCheckOpen is passed as the lifecycle flag, and delivery is on the main thread.
        loadAdConfigsAsync(context, adCodeArray, timeout, false, isCheckOpen, true, callback);
    }


    /**
     * 【内存缓存】获取广告配置列表
     *
     * @param context         上下文
     * @param adCodeArray     广告code
     * @param isLifecycle     是否需要绑定声明周期，不需要，可能漏处理回调
     * @param isUseMainThread 是否在主线程运行
     * @param callback        成功/失败/状态回调
     */
    public static void loadAdConfigsWithFlags(Context context, String[] adCodeArray, int timeout, boolean isLifecycle, boolean isUseMainThread, RequestCallback<List<AdConfigDbEntity>> callback) {
        // Only fixes isForceNetwork to false; the other flags pass through unchanged.
        loadAdConfigsAsync(context, adCodeArray, timeout, false, isLifecycle, isUseMainThread, callback);
    }

    /**
     * 【内存缓存】获取广告配置列表(异步)
     *
     * @param context         上下文
     * @param adCodeArray     广告code
     * @param isForceNetwork  是否强制网络请求配置文件
     * @param isLifecycle     是否需要绑定声明周期，不需要，可能漏处理回调
     * @param isUseMainThread 是否在主线程运行
     * @param callback        成功/失败/状态回调
     */
    public static void loadAdConfigsAsync(Context context,
                                          String[] adCodeArray,
                                          int timeout,
                                          boolean isForceNetwork,
                                          boolean isLifecycle,
                                          boolean isUseMainThread,
                                          RequestCallback<List<AdConfigDbEntity>> callback) {
        // Both guards run synchronously on the caller's thread: -8 when no code is non-empty, -9
        // when the global switch is off.
        if (!hasValidAdCode(adCodeArray)) {
            if (callback != null) {
                callback.onFailure(-8, new Throwable("没有广告code"));
            }
            return;
        }
        if (!isAdSwitchOn()) {
            if (callback != null) {
                callback.onFailure(-9, new Throwable("广告总开关已关闭"));
            }
            return;
        }
        // The emitted list comes from getAdConfigListWithMemory, which blocks on its latch inside
        // this io subscription.
        Observable<List<AdConfigDbEntity>> observable = Observable.create(new ObservableOnSubscribe<List<AdConfigDbEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdConfigDbEntity>> emitter) throws Exception {
                List<AdConfigDbEntity> entitys = getAdConfigListWithMemory(context, isForceNetwork, timeout, adCodeArray);
                emitter.onNext(entitys);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
        if (isUseMainThread) {
            observable = observable.observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = observable.observeOn(Schedulers.io());
        }
        // The lifecycle binding applies only when the context is an IView; other contexts stay
        // unbound even when isLifecycle is true. Once bound, the stream ends at the DESTROY event,
        // and if DESTROY comes first the callback is not called at all.
        if (isLifecycle && context instanceof IView) {
            observable = observable.compose(RxLifecycleUtils.bindUntilEvent(((IView) context), ActivityEvent.DESTROY));
        }
        observable.subscribe(new BaseObserver<List<AdConfigDbEntity>>() {
            @Override
            public void onNext(@NonNull List<AdConfigDbEntity> list) {
                if (callback != null) {
                    // Only an empty list fails with -7. A list whose entries are all null, from
                    // codes that all failed, still counts as success, so callbacks must handle
                    // null entries.
                    if (list.isEmpty()) {
                        callback.onFailure(-7, new Throwable("广告配置列表为空"));
                    } else {
                        callback.onSuccess(list);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (callback != null) {
                    // -2 covers any error raised by the stream itself.
                    callback.onFailure(-2, t);
                }
            }
        });
    }


    /**
     * 【内存缓存】获取广告配置列表（同步）
     *
     * @param context        上下文
     * @param isForceNetwork 是否强制网络请求配置
     * @param adCodes        广告code组
     */
    private static List<AdConfigDbEntity> getAdConfigListWithMemory(final Context context, boolean isForceNetwork, int timeout, final String... adCodes) {
        // A null context or no codes give an empty list, which loadAdConfigsAsync turns into -7.
        if (context == null || adCodes == null || adCodes.length <= 0) {
            return new ArrayList<>();
        }
        String mainCode = adCodes[0];
        if (null == AppGlobals.adConfigMap) {
            AppGlobals.adConfigMap = new HashMap<>();
        }
        // Cached entries are matched to codes by position, so a list cached under mainCode only
        // fits a code array with the same codes in the same order. Without a cache, a list of
        // nulls stands in and sends every code to the network.
        List<AdConfigDbEntity> mapList = AppGlobals.adConfigMap.get(mainCode);
        if (mapList == null) {
            mapList = new ArrayList<>(adCodes.length);
            for (int i = 0; i < adCodes.length; i++) {
                mapList.add(null);
            }
        }
        final List<AdConfigEntityWrapper> responses = Collections.synchronizedList(new ArrayList<>(adCodes.length));
        final CountDownLatch countDownLatch = new CountDownLatch(adCodes.length);
        for (int i = 0; i < adCodes.length; i++) {
            String adCode = adCodes[i];
            AdConfigDbEntity adConfig = mapList.get(i);
            final int priority = i;
            // A cached config is reused unless isForceNetwork is set; null entries and forced
            // codes are fetched. Example: codes [P, Q] with cache [configP, null] and no forcing
            // reuse P and request only Q.
            if ((adConfig != null) && !isForceNetwork) {
                AdConfigEntityWrapper wrapper = new AdConfigEntityWrapper();
                wrapper.setPriority(priority);
                wrapper.setEntity(adConfig);
                responses.add(wrapper);
                countDownLatch.countDown();
                DebugLog.logNotice("[AdUtil2:1299]:[getAdConfigListWithMemoryInner]---> 获取广告配置列表-本地配置", AdDisplayUtils.describeAdConfig(adConfig));
            } else {
                getAdConfig(context, adCode, timeout, false, new RequestCallback<AdConfigDbEntity>() {
                    @Override
                    public void onSuccess(AdConfigDbEntity adConfigDbEntity) {
                        AdConfigEntityWrapper wrapper = new AdConfigEntityWrapper();
                        wrapper.setPriority(priority);
                        wrapper.setEntity(adConfigDbEntity);
                        responses.add(wrapper);
                        countDownLatch.countDown();
                        DebugLog.logNotice("[AdUtil2:1311]:[onSuccess]---> 获取广告配置列表-网络配置", AdDisplayUtils.describeAdConfig(adConfigDbEntity));
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable t) {
                        AdConfigEntityWrapper wrapper = new AdConfigEntityWrapper();
                        wrapper.setPriority(priority);
                        wrapper.setEntity(null);
                        responses.add(wrapper);
                        countDownLatch.countDown();
                        DebugLog.logNotice("[AdUtil2:1322]:[onFailure]---> 获取广告配置列表-获取网络配置失败", errorCode + " " + t);
                    }
                });
            }
        }
        try {
            // Waits for every code; if interrupted, it keeps the partial results.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Collections.sort(responses, (o1, o2) -> {
            if ((o1 == null) || (o2 == null)) {
                return 1;
            }
            return o1.getPriority() - o2.getPriority();
        });
        List<AdConfigDbEntity> adList = new ArrayList<>(responses.size());
        for (AdConfigEntityWrapper wrapper : responses) {
            if (wrapper != null) {
                adList.add((AdConfigDbEntity) wrapper.getEntity());
            }
        }
        // The sorted list, nulls included, replaces the cache entry for mainCode on every call, so
        // a failed forced fetch leaves null at that position.
        AppGlobals.adConfigMap.put(mainCode, adList);
        return adList;
    }


    /**
     * 获取广告帮助类
     *
     * @param key 广告code
     * @return 广告帮助类，没有时返回null
     */
    public static com.seldeno.ad.AdSlot2 getAdHelper(String key) {
        // Returns null when the map is missing or empty, or when no helper is stored under the
        // key.
        if (AppGlobals.adSdkMap == null || AppGlobals.adSdkMap.isEmpty()) {
            return null;
        }
        return AppGlobals.adSdkMap.get(key);
    }

    /**
     * 返回原生广告布局map
     *
     * @return 索引到布局id的map
     */
    public static Map<Integer, Integer> getNativeAdLayouts() {
        // Builds a new map on each call, with keys 0 to 2 mapped to three fullscreen layouts;
        // nothing here stores it in AppGlobals.intMap.
        Map<Integer, Integer> intMap = new HashMap<>();
        intMap.put(0, R.layout.ad_fullscreen1);
        intMap.put(1, R.layout.ad_fullscreen2);
        intMap.put(2, R.layout.ad_fullscreen3);
        return intMap;
    }

    /**
     * 获取内存中的第一个广告配置
     *
     * @param mainCode 页面Code
     * @return 第一个广告配置
     */
    public static AdConfigDbEntity getFirstAdConfig(String mainCode) {
        // Null when nothing is cached for mainCode; the first entry can itself be null when the
        // primary code's fetch failed.
        List<AdConfigDbEntity> list = getMemoryAdConfigs(mainCode);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 获取当前要展示的原生广告布局
     *
     * @param defaultId 默认布局
     * @return 布局id
     */
    @LayoutRes
    public static int getNativeAdLayout(@LayoutRes int defaultId) {
        // Reducing the stored index modulo the map size keeps it in range. Example: a stored 4
        // with three layouts reads key 1. An empty map or a missing entry leaves defaultId.
        int lastUsedIndex = SpUtils.getInstance().getIntOrDefault("key_last_shown_native_ad_layout_index", 0);
        Map<Integer, Integer> intMap = AppGlobals.intMap;
        if (!intMap.isEmpty()) {
            Integer temp = intMap.get(lastUsedIndex % intMap.size());
            defaultId = (temp == null) ? defaultId : temp;
        }
        DebugLog.logInfo("[AdUtil2:1345]:[getNativeAdLayout]---> 原生广告布局样式", "当前展示的原生布局:" + defaultId);
        return defaultId;
    }

    /**
     * 是否开启广告功能
     *
     * @return true:开启
     */
    public static boolean isAdSwitchOn() {
        // Ads are on only when the stored common switch is true, which is the default when it was
        // never fetched, and DebugActivity.isDebugAdOpen also returns true.
        return SpUtils.getInstance().getBooleanOrDefault("key_ad_common_switch", true) && DebugActivity.isDebugAdOpen();
    }
}
