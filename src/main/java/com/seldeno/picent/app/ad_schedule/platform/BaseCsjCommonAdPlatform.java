package com.seldeno.picent.app.ad_schedule.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.utils.AdInfoUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Pangle (CSJ) platforms: the slot comes from getAdSlot and the request is made on the main
 * thread through requestAd, whose callbacks must call awaitResult exactly once.
 */
@Deprecated
public abstract class BaseCsjCommonAdPlatform extends BaseCommonAdPlatform {

    public BaseCsjCommonAdPlatform(Context context) {
        super(context);
    }

    @Override
    public boolean loadAd(@NonNull AdConfigDbEntity config, @NonNull AdConfigDbEntity.CommonSwitchBean item) {
        final AdSlot adSlot = getAdSlot(item.getAdsId());
        if (adSlot == null) {
            DebugLog.logWarning("[BaseCsjCommonAdPlatform:loadAd]---> 穿山甲广告错误 adSlot = null", AdInfoUtils.describeConfig(config));
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TTAdManager adManager = TTAdSdk.getAdManager();
                TTAdNative adNative = adManager == null ? null : adManager.createAdNative(context);
                if (adNative == null) {
                    DebugLog.logWarning("[BaseCsjCommonAdPlatform:loadAd]---> 穿山甲广告错误 ttAdNative = null", AdInfoUtils.describeConfig(configEntity));
                    awaitResult(false);
                    return;
                }
                requestAd(adNative, adSlot);
            }
        });
        return awaitResult(false);
    }

    protected abstract AdSlot getAdSlot(String codeId);

    /**
     * Runs on the main thread; the SDK callbacks must call awaitResult once with the outcome.
     */
    protected abstract void requestAd(TTAdNative ttAdNative, AdSlot adSlot);
}
