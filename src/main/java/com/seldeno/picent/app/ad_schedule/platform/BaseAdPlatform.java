package com.seldeno.picent.app.ad_schedule.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.seldeno.ad.schedule.AdPlatform;
import com.seldeno.picent.app.utils.AdInfoUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import java.util.concurrent.Exchanger;

/**
 * One ad platform at one priority layer of the old scheduler (AdUtil.getAd). The scheduler calls
 * loadAd() off the main thread; a platform posts its SDK request to the main thread and blocks in
 * awaitResult until the SDK's callback hands over the result. showAD() then reports the winner on
 * the main thread through onExposed(); its owner shows the ad with onAdPause().
 */
@Deprecated
public abstract class BaseAdPlatform implements AdPlatform {

    protected Context context;
    /** The context when it is an Activity, else null. */
    protected Activity activity;
    protected String tag = "";
    /** Main code of the request (entry 0 of the priority list). */
    protected String adsCode;
    /** Config of the main code (entry 0 of the priority list). */
    protected AdConfigDbEntity adCodeEntity;
    /** This platform's own config. */
    protected AdConfigDbEntity configEntity;
    /** Same object as configEntity, under the name the native platforms use. */
    protected AdConfigDbEntity adConfig;

    private int layer;
    private int adCount = 1;

    private final Exchanger<Boolean> exchanger = new Exchanger<>();

    /**
     * For platforms that get their context with each call (the native ones bind views later).
     */
    public BaseAdPlatform() {
    }

    public BaseAdPlatform(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Ad type id of this platform, see {@link PlatformType}.
     */
    public abstract int getPlatformType();

    public int getAdTypeId() {
        return getPlatformType();
    }

    public void setAdCodeEntity(AdConfigDbEntity adCodeEntity) {
        this.adCodeEntity = adCodeEntity;
        if (adCodeEntity != null) {
            this.adsCode = adCodeEntity.getAdsCode();
            this.tag = adsCode;
        }
    }

    public AdConfigDbEntity getAdCodeEntity() {
        return adCodeEntity;
    }

    public void setConfigEntity(AdConfigDbEntity configEntity) {
        this.configEntity = configEntity;
        this.adConfig = configEntity;
    }

    public AdConfigDbEntity getConfigEntity() {
        return configEntity;
    }

    public String getAdCode() {
        return adsCode;
    }

    /**
     * The network's slot id of this platform's config, or null.
     */
    public String getAdsId2() {
        AdConfigDbEntity.CommonSwitchBean item = configEntity == null ? null : configEntity.getCommonSwitchEntity();
        return item == null ? null : item.getAdsId();
    }

    /**
     * The id of this platform's config, or 0 without one.
     */
    public int getId() {
        return configEntity == null ? 0 : configEntity.getId();
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getLayer() {
        return layer;
    }

    public void setAdCount2(int adCount) {
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }

    /**
     * Counts one trigger of the main code for the show rules.
     */
    public void reportAdRequest() {
        AdUtil.recordAdTrigger(adsCode);
    }

    /**
     * Called by the scheduler off the main thread. Without a switch entry nothing is requested.
     */
    @Override
    public boolean loadAd() {
        if (configEntity == null) {
            return false;
        }
        AdConfigDbEntity.CommonSwitchBean item = configEntity.getCommonSwitchEntity();
        if (item == null) {
            DebugLog.logWarning("[BaseAdPlatform:loadAd]---> 广告配置错误,没有开关实体", AdInfoUtils.describeConfig(configEntity));
            return false;
        }
        try {
            return loadAd(configEntity, item);
        } catch (Exception e) {
            DebugLog.logException("[BaseAdPlatform:loadAd]---> 广告错误", e);
            return false;
        }
    }

    /**
     * Requests the ad for one switch entry and returns whether one arrived. The default asks for a
     * native ad.
     */
    public boolean loadAd(@NonNull AdConfigDbEntity config, @NonNull AdConfigDbEntity.CommonSwitchBean item) {
        return requestNativeAd(config, item);
    }

    public boolean requestNativeAd(AdConfigDbEntity adConfig, AdConfigDbEntity.CommonSwitchBean commonSwitchBean) {
        return false;
    }

    /**
     * The scheduler picked this platform's loaded ad: onExposed runs on the main thread.
     */
    @Override
    public void showAD() {
        DebugLog.logInfo("[BaseAdPlatform:showAD]---> 当前展示的广告", "第" + layer + "层", AdInfoUtils.describeConfig(configEntity));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    onExposed();
                } catch (Exception e) {
                    DebugLog.logException("[BaseAdPlatform:showAD]---> 广告调度异常", e);
                }
            }
        });
    }

    @Override
    public String getName() {
        return adsCode;
    }

    /**
     * Hands the load result to the waiting thread and returns the partner's value. The loading
     * thread calls it with false to wait; the SDK callback calls it once with the result.
     */
    protected boolean awaitResult(boolean success) {
        try {
            return exchanger.exchange(success);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This platform's ad was picked by the scheduler; its owner takes it from here. By default
     * the ad is handed to showAdOnUi.
     */
    public void onExposed() {
        showAdOnUi();
    }

    /**
     * Shows the picked ad in the owner's views; on the main thread.
     */
    public void showAdOnUi() {
    }

    /**
     * Shows the loaded ad, on the main thread.
     */
    public void onAdPause() {
    }

    /**
     * Releases the loaded ads (the owner is destroyed).
     */
    public void onAdPrepared() {
    }

    /**
     * Pauses the ad's video.
     */
    public void onAdResume() {
    }

    /**
     * Resumes the ad and its video.
     */
    public void onAdDestroy() {
    }

    public void destroyAd() {
    }

    /**
     * Pauses the ad's video (the owner's page went to the background).
     */
    public void pauseAd() {
        onAdResume();
    }

    /**
     * Resumes the ad and its video.
     */
    public void resumeAd() {
        onAdDestroy();
    }

    /**
     * Releases the loaded ads.
     */
    public void destroyAds() {
        onAdPrepared();
        destroyAd();
    }

    public String getPlatformInfo() {
        return "平台:" + getPlatformType() + " 层级:" + layer + " " + AdInfoUtils.describeConfig(configEntity);
    }

    /**
     * Extra parameter handed to the ad library with a request; none by default.
     */
    protected String getExtraParam() {
        return null;
    }

    /**
     * The ad was closed or skipped.
     */
    public void skipAd(String action) {
        reportSkip(null, null, action);
    }

    protected void reportSkip(String title, String description, String action) {
        DebugLog.logInfo("[BaseAdPlatform:reportSkip]---> 广告关闭", adsCode, action, title, description);
    }

    /**
     * Reports a click of the ad object to the ad server.
     */
    protected void reportEventOn(Object ad) {
        reportAdEventOn(context, ad);
    }

    protected void reportAdEventOn(Context context, Object ad) {
        AdUtil.reportAd(context, 1, configEntity, ad);
    }

    /**
     * Reports a show of the ad object to the ad server and counts it for the show rules.
     */
    protected void reportEventOff(Object ad) {
        reportAdEventOff(context, ad);
    }

    protected void reportAdEventOff(Context context, Object ad) {
        AdUtil.reportAd(context, 0, configEntity, ad);
        AdUtil.recordAdShow(adsCode);
    }

    protected void onAdClick(Context context) {
        DebugLog.logInfo("[BaseAdPlatform:onAdClick]---> 广告点击", adsCode, getPlatformType());
    }

    protected void reportExposure(Context context) {
        DebugLog.logInfo("[BaseAdPlatform:reportExposure]---> 广告展示", adsCode, getPlatformType());
    }

    public void reportClick(Context context, String title, String description, String imageUrl) {
        onAdClick(context);
    }

    public void reportExposureDetail(Context context, String title, String description, String imageUrl) {
        reportExposure(context);
    }

    public void reportClick(Context context, String title, String description) {
        onAdClick(context);
    }

    public void reportShow(Context context, String title, String description) {
        reportExposure(context);
    }
}
