/*
 * Loads Pangle feed ads: requestAd takes a slot from the subclass, creates the native loader on
 * the main thread and hands both to loadFeedAd, while the calling thread waits on the exchanger.
 * Failure paths inside the posted task exchange false so the waiter is released. bindDislike makes
 * a tap on an ad view open the ad's dislike dialog.
 */
package com.seldeno.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public abstract class PangleFeedAdapter extends ContextAdAdapter {
    public PangleFeedAdapter(Context context) {
        super(context);
    }

    protected void bindDislike(final Activity ctx,
                               final View adView,
                               final TTFeedAd mttAd,
                               @Nullable TTAdDislike.DislikeInteractionCallback callback) {
        // With no view nothing is bound; the captured dialog is what the click shows, and a null
        // dialog makes the click a no-op.
        if (adView != null) {
            final TTAdDislike dislikeDialog = mttAd.getDislikeDialog(ctx);
            if (dislikeDialog != null) {
                mttAd.getDislikeDialog(ctx).setDislikeInteractionCallback(callback);
            }
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeDialog != null) {
                        dislikeDialog.showDislikeDialog();
                    }
                }
            });
        }
    }

    @Override
    public boolean requestAd(long appId, long adId) {
        // The numeric id becomes the slot code as its decimal string, e.g. 9001 becomes "9001".
        AdSlot adSlot = createAdSlot(adId + "");
        if (adSlot == null) {
            Logger.logError(adCode, "穿山甲广告错误", AdDisplayUtils.describeAdConfig(adConfig), "adSlot = null");
            return false;
        }

        // 在主线程创建 TTAdNative 并加载，加载结果通过 exchanger 交换回当前线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                if (ttAdManager == null) {
                    Logger.logError(adCode, "穿山甲广告错误", AdDisplayUtils.describeAdConfig(adConfig), "ttAdManager = null");
                    exchangeResult(false);
                    return;
                }

                TTAdNative ttAdNative = ttAdManager.createAdNative(context);
                if (ttAdNative == null) {
                    Logger.logError(adCode, "穿山甲广告错误", AdDisplayUtils.describeAdConfig(adConfig), "ttAdNative = null");
                    exchangeResult(false);
                    return;
                }

                loadFeedAd(ttAdNative, adSlot);
            }
        });

        // Blocks until the posted task or loadFeedAd's code exchanges, and returns that partner's
        // value. Must not run on the main thread, which the posted task needs.
        return exchangeResult(false);
    }

    @Override
    public int getTier() {
        return 10;
    }

    protected abstract AdSlot createAdSlot(String adId);

    protected abstract void loadFeedAd(TTAdNative ttAdNative, AdSlot adSlot);
}
