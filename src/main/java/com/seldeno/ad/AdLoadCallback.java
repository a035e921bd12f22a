/*
 * Connects the load pipeline to one AdSlot2 and acts as its AdHost. Each create method builds a
 * fresh handler subclass bound to this callback, using the slot's context and sizes. When a
 * handler's scheduleAd runs, onLoadSuccess makes that adapter the slot's current ad, notifies the
 * slot and its load listener and, if requested, shows it at once. Clicks, exposures and closes
 * from the handlers pass through onClicked, onExposed and onClosed. Each of these calls the slot's
 * public listener first, when there is one, and then the slot's own logging hook. Load failures
 * reach the load listener through reportEvent.
 */
package com.seldeno.ad;

import android.app.Activity;

import com.seldeno.ad.helper.AdDisplayHelper;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdHost;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.nativead.FullScreenVideoAd;
import com.seldeno.ad.nativead.GdtNativeAd;
import com.seldeno.ad.nativead.InterstitialAd;
import com.seldeno.ad.nativead.RewardVideoAd;
import com.seldeno.ad.nativead.SplashAd;
import com.seldeno.ad.kuaishou.DrawAd;
import com.seldeno.ad.kuaishou.KsNativeAdProvider;
import com.seldeno.ad.pangle.DrawFeedAdWrapper;
import com.seldeno.ad.pangle.ExpressAdWrapper;
import com.seldeno.ad.pangle.FullScreenVideoAdWrapper;
import com.seldeno.ad.pangle.InteractionExpressAd;
import com.seldeno.ad.pangle.NativeFeedAd;
import com.seldeno.ad.pangle.PangleRewardVideoAd;
import com.seldeno.ad.pangle.PangleSplashAd;

/**
 * 广告调度协调层
 */
class AdLoadCallback implements AdHost {
    /**
     * The slot every handler event reaches; the create methods read its context and sizes at the
     * moment each is called.
     */
    final AdSlot2 adSlot;
    /**
     * False when the load came from requestAd, true from loadAdWithCheck.
     */
    final boolean showAfterLoad;

    AdLoadCallback(AdSlot2 adSlot, boolean showAfterLoad) {
        this.adSlot = adSlot;
        this.showAfterLoad = showAfterLoad;
    }



    /**
     * Runs when a handler reports a click: the slot's interactionListener, if set, is called
     * before the slot's onAdClick logging hook.
     */
    final void onClicked(AbstractAdAdapter ad) {
        if (adSlot.interactionListener != null) {
            adSlot.interactionListener.onAdClosed(ad);
        }
        adSlot.onAdClick(ad);
    }

    /**
     * isShow is passed through unchanged. Reward-video handlers pass whether the video completed
     * or the reward was granted, and the others pass true. The slot's onAdClose then reports only
     * the first close for that slot.
     */
    final void onClosed(AbstractAdAdapter ad, boolean isShow) {
        if (adSlot.closeListener != null) {
            adSlot.closeListener.onStateChanged(ad, isShow);

        }
        adSlot.onAdClose(ad);
    }

    /**
     * Order matters here. The report flag and ad info are set on the adapter before it becomes
     * currentAd. currentAd is assigned before onLoaded and before show(), because show() returns
     * early while hasAd() is false.
     */
    final void onLoadSuccess(AbstractAdAdapter ad) {
        Logger.logVerbose(ad.getName(), "广告调度成功", ad);
        ad.setReportEnabled(adSlot.checkOperation);
        ad.setAdInfo(AdDisplayHelper.buildAdInfo(ad.buildAdObject()));
        adSlot.currentAd = ad;
        adSlot.onAdSuccess(ad);
        if (adSlot.listener != null) {
            adSlot.listener.onLoaded(adSlot, ad);
        }
        if (showAfterLoad) {
            adSlot.show();

        }
    }

    /**
     * The public interactionListener hears of the exposure before the slot's hook sets adShowing
     * to true.
     */
    final void onExposed(AbstractAdAdapter ad) {
        if (adSlot.interactionListener != null) {
            adSlot.interactionListener.onAdShown(ad);
        }
        adSlot.onAdShown(ad);
    }


    /**
     * Every create method returns a new handler tied to this callback, so all events from that
     * adapter flow back to the same slot.
     */
    @Override
    public PangleSplashAd createPangleSplashAd() {
        return new SplashTimeoutHandler(this,adSlot.context);
    }

    @Override
    public PangleRewardVideoAd createPangleRewardVideoAd() {
        return new RewardVideoAdHandler(this,adSlot.context);
    }

    @Override
    public com.seldeno.ad.kuaishou.FullScreenVideoAd createKsFullScreenVideoAd() {
        return new KsFullScreenVideoAdHandler(this);
    }

    @Override
    public SplashAd createGdtSplashAd() {
        return new SplashAdHandler(this,adSlot.context);
    }

    @Override
    public com.seldeno.ad.kuaishou.RewardVideoAd createKsRewardVideoAd() {
        return new KsRewardVideoAdHandler(this);
    }

    @Override
    public DrawAd createKsDrawAd() {
        return new CustomVideoAdHandler(this);
    }

    @Override
    public com.seldeno.ad.kuaishou.SplashAd createKsSplashAd() {
        return new KsSplashAdHandler(this,adSlot.context);
    }

    @Override
    public NativeFeedAd createPangleNativeFeedAd() {
        return new SimpleAdHandler(this,adSlot.context);
    }
    @Override
    public GdtNativeAd createGdtNativeAd() {
        return new NativeAdHandler(this,adSlot.context);
    }

    @Override
    public InteractionExpressAd createPangleInteractionAd() {
        // Interaction ads take the slot's feed size, not its express or banner size.
        return new ExpressFeedAdHandler(this,adSlot.context,adSlot.feedWidth,adSlot.feedHeight);
    }

    @Override
    public RewardVideoAd createGdtRewardVideoAd() {
        return new GdtRewardVideoAdHandler(this,adSlot.context);
    }

    @Override
    public InterstitialAd createGdtInterstitialAd() {
        // Returns null for a non-Activity context, because this handler's constructor takes an
        // Activity.
        if(!(adSlot.context instanceof Activity)){
            return null;
        }
        return new GdtInterstitialAdHandler(this,(Activity)adSlot.context);
    }

    @Override
    public FullScreenVideoAd createGdtFullScreenVideoAd() {
        if(!(adSlot.context instanceof Activity)){
            return null;
        }
        return new GdtFullScreenVideoAdHandler(this,(Activity)adSlot.context);
    }

    @Override
    public DrawFeedAdWrapper createPangleDrawFeedAd() {
        // Draw-feed ads use the size given to AdBuilder.setExpressSize.
        return new BannerAdHandler(this, adSlot.context, adSlot.expressWidth, adSlot.expressHeight);
    }

    @Override
    public ExpressAdWrapper createPangleExpressAd() {
        // Express ads use the size given to AdBuilder.setBannerSize.
        return new ExpressAdHandler(this,adSlot.context,adSlot.bannerWidth,adSlot.bannerHeight);
    }

    @Override
    public FullScreenVideoAdWrapper createPangleFullScreenVideoAd() {
        return new VideoBarAdHandler(this,adSlot.context);
    }

    @Override
    public KsNativeAdProvider createKsNativeAd() {
        return new VideoNativeAdHandler(this);
    }

    /**
     * Logs under the given ad code, then forwards code, message and ad code to the load listener's
     * onError. That is the same listener that receives the slot's own negative config codes.
     */
    @Override
    public void reportEvent(int errorCode, String errorMsg, String adCode) {
        Logger.logError(adCode, "获取广告失败,不展示广告", errorCode, errorMsg);
        if (adSlot.listener != null) {
            adSlot.listener.onError(errorCode, errorMsg, adCode);
        }
    }
}
