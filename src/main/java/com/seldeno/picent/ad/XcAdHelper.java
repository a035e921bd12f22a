/*
 * Ad slot built on AdSlot2. It adds a gate that can show a VIP-upgrade dialog before the caller's
 * state listener runs, a global switch that takes VIP status into account, analytics reports at
 * each ad lifecycle step, and an optional config fetch before the base loading. loadAd copies the
 * first entry of adCodes into adCode. It then either calls the base load directly, or first loads
 * configs through AdUtil, stores them in adConfigs and reports to listener2. showAd and
 * bindListeners pass the state listener through wrapWithVipDialog, so on most slots that listener
 * fires only after showVipDialog has finished or declined. Instances are made only through
 * Builder.
 */
package com.seldeno.picent.ad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.constant.SdkVersions;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.AdConfig;
import com.seldeno.ad.entity.AdInfoEntity;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.ui.activity.FullscreenAdActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XcAdHelper extends AdSlot2 {
    /**
     * The whole array goes to the config request, but only index 0 becomes adCode in loadAd.
     */
    private final String[] adCodes;   //需要加载的广告位列表
    private final int timeout; //超时时间, 单位为ms,默认为3s
    private final boolean cacheEnabled; //本地配置缓存 默认全部开启缓存
    /**
     * Passed unchanged to the AdUtil config loaders; it has an effect only when requestConfigFirst
     * is set.
     */
    private final boolean forceReload;
    /**
     * Receives the result of the config fetch in loadAd; may be null, and every call site checks
     * for that.
     */
    private final AdListener listener2;
    /**
     * When true, loadAd fetches configs first and starts the base load only after a usable, open
     * config arrives.
     */
    private final boolean requestConfigFirst;
    /**
     * Chooses between the two AdUtil loaders; both get the same arguments.
     */
    private final boolean refreshConfig;
    /**
     * Set in onAdShown and read in reportAdClosed to log how long the ad was on screen.
     */
    private long exposureStartTime;

    /**
     * Returns true only when the dialog is shown. Every false path calls vipCloseCallback at once,
     * and the true path calls it when the dialog is dismissed, so a non-null callback runs once in
     * every case. Two daily counters live in SpUtils: a trigger count that rises on every call
     * that passes the config checks, and a show count that rises only when the dialog appears.
     */
    public static boolean showVipDialog(FragmentActivity activity, String adCode, @Nullable ResultCallback<Void> vipCloseCallback) {
        if (activity.isDestroyed() || activity.isFinishing()) { //仍然需要回调

            if (vipCloseCallback != null) {
                vipCloseCallback.onResult(null);
            }
            return false;
        }

        // VIP users, or users for whom the VIP switch applies, are never prompted.
        if (AlbumUtils.isVipOrSwitch()) {
            if (vipCloseCallback != null) {
                vipCloseCallback.onResult(null);
            }
            return false;
        }
        CommonConfigEntity commonConfigEntity = AppGlobals.commonConfig;
        if (commonConfigEntity == null) {
            if (vipCloseCallback != null) {
                vipCloseCallback.onResult(null);
            }
            return false;
        }
        CommonConfigEntity.RemindOpenVipController remindOpenVipController = commonConfigEntity.getRemindOpenVipController();
        if (remindOpenVipController == null) {
            if (vipCloseCallback != null) {
                vipCloseCallback.onResult(null);
            }
            return false;
        }

        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (vipCloseCallback != null) {
                    vipCloseCallback.onResult(null);
                }
            }
        };

        //满足触发显示的条件

        //触发次数
        //读取当日触发次数

        int todayTriggerCount = 0;       //当日实际触发次数
        // A stored count from an earlier day is treated as 0, so the counter restarts each day.
        todayTriggerCount = SpUtils.getInstance().getIntOrDefault("trigger_count_231", 0);
        if (!DateTimeUtils.isToday2(SpUtils.getInstance().getLong("last_trigger_time_310"))) {
            todayTriggerCount = 0;
        }
        // The count and the trigger time are stored before the limit check, so each call that
        // reaches this point counts as a trigger, whether the dialog appears or not.
        SpUtils.getInstance().putInt("trigger_count_231", todayTriggerCount + 1);
        int shouldTriggerCount = remindOpenVipController.getDialogTriggerCount(); //应该触发的次数
        SpUtils.getInstance().putLong("last_trigger_time_310", System.currentTimeMillis());

        // Example: with getDialogTriggerCount 3, the first three calls of a day read 0, 1 and 2
        // and return false. The fourth call reads 3 and goes on, and so does every later call that
        // day.
        if (todayTriggerCount < shouldTriggerCount) {
            DebugLog.logInfo("[XcAdHelper:150]:[initVipDialog]---> vip开通弹窗", "不满足触发次数,不展示");
            if (vipCloseCallback != null) {
                vipCloseCallback.onResult(null);
            }
            return false;
        }

        //展示次数

        int shownCount = 0;      //实际展示次数
        // Reset for a new day in the same way as the trigger count, but written back only after
        // the dialog is actually shown.
        shownCount = SpUtils.getInstance().getIntOrDefault("shown_count_540", 0);
        //读取当日展示次数
        if (!DateTimeUtils.isToday2(SpUtils.getInstance().getLong("last_show_time_681"))) {
            shownCount = 0;
        }
        int shouldShowCount = remindOpenVipController.getDialogShowCount(); //应该展示的次数
        // A value of -1 means no daily limit. Example: with a limit of 2, the dialog can show
        // while shownCount is 0 or 1, and is blocked once it reaches 2.
        if (shownCount >= shouldShowCount && shouldShowCount != -1) {
            DebugLog.logInfo("[XcAdHelper:158]:[initVipDialog]---> vip开通弹窗", "超过展示次数限制,不展示");
            if (vipCloseCallback != null) {
                vipCloseCallback.onResult(null);
            }
            return false;
        }

        // The caller's callback is held back until this dialog is dismissed, through
        // onDismissListener.
        UnlockDialogFragment.newInstance()
                .setTitle("开通VIP会员,去除广告")
                .setShowVip(true)
                .setShowAd(false)
                .addOnDismissListener(onDismissListener)
                .showInActivity(activity);

        // Only the show count and show time are recorded here. The trigger time was already stored
        // above, whatever the outcome.
        SpUtils.getInstance().putInt("shown_count_540", shownCount + 1);
        SpUtils.getInstance().putLong("last_show_time_681", System.currentTimeMillis());
        return true;
    }

    /**
     * 是否是排除的广告位
     */
    private boolean isSpecialAdPosition() {
        // A new one-entry list is built on each call. Only the first OPEN_SPLASH_AD_IDS entry is
        // exempt, and a null adCode does not match.
        List<String> list = new ArrayList<>();
        list.add(AdPlacementIds.OPEN_SPLASH_AD_IDS[0]);
        boolean special = list.contains(adCode);
        if (special) {
            DebugLog.logInfo("[XcAdHelper:61]:[isSpecialAd]---> " + this.adCode, "属于排除的广告位,在该广告位中,不受vip全局逻辑影响");
        }
        return special;
    }

    @Override
    protected boolean isGlobalSwitchOn() {
        boolean isVip = AlbumUtils.isVipOrSwitch();
        boolean specialAdPosition = isSpecialAdPosition();
        DebugLog.logVerbose("[XcAdHelper:55]:[isAdMasterSwitchOpen]---> " + this.adCode,
                "是否是vip:" + isVip,
                "是否属于排除的广告位:" + specialAdPosition,
                "true & false, 则不请求广告");
        // Ads load only when the AdUtil switch is on and either the user is not VIP or this is the
        // exempt splash slot. Example: a VIP user on that splash slot, with the switch on, still
        // gets true.
        return AdUtil.isAdSwitchOn() && (!isVip || specialAdPosition);
    }

    @Nullable
    private AdStateListener wrapWithVipDialog(Activity activity, @Nullable AdStateListener listener) {
        // Slots that never get the upgrade dialog; their listener is returned unwrapped.
        String[] excludeAdIds = {
                AdPlacementIds.RESERVED_AD_SLOT_X[0],
                AdPlacementIds.RESERVED_AD_SLOT_YY[0],
                AdPlacementIds.RESERVED_AD_SLOT_ZZ[0],
                AdPlacementIds.RESERVED_AD_SLOT_S[0],
                AdPlacementIds.FIRST_OPEN_SPLASH_AD_IDS[0],
                AdPlacementIds.OPEN_SPLASH_AD_IDS[0],

        };
        boolean needShowDialog = true;
        // A null adCode also skips the wrapping.
        if (adCode == null || Arrays.asList(excludeAdIds).contains(adCode)) {
            needShowDialog = false;
        }
        if (needShowDialog && activity instanceof FullscreenAdActivity) { //全屏页免疫弹vip开通弹窗
            needShowDialog = false;
        }
        // On wrapped slots, activity is cast to FragmentActivity when the state changes, so it
        // must be one. If listener is null, the wrapper ignores state changes and no dialog is
        // attempted.
        return needShowDialog
                ? new AdStateListener() {
            @Override
            public void onStateChanged(final AbstractAdAdapter adAdapter, final boolean success) {
                if (listener != null) {
                    // The adapter and success flag captured here are passed on unchanged once the
                    // dialog path finishes.
                    showVipDialog((FragmentActivity) activity, adCode, new ResultCallback<Void>() {
                        @Override
                        public void onResult(Void data) {
                            listener.onStateChanged(adAdapter, success);
                        }

                    });
                }

            }
        }
                : listener;
    }

    /**
     * 上报错误信息
     */
    @Override
    protected void onAdInnerError(int mainErrorCode, String adCode, int errorCode, String errorMsg) {
        super.onAdInnerError(mainErrorCode, adCode, errorCode, errorMsg);
        // The error text joins adCode, the name for mainErrorCode from AdDisplayUtils, the error
        // code and the message, separated by spaces.
        UmengAnalyticsProxy.reportError(AlbumApplication.getInstance(), adCode + " " + AdDisplayUtils.adCodeName(mainErrorCode) + " " + errorCode +" "+errorMsg);
    }

    @Override
    protected void onAdRequest(AdConfig adConfig) {
        super.onAdRequest(adConfig);

        // Only configs that are AdConfigDbEntity are logged; other AdConfig types get the base
        // behaviour alone.
        if (adConfig instanceof AdConfigDbEntity) {
            AdConfigDbEntity adConfigDbEntity = (AdConfigDbEntity) adConfig;

            SensorsProxy.logInfo("广告请求", "adRequest",
                    "placeid", adConfigDbEntity.getId(),
                    "positionid", adConfigDbEntity.getAdsCode(),
                    "sourceid", adConfigDbEntity.getResource(),
                    "adsdkver", getSdkVersion(adConfigDbEntity),
                    "adtype", adConfigDbEntity.getAdTypeText(),
                    "ad_request_num", adConfigDbEntity.getAdCount()
            );
        }
    }

    /**
     * 获取sdk版本号
     */
    private String getSdkVersion(AdConfigDbEntity adConfigDbEntity) {
        // If getResource throws, res stays 0; 0 matches none of the branches, so the result is
        // null.
        int res = 0;
        try {
            res = adConfigDbEntity.getResource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sdkVersion = null;
        // Only resource values 15, 10 and 20 map to a version string; any other value gives null
        // in the logged adsdkver field.
        if (15 == res) {
            sdkVersion = "4.371.1241";
        } else if (10 == res) {
            sdkVersion = SdkVersions.ttSdkVersion;
        } else if (20 == res) {
            sdkVersion = SdkVersions.ksSdkVersion;
        }
        return sdkVersion;
    }

    @Override
    protected void onAdSuccess(AbstractAdAdapter adAdapter) {
        super.onAdSuccess(adAdapter);
        // The response is logged only when the adapter already holds ad info.
        if (adAdapter.getAdInfo() != null && adAdapter.getAdConfig() instanceof AdConfigDbEntity) {
            AdConfigDbEntity adConfigDbEntity = (AdConfigDbEntity) adAdapter.getAdConfig();
            SensorsProxy.logInfo("广告返回", "adResponse",
                    "placeid", adConfigDbEntity.getId(),
                    "positionid", adConfigDbEntity.getAdsCode(),
                    "sourceid", adConfigDbEntity.getResource(),
                    "adsdkver", getSdkVersion(adConfigDbEntity),
                    "adtype", adConfigDbEntity.getAdTypeText()
            );
        }
    }

    @Override
    protected void onAdShown(AbstractAdAdapter adAdapter) {
        super.onAdShown(adAdapter);
        // Start time for the duration logged in reportAdClosed.
        exposureStartTime = System.currentTimeMillis();
        AdConfig adConfig = adAdapter.getAdConfig();
        if (adConfig instanceof AdConfigDbEntity) {
            // The second argument is 0 here for an exposure and 1 in onAdClick for a click.
            AdUtil.reportAd(context, 0, adConfig, adAdapter.buildAdObject());
            String title = null, desc = null, adImgUrl = null;

            if (adAdapter.getAdInfo() != null) {
                // The logged title, desc and ad_img_url take the image URL, the button text and
                // the landing URL, in that order.
                title = adAdapter.getAdInfo().getAdImageUrl();
                desc = adAdapter.getAdInfo().getAdButtonText();
                adImgUrl = adAdapter.getAdInfo().getAdLandingUrl();
            }
            AdConfigDbEntity adConfigDbEntity = (AdConfigDbEntity) adConfig;

            SensorsProxy.logInfo("广告曝光", "adExposure",
                    "firstlinktime", com.jess.arms.utils.DataHelper.getStringSF(context, "KEY_ADTIME"),
                    "placeid", adConfigDbEntity.getId(),
                    "positionid", adConfigDbEntity.getAdCode(),
                    "sourceid", adConfigDbEntity.getResource(),
                    "adverid", adConfig.getAdId(),
                    "adsdkver", getSdkVersion(adConfigDbEntity),
                    "tag", adCode == null || adCode.equals(adConfigDbEntity.getAdsCode()) ? null : adConfigDbEntity.getAdsCode()
                    , "same_positionid", null
                    , "adtype", adConfigDbEntity.getAdTypeText()
                    , "title", title
                    , "desc", desc
                    , "ad_img_url", adImgUrl
                    , "is_valid", true
            );

            // contains is a substring test, so any ad code that includes the first activity id
            // counts.
            if (adConfigDbEntity.getAdCode() != null && adConfigDbEntity.getAdCode().contains(AdPlacementIds.ACTIVITY_ONE_AD_IDS[0])) {
                EventTracker.onEventInternal("活动页第一个广告展示统计", context, "activity_page_first_ad_show");
            }

        }

    }

    @Override
    protected void onAdSkipped(AbstractAdAdapter adAdapter) {
        // Fields missing from a null AdInfo are logged as null; only AdConfigDbEntity configs are
        // reported.
        super.onAdSkipped(adAdapter);
        AdConfig adConfig = adAdapter.getAdConfig();
        AdInfoEntity adInfo = adAdapter.getAdInfo();
        String title = null, desc = null;
        if (adInfo != null) {
            title = adInfo.getAdImageUrl();
            desc = adInfo.getAdButtonText();
        }
        if (adConfig instanceof AdConfigDbEntity) {
            AdConfigDbEntity adConfigDbEntity = (AdConfigDbEntity) adConfig;
            SensorsProxy.logInfo("跳过广告", "adSkip",
                    "placeid", adConfigDbEntity.getId(),
                    "positionid", adConfigDbEntity.getAdsCode(),
                    "sourceid", adConfigDbEntity.getResource(),
                    "adverid", adConfigDbEntity.getAdId(),
                    "adsdkver", getSdkVersion(adConfigDbEntity),
                    "adtype", adConfigDbEntity.getAdTypeText(),
                    "title", title,
                    "desc", desc,
                    "skip_type", "跳过"
            );
        }
    }

    @Override
    protected void reportAdClosed(AbstractAdAdapter adAdapter) {
        super.reportAdClosed(adAdapter);
        // Milliseconds are divided by 1000 and cut to whole seconds. Example: 65,400 ms gives
        // 65.4, which becomes 65 and is logged as 01:05.
        long removed = System.currentTimeMillis() - exposureStartTime;
        DebugLog.logInfo("[XcAdHelper:87]:[onAdClose]---> 广告展示的时长", DateUtils.formatElapsedTime((long) (removed / 1000.0f)));
        AdConfig adConfig = adAdapter.getAdConfig();
        String title = null, desc = null;
        if (adAdapter.getAdInfo() != null) {
            title = adAdapter.getAdInfo().getAdImageUrl();
            desc = adAdapter.getAdInfo().getAdButtonText();
        }
        if (adConfig instanceof AdConfigDbEntity) {
            AdConfigDbEntity adConfigDbEntity = (AdConfigDbEntity) adConfig;
            // A close is logged under the same adSkip event as a skip; the two differ only in
            // skip_type.
            SensorsProxy.logInfo("跳过广告", "adSkip",
                    "placeid", adConfigDbEntity.getId(),
                    "positionid", adConfigDbEntity.getAdsCode(),
                    "sourceid", adConfigDbEntity.getResource(),
                    "adverid", adConfigDbEntity.getAdId(),
                    "adsdkver", getSdkVersion(adConfigDbEntity),
                    "adtype", adConfigDbEntity.getAdTypeText(),
                    "title", title,
                    "desc", desc,
                    "skip_type", "关闭"
            );
            if (adConfigDbEntity.getAdCode() != null && adConfigDbEntity.getAdCode().contains(AdPlacementIds.ACTIVITY_ONE_AD_IDS[0])) {
                EventTracker.onEventInternal("活动页第一个广告点击关闭统计", context, "activity_page_first_ad_close");
            }
        }
    }

    @Override
    protected void onConfigError(String adCode, int errorCode, String message) {
        super.onConfigError(adCode, errorCode, message);
        // Reports the slot code, the error code and the message to the analytics error log.
        UmengAnalyticsProxy.reportError(AlbumApplication.getInstance(), "广告位:" + adCode + " 错误码:" + errorCode + " 错误信息:" + message);
    }

    @Override
    protected void onAdClick(AbstractAdAdapter adAdapter) {
        super.onAdClick(adAdapter);
        // OnlineTipNotifier.showNotification resets this flag to false.
        AppGlobals.adClicked = true;    //标记广告曾经被点击过
        AdConfig adConfig = adAdapter.getAdConfig();

        if (adConfig instanceof AdConfigDbEntity) {
            String title = null, desc = null, adImgUrl = null;

            if (adAdapter.getAdInfo() != null) {
                title = adAdapter.getAdInfo().getAdImageUrl();
                desc = adAdapter.getAdInfo().getAdButtonText();
                adImgUrl = adAdapter.getAdInfo().getAdLandingUrl();
            }
            // The ad is reported as a click before the detailed analytics event is logged.
            AdUtil.reportAd(context, 1, adConfig, adAdapter.buildAdObject());

            AdConfigDbEntity adConfigDbEntity = (AdConfigDbEntity) adConfig;
            SensorsProxy.logInfo("广告点击", "adClick",
                    "firstlinktime", com.jess.arms.utils.DataHelper.getStringSF(context, "KEY_ADTIME"),
                    "placeid", adConfigDbEntity.getId(),
                    "positionid", adConfigDbEntity.getAdCode(),
                    "sourceid", adConfigDbEntity.getResource(),
                    "adverid", adConfigDbEntity.getAdId(),
                    "adsdkver", getSdkVersion(adConfigDbEntity),
                    "tag", adCode == null || adCode.equals(adConfigDbEntity.getAdCode())
                            ? null : adConfigDbEntity.getAdCode()
                    , "same_positionid", null
                    , "adtype", adConfigDbEntity.getAdTypeText()
                    , "title", title
                    , "desc", desc
                    , "ad_img_url", adImgUrl
                    , "is_valid", true
            );

            if (adConfigDbEntity.getAdCode() != null && adConfigDbEntity.getAdCode().contains(AdPlacementIds.ACTIVITY_ONE_AD_IDS[0])) {
                EventTracker.onEventInternal("活动页第一个广告点击统计", context, "activity_page_first_ad_click");
            }
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, int distance, @Nullable AdDataListener listener, @Nullable AdStateListener stateListener, @Nullable AdEventListener adEventListener, AdErrorListener errorListener) {
        // Only the state listener is wrapped; the data, event and error listeners pass through
        // unchanged.
        super.showAd(activity, container, distance, listener, wrapWithVipDialog(activity, stateListener), adEventListener, errorListener);
    }

    @Override
    public void bindListeners(Activity activity, @Nullable AdStateListener stateListener, @Nullable AdEventListener eventListener, AdErrorListener errorListener) {
        // Same wrapping as showAd, for listeners attached without showing.
        super.bindListeners(activity, wrapWithVipDialog(activity, stateListener), eventListener, errorListener);
    }

    @Override
    protected void loadAd(boolean isRequestOnly) {
        // adCode becomes adCodes[0] when that index is in range; otherwise it keeps the value it
        // already had.
        if (CollectionsKt.isIndexInRange(adCodes, 0)) {
            adCode = adCodes[0];
        }
        if (requestConfigFirst) {
            RequestCallback<List<AdConfigDbEntity>> requestCallback = new RequestCallback<List<AdConfigDbEntity>>() {
                @Override
                public void onSuccess(List<AdConfigDbEntity> data) {
                    // A null or empty list, or a null first entry, ends with ERROR_CONFIG, and the
                    // base load is never started.
                    if (data == null || data.isEmpty() || data.get(0) == null) {
                        if (listener2 != null) {
                            listener2.onFailure(ErrorCode.ERROR_CONFIG, new Throwable("广告配置错误"));
                        }
                        return;
                    }
                    // Only the first config's open flag decides whether loading goes on.
                    if (!data.get(0).isAdOpen()) {
                        if (listener2 != null) {
                            listener2.onFailure(ErrorCode.ERROR_AD_CLOSED, new Throwable("广告关闭"));
                        }
                        return;
                    }
                    // adConfigs is replaced with a copy of the fetched list before the base load
                    // runs.
                    XcAdHelper.this.adConfigs = new ArrayList<>(data);
                    if (listener2 != null) {
                        listener2.onSuccess(data);
                    }
                    // XcAdHelper.super calls AdSlot2.loadAd directly, not this override, so the
                    // config fetch does not run again.
                    XcAdHelper.super.loadAd(isRequestOnly);
                }

                @Override
                public void onFailure(int code, Throwable throwable) {
                    // Fetch failures go only to listener2; no ad load is attempted.
                    if (listener2 != null) {
                        listener2.onFailure(code, throwable);
                    }
                }
            };
            if (refreshConfig) {
                AdUtil.loadAdConfigListWithSwitch(context, adCodes, timeout, cacheEnabled, forceReload, requestCallback);
            } else {
                AdUtil.loadAdConfigsWithFlags(context, adCodes, timeout, cacheEnabled, forceReload, requestCallback);
            }
            DebugLog.logInfo("[XcAdHelper:129]:[getAd]---> " + adCode, "同时请求广告配置", "是否重新请求广告配置:" + refreshConfig);
        } else {
            super.loadAd(isRequestOnly);
            DebugLog.logInfo("[XcAdHelper:132]:[getAd]---> " + adCode, "不同时请求广告配置");
        }
    }

    private XcAdHelper() {
        this(null);
    }

    /**
     * Copies the builder's extra fields into the final fields; builder must not be null, because
     * every field is read from it.
     */
    private XcAdHelper(Builder builder) {
        super(builder);
        adCodes = builder.adCodes;
        timeout = builder.timeout;
        cacheEnabled = builder.cacheEnabled;
        forceReload = builder.forceReload;
        listener2 = builder.listener3;
        requestConfigFirst = builder.requestConfigFirst;
        refreshConfig = builder.refreshConfig;
    }


    /**
     * 广告加载回调
     */
    public interface AdListener {
        /**
         * 请求失败
         *
         * @param errorCode 错误码
         */
        void onFailure(int errorCode, Throwable throwable);

        /**
         * 请求成功
         *
         * @param data 广告配置的列表
         */
        void onSuccess(List<AdConfigDbEntity> data);
    }

    /**
     * Negative codes that loadAd passes to AdListener.onFailure when the config list is unusable
     * or the ad is turned off.
     */
    public static class ErrorCode {
        public static final int ERROR_CONFIG = -10;
        public static final int ERROR_AD_CLOSED = -11;
    }

    /**
     * Adds config-fetch options to AdBuilder. Unless changed, the timeout is 3 s, caching is on,
     * and force reload, config-first and refresh are off.
     */
    public static class Builder extends AdBuilder {
        private String[] adCodes;   //需要加载的广告位列表
        private int timeout = 3 * 1000; //超时时间, 单位为ms,默认为3s
        private boolean cacheEnabled = true; //本地配置缓存 默认全部开启缓存
        private boolean forceReload = false;
        private boolean requestConfigFirst = false;
        private boolean refreshConfig = false;

        /**
         * Becomes listener2 on the built helper.
         */
        private AdListener listener3;

        public Builder(Context context) {
            super(context);
        }

        public Builder setAdCodes(String[] adCodes) {
            this.adCodes = adCodes;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setForceReload(boolean forceReload) {
            this.forceReload = forceReload;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setListener(AdListener listener) {
            this.listener3 = listener;
            return this;
        }

        /**
         * Another name for setListener(AdListener); it stores the same config listener.
         */
        public Builder setConfigListener(AdListener listener) {
            return setListener(listener);
        }

        public Builder setRequestConfigFirst(boolean requestConfigFirst) {
            this.requestConfigFirst = requestConfigFirst;
            return this;
        }

        public Builder setRefreshConfig(boolean refreshConfig) {
            this.refreshConfig = refreshConfig;
            return this;
        }

        // The base setters again, returning this Builder, so a chain can go on with the
        // setters above after any of them.
        @Override
        public Builder setAdCode(String adCode) {
            super.setAdCode(adCode);
            return this;
        }

        @Override
        public Builder setAdConfigs(List<? extends AdConfig> adConfigs) {
            super.setAdConfigs(adConfigs);
            return this;
        }

        @Override
        public Builder setTimeouts(int... timeouts) {
            super.setTimeouts(timeouts);
            return this;
        }

        @Override
        public Builder setDelayTimes(int... delayTimes) {
            super.setDelayTimes(delayTimes);
            return this;
        }

        /**
         * Takes the base class's AdListener and is separate from setListener(AdListener) above,
         * which stores the config listener.
         */
        @Override
        public Builder setListener(AdSlot2.AdListener listener) {
            super.setListener(listener);
            return this;
        }

        @Override
        public Builder setAdListener(AdSlot2.AdListener listener) {
            super.setAdListener(listener);
            return this;
        }

        @Override
        public Builder setCloseListener(AdStateListener closeListener) {
            super.setCloseListener(closeListener);
            return this;
        }

        @Override
        public Builder setShowListener(AdErrorListener showListener) {
            super.setShowListener(showListener);
            return this;
        }

        @Override
        public Builder setShowCallback(AdEventListener showCallback) {
            super.setShowCallback(showCallback);
            return this;
        }

        @Override
        public Builder setViewListener(AdDataListener viewListener) {
            super.setViewListener(viewListener);
            return this;
        }

        @Override
        public Builder setLayoutId(int layoutId) {
            super.setLayoutId(layoutId);
            return this;
        }

        @Override
        public Builder setContainer(ViewGroup container) {
            super.setContainer(container);
            return this;
        }

        @Override
        public Builder setFeedSize(int feedWidth, int feedHeight) {
            super.setFeedSize(feedWidth, feedHeight);
            return this;
        }

        @Override
        public Builder setBannerSize(int bannerWidth, int bannerHeight) {
            super.setBannerSize(bannerWidth, bannerHeight);
            return this;
        }

        @Override
        public Builder setExpressSize(int expressWidth, int expressHeight) {
            super.setExpressSize(expressWidth, expressHeight);
            return this;
        }

        @Override
        public Builder setSkipGlobalSwitch(boolean skip) {
            super.setSkipGlobalSwitch(skip);
            return this;
        }

        @Override
        public XcAdHelper build() {
            // Each call returns a new helper that copies the builder's values at that moment.
            return new XcAdHelper(this);
        }
    }
}
