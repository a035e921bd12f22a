/*
 * Holds one ad position: its configuration, listeners, display sizes and the adapter currently
 * loaded, and drives loading and showing. AdBuilder gathers the settings, and build() copies them
 * into a new slot. requestAd or loadAdWithCheck validate the config arrays and the first AdConfig,
 * then pass everything to AdDisplayHelper.loadAds with a new AdLoadCallback. When a handler wins,
 * that callback sets currentAd. show or showAd later cast currentAd by its type code and call the
 * matching display method, wrapping the caller's listeners so the slot's hooks and the adShowing
 * flag update first. pause, resume and destroy forward lifecycle calls to currentAd.
 */
package com.seldeno.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.seldeno.ad.entity.AdConfig;
import com.seldeno.ad.helper.AdDisplayHelper;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.helper.TimerUtils;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.nativead.FullScreenVideoAd;
import com.seldeno.ad.nativead.GdtNativeAd;
import com.seldeno.ad.nativead.InterstitialAd;
import com.seldeno.ad.nativead.RewardVideoAd;
import com.seldeno.ad.nativead.SplashAd;
import com.seldeno.ad.pangle.DrawFeedAdWrapper;
import com.seldeno.ad.pangle.ExpressAdWrapper;
import com.seldeno.ad.pangle.FullScreenVideoAdWrapper;
import com.seldeno.ad.pangle.InteractionExpressAd;
import com.seldeno.ad.pangle.NativeFeedAd;
import com.seldeno.ad.pangle.PangleRewardVideoAd;
import com.seldeno.ad.pangle.PangleSplashAd;
import com.bytedance.sdk.openadsdk.TTAdDislike;

import java.util.List;

/**
 * 封装调度，展示逻辑
 */
public class AdSlot2 {

    //广告状态监听
    AdStateListener closeListener;
    //广告加载监听, 初始化监听
    AdListener listener;
    //广告展示监听
    AdEventListener interactionListener;

    /**
     * Replaced on each showAd call; handed to the native and draw renderers.
     */
    private AdDataListener viewListener;
    /**
     * Passed only to the type-1003 native feed renderer.
     */
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    //广告展示结果监听
    private AdErrorListener showListener;

    //--------------------------------------------------------------------------
    protected Context context;
    /**
     * Set by AdLoadCallback.onLoadSuccess and cleared by destroy; hasAd, pause, resume, show and
     * bindListeners all depend on it.
     */
    AbstractAdAdapter currentAd;
    /**
     * Taken from the builder, then overwritten by every showAd call.
     */
    private ViewGroup container;

    /**
     * 主广告位id
     */
    protected String adCode;
    /**
     * Index 0 is the only entry checked by checkAdConfig. loadAd requires a non-null, non-empty
     * list whose size equals the lengths of timeouts and delayTimes.
     */
    protected List<AdConfig> adConfigs;

    /**
     * Defaults to true in AdBuilder. When set, loadAd records a trigger and checkAdConfig applies
     * AdDisplayHelper.canShowAd. The value is also copied onto the winning adapter as its report
     * flag.
     */
    boolean checkOperation;

    //这个是模板布局id
    @LayoutRes
    private int layoutId;
    /**
     * Parallel to adConfigs, so entry i belongs to adConfigs.get(i); loadAd rejects a length
     * mismatch with -9.
     */
    private int[] timeouts;
    private int[] delayTimes;

    //加载模式
    private int loadMode;
    /**
     * When true, checkAdConfig does not consult isGlobalSwitchOn.
     */
    private boolean skipGlobalSwitch = false;
    /**
     * Static, so setDebug affects every slot. When on, showAd adds a debug overlay to the
     * container one second after the ad reports ready.
     */
    private static boolean logEnabled;

    /**
     * True after an exposure or ready event; false after a close, an error, or a show attempt with
     * no ad. Read by isAdShowing.
     */
    private boolean adShowing;

    /**
     * Private, so slots are made only through the builder constructor.
     */
    private AdSlot2() {
    }

    /**
     * Copies each builder field by reference. The builder's arrays and list are shared with the
     * slot, not copied.
     */
    protected AdSlot2(AdBuilder builder) {
        context = builder.context;
        container = builder.container;

        adCode = builder.adCode;
        adConfigs = builder.adConfigs;

        timeouts = builder.timeouts;
        delayTimes = builder.delayTimes;

        listener = builder.listener;
        layoutId = builder.layoutId;
        interactionListener = builder.showCallback;
        viewListener = builder.viewListener;
        dislikeCallback = builder.dislikeCallback;
        closeListener = builder.closeListener;
        checkOperation = builder.checkOperation;

        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        bannerWidth = builder.bannerWidth;
        bannerHeight = builder.bannerHeight;
        showListener = builder.showListener;
        feedWidth = builder.feedWidth;
        feedHeight = builder.feedHeight;

        loadMode = builder.loadMode;
        skipGlobalSwitch = builder.skipGlobalSwitch;
    }

    /**
     * Returns true here, so the -7 branch in checkAdConfig runs only if a subclass overrides this.
     */
    protected boolean isGlobalSwitchOn() {
        return true;
    }

    /**
     * Read by AdLoadCallback when it creates handlers: express size for draw feed, banner size for
     * express, feed size for interaction ads. Each stays 0 if the builder never set it.
     */
    int expressWidth;
    int expressHeight;

    int bannerWidth;
    int bannerHeight;
    int feedWidth;
    int feedHeight;

    /**
     * Gates loading on the first config. Checks run in order, and the first failure reports its
     * code to the load listener and returns false: global switch off (-7), null config (-5),
     * config closed (-3), then, only with checkOperation, canShowAd false (-8). Example: a closed
     * config with checkOperation on yields -3, and canShowAd is never called.
     */
    private boolean checkAdConfig(AdConfig adConfig) {
        String code = adCode;
        if (!skipGlobalSwitch && !isGlobalSwitchOn()) {
            if (listener != null) {
                listener.onError(-7, "广告总开关关闭", code);
            }
            Logger.logError(code, "广告关闭", "广告总开关关闭");
            return false;
        }
        if (adConfig == null) {
            if (listener != null) {
                listener.onError(-5, "主code没有配置实体", code);
            }
            onConfigError(code, -5, "配置错误, 广告配置实体为null");
            return false;
        }

        if (!adConfig.isAdOpen()) {
            if (listener != null) {
                listener.onError(-3, "主code配置中广告关闭", code);
            }
            Logger.logInfo(code, "广告关闭", "该广告位广告被关闭");
            return false;
        }
        if (checkOperation) {
            if (!AdDisplayHelper.canShowAd(code, adConfig)) {
                if (listener != null) {
                    listener.onError(-8, "不满足广告运营配置", code);
                }
                Logger.logInfo(code, "广告关闭", "不满足运营条件");
                return false;
            }
        }else {
            Logger.logDebug(code, "该广告位不支持运营配置");
        }
        return true;
    }

    /**
     * onLoaded fires after currentAd is set. onError receives both the slot's negative config
     * codes and load failures from AdLoadCallback.reportEvent.
     */
    public interface AdListener {
        void onLoaded(AdSlot2 slot, AbstractAdAdapter ad);

        void onError(int code, String msg, String adCode);
    }

    /**
     * Sets the static logEnabled flag shared by all slots and configures Logger's level and tag.
     */
    public static void setDebug(int level, String tag, boolean enable) {
        logEnabled = enable;
        Logger.configure(level, tag);
    }

    protected void onAdInnerError(int adType, String code, int code1, String msg1) {
        Logger.logVerbose(code, "广告内部错误", code1, msg1, "hashCode:" + hashCode());
    }

    /**
     * Called after loadAd's array checks but before checkAdConfig. So with checkOperation on, a
     * trigger is recorded even when the config then fails.
     */
    protected void onAdRequest(AdConfig adConfig) {
        Logger.logDebug(adCode, "广告请求");
        if (checkOperation) {
            AdDisplayHelper.recordAdTriggered(adCode);
        }
    }

    protected void onAdSuccess(AbstractAdAdapter ad) {
        Logger.logVerbose(ad.getName(), "广告成功返回", "hashCode:" + hashCode());
    }

    /**
     * Reached both from AdLoadCallback.onExposed and from the event wrapper built in showAd.
     */
    protected void onAdShown(AbstractAdAdapter ad) {
        Logger.logVerbose(ad.getName(), "广告展示", "hashCode:" + hashCode());
        adShowing = true;
    }

    protected void onAdClick(AbstractAdAdapter ad) {
        Logger.logVerbose(ad.getName(), "广告点击", "hashCode:" + hashCode());
    }

    /**
     * Null is ignored. adClosedReported is set here and never cleared in this class, so only the
     * first close per slot reaches reportAdClosed. This also collapses the two close paths:
     * AdLoadCallback.onClosed and the state wrapper in showAd.
     */
    public void onAdClose(AbstractAdAdapter ad) {
        if (ad == null) {
            return;
        }
        if (!adClosedReported) {
            reportAdClosed(ad);
            adClosedReported = true;
        }
    }


    private boolean adClosedReported;

    /**
     * Clears adShowing after logging.
     */
    protected void reportAdClosed(AbstractAdAdapter ad) {
        Logger.logVerbose(ad.getName(), "广告关闭", "hashCode:" + hashCode());
        adShowing = false;
    }

    protected void onAdSkipped(AbstractAdAdapter ad) {
        Logger.logVerbose(ad.getName(), "广告跳过", "hashCode:" + hashCode());
    }

    protected void onConfigError(String code, int code1, String msg1) {
        Logger.logError(code, "广告配置错误", code1, msg1, "hashCode:" + hashCode());
    }

    /**
     * With no ad loaded this only logs.
     */
    public void pause() {
        Logger.logVerbose(currentAd == null ? null : currentAd.getName(), "广告暂停", "hashCode:" + hashCode());
        if (currentAd != null) {
            currentAd.onPause();
        }
    }


    public void resume() {
        Logger.logVerbose(currentAd == null ? null : currentAd.getName(), "广告恢复", "hashCode:" + hashCode());
        if (currentAd != null) {
            currentAd.onResume();
        }
    }

    /**
     * Reuses the stored container, layout and listeners. The cast throws ClassCastException when
     * context is not an Activity. After one showAd call, showListener holds the wrapper made
     * there, so calling this again wraps that wrapper.
     */
    public void show() {
        showAd((Activity) context, container, layoutId, viewListener, closeListener, interactionListener, showListener);
    }

    /**
     * 按广告类型展示已调度成功的广告
     */
    public void showAd(final Activity activity, ViewGroup adContainer,@LayoutRes int layout,  @Nullable final AdDataListener listener, @Nullable final AdStateListener callback2, @Nullable final AdEventListener showCallback,final AdErrorListener show) {
        // With no ad, only the caller's error listener is told; the passed listeners are not
        // stored in that case.
        TimerUtils.startSection("广告展示耗时" + "start");
        if (!hasAd()) {
            if (show != null) {
                show.onAdError(null, "为请求到广告");
            }
            adShowing = false;
            return;
        }
        // The arguments are stored in the slot's fields, so a later show() reuses them.
        container = adContainer;
        layoutId = layout;
        int type = currentAd.getAdType();
        this.viewListener = listener;
        closeListener = callback2;
        interactionListener = showCallback;
        // The slot's own hook runs first, then the interactionListener field. That field was just
        // set to the showCallback argument.
        AdEventListener adEventCallback = new AdEventListener() {
            @Override
            public void onAdShown(AbstractAdAdapter ad) {
                //统计上报,对那两个方法进行回调
                AdSlot2.this.onAdShown(ad);
                if (interactionListener != null) {
                    interactionListener.onAdShown(ad);
                }
            }

            @Override
            public void onAdClosed(AbstractAdAdapter ad) {
                //统计上报,对那两个方法进行回调
                AdSlot2.this.onAdClick(ad);
                if (interactionListener != null) {
                    interactionListener.onAdClosed(ad);
                }
            }
        };
        // Closing runs onAdClose, which deduplicates, and then forwards to the closeListener
        // field, which now holds the callback2 argument.
        AdStateListener adStateCallback = new AdStateListener() {
            @Override
            public void onStateChanged(AbstractAdAdapter ad, boolean isShow) {
                //统计上报,对那两个方法进行回调
                onAdClose(ad);
                if (closeListener != null) {
                    closeListener.onStateChanged(ad, isShow);
                }
            }
        };
        // On ready, adShowing becomes true. With logEnabled, the overlay is posted on a Handler
        // built for the calling thread's Looper, so showAd must then run on a Looper thread. On
        // error, adShowing becomes false.
        AdErrorListener show2 = new AdErrorListener() {
            @Override
            public void onAdReady(AbstractAdAdapter ad) {
                if (logEnabled) {
                    final android.os.Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (ad != null) {
                                AdDisplayHelper.addDebugOverlay(adContainer, ad.getAdConfig());
                            }
                        }
                    }, 1000);
                }
                if (show != null) {
                    show.onAdReady(ad);

                }
                adShowing = true;
            }

            @Override
            public void onAdError(AbstractAdAdapter ad, String msg) {
                if (show != null) {
                    show.onAdError(ad, msg);
                }
                adShowing = false;
            }
        };
        // From here on every adapter reports ready and error through show2, so adShowing tracks
        // the result.
        this.showListener = show2;
        TimerUtils.startSection("广告展示耗时" + "1");
        // Dispatches on the adapter's type code, and each case casts currentAd to the class
        // AdLoadCallback creates for it: 1001–1011 the pangle package, 1501–1511 the nativead
        // package, 2001–2011 the kuaishou package. A type code that does not match the object's
        // class throws ClassCastException.
        switch (type) {
            case 1001:
                ((PangleSplashAd) currentAd).showSplash(adContainer, showListener);
                break;
            case 1002:
                ((InteractionExpressAd) currentAd).showAd(activity, showListener);
                break;
            // Only this native feed renderer also receives dislikeCallback.
            case 1003:
                ((NativeFeedAd) currentAd).showNativeAd(activity, adContainer,layout,listener, adEventCallback, adStateCallback, dislikeCallback, showListener);
                break;
            case 1006:
                ((ExpressAdWrapper) currentAd).renderExpressAd(adContainer, adEventCallback, adStateCallback, showListener);
                break;
            case 1009:
                ((PangleRewardVideoAd) currentAd).showAd(activity, showListener);
                break;
            case 1010:
                ((DrawFeedAdWrapper) currentAd).renderInto(activity, adContainer,layout, listener,adEventCallback, adStateCallback, showListener);
                break;
            case 1011:
                ((FullScreenVideoAdWrapper) currentAd).show(activity, showListener);
                break;
            case 1501:
                ((SplashAd) currentAd).showAd(adContainer, showListener);
                break;
            case 1502:
                ((InterstitialAd) currentAd).show(activity, true, showListener);
                break;
            case 1503:
                ((GdtNativeAd) currentAd).showAd(activity, adContainer,layout, listener,adEventCallback, adStateCallback, showListener);
                break;
            case 1509:
                ((RewardVideoAd) currentAd).show(showListener);
                break;
            case 1511:
                ((FullScreenVideoAd) currentAd).show(activity, showListener);
                break;
            case 2001:
                ((com.seldeno.ad.kuaishou.SplashAd) currentAd).showIn(adContainer, showListener);
                break;
            case 2003:
                ((com.seldeno.ad.kuaishou.KsNativeAdProvider) currentAd).renderAd(activity, adContainer,layout, listener,adEventCallback, adStateCallback, showListener);
                break;
            case 2009:
                ((com.seldeno.ad.kuaishou.RewardVideoAd) currentAd).show(activity, showListener);
                break;
            case 2010:
                ((com.seldeno.ad.kuaishou.DrawAd) currentAd).showDrawAd(activity, adContainer,adEventCallback, showListener);
                break;
            case 2011:
                ((com.seldeno.ad.kuaishou.FullScreenVideoAd) currentAd).showAd(activity, showListener);
                break;
            // Unknown codes go through show2, so the caller's onAdError fires and adShowing ends
            // false.
            default:
                Logger.logError(adCode, "不支持的广告平台,或者未设置show方法");
                show2.onAdError(currentAd, "不支持的广告平台");
                adShowing = false;
                break;

        }
        // Opens a section named after the type, then closes one, to time the dispatch.
        TimerUtils.startSection("广告展示耗时 " + type + " end");
        TimerUtils.endSection();
    }


    /**
     * Unlike showAd, this fills only listener fields that are still null and keeps existing ones.
     * Only the type-1502 interstitial is actually shown, with a fresh wrapper. For any other type
     * the method just stores listeners and returns.
     */
    public void bindListeners(Activity activity,AdStateListener closeListener2, AdEventListener showCallback,final AdErrorListener show) {
        if (!hasAd()) {
            adShowing = false;
            return;
        }
        if (this.closeListener == null) {
            this.closeListener = closeListener2;
        }
        if (this.interactionListener == null) {
            this.interactionListener = showCallback;
        }
        AdErrorListener show2 = new AdErrorListener() {
            @Override
            public void onAdReady(AbstractAdAdapter ad) {
                if (show != null) {
                    show.onAdReady(ad);
                }
                adShowing = true;

            }

            @Override
            public void onAdError(AbstractAdAdapter ad, String msg) {
                if (show != null) {
                    show.onAdError(ad, msg);
                }
                adShowing = false;

            }
        };
        if (this.showListener == null) {
            this.showListener = show2;
        }
        int type = currentAd.getAdType();
        switch (type) {
            case 1502:
                ((InterstitialAd) currentAd).show(activity, true, show2);
                break;
            default:
                break;

        }
    }


    /**
     * Releases the adapter and clears currentAd, so hasAd turns false and show reports the no-ad
     * error. adShowing and adClosedReported are left unchanged.
     */
    public void destroy() {
        Logger.logVerbose(currentAd == null ? null : currentAd.getName(), "广告销毁", "hashCode:" + hashCode());
        if (currentAd != null) {
            currentAd.onRelease();
            currentAd = null;
        }
    }


    /**
     * Loads without showing; call show or showAd once onLoaded fires.
     */
    public void requestAd() {
        loadAd(false);
    }

    /**
     * Validates in order. adConfigs, timeouts, delayTimes and adCode must be non-null (-9),
     * adConfigs must be non-empty (-2), and both arrays must be as long as adConfigs (-9). Each
     * failure reports to the load listener and onConfigError, then returns. Example: three configs
     * with timeouts {3000, 3000} fail with -9, because lengths 2 and 3 differ.
     */
    protected void loadAd(boolean showAfterLoad) {
        String code = adCode;
        if (adConfigs == null) {
            if (listener != null) {
                listener.onError(-9, "配置错误, mAdConfigDbEntityList = null", code);
            }
            onConfigError(code, -9, "配置错误, mAdConfigDbEntityList = null");
            return;
        }
        if (timeouts == null) {
            if (listener != null) {
                listener.onError(-9, "配置错误, mTimeouts = null", code);
            }
            onConfigError(code, -9, "配置错误, mTimeouts = null");
            return;
        }
        if (delayTimes == null) {
            if (listener != null) {
                listener.onError(-9, "配置错误, mDelayTimes = null", code);
            }
            onConfigError(code, -9, "配置错误, mDelayTimes = null");
            return;
        }
        if (code == null) {
            if (listener != null) {
                listener.onError(-9, "配置错误, mainAdCode = null", code);
            }
            onConfigError(code, -9, "配置错误, mMainAdCode = null");
            return;
        }
        if (adConfigs.isEmpty()) {
            if (listener != null) {
                listener.onError(-2, "没有广告配置", code);
            }
            onConfigError(code, -2, "配置错误, mAdConfigDbEntityList.isEmpty()");
            return;
        }
        if (timeouts.length != adConfigs.size() || delayTimes.length != adConfigs.size()) {
            if (listener != null) {
                listener.onError(-9, "配置错误 delayTimes' or timeouts'length must equal adConfigs' length", code);
            }
            onConfigError(code, -9, "配置错误 delayTimes or timeouts'length must equal adConfigs' length");
            return;
        }
        // Only the first config is gated here; the rest go to loadAds unchecked.
        AdConfig adConfig = adConfigs.get(0);
        onAdRequest(adConfig);
        boolean check = checkAdConfig(adConfig);
        if (!check) {
            return;
        }
        // A new callback per call, so each load carries its own showAfterLoad flag while all of
        // them target this slot.
        AdDisplayHelper.loadAds(context, code, adConfigs, loadMode, timeouts, delayTimes, new AdLoadCallback(this,showAfterLoad));
    }




    /**
     * 加载广告, 调度成功后直接展示
     */
    public void loadAdWithCheck() {
        // True makes AdLoadCallback.onLoadSuccess call show(), which needs the builder's context
        // to be an Activity.
        loadAd(true);
    }




    /**
     * The constructor takes only a context. adCode, adConfigs, timeouts and delayTimes must still
     * be set, or loadAd reports -9.
     */
    public static class AdBuilder {

        /**
         * On by default, so operation rules apply unless turned off.
         */
        private boolean checkOperation = true;
        @LayoutRes
        private int layoutId;
        private ViewGroup container;

        private Context context;
        private String adCode;
        private int[] delayTimes;
        private AdListener listener;

        private int[] timeouts;
        private List<AdConfig> adConfigs;

        private AdStateListener closeListener;
        private AdErrorListener showListener;
        private AdEventListener showCallback;
        private AdDataListener viewListener;
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;

        public AdBuilder setCheckOperation(boolean checkOperation) {
            this.checkOperation = checkOperation;
            return this;
        }

        private int expressWidth;
        private int expressHeight;

        private int bannerWidth;
        private int bannerHeight;
        private int feedWidth;
        private int feedHeight;

        /**
         * Used when setLoadMode is never called.
         */
        private int loadMode = 2;

        public AdBuilder setDislikeCallback(TTAdDislike.DislikeInteractionCallback dislikeCallback) {
            this.dislikeCallback = dislikeCallback;
            return this;
        }

        public AdBuilder(Context context) {
            this.context = context;
        }

        public AdBuilder setExpressSize(int expressWidth, int expressHeight) {
            this.expressWidth = expressWidth;
            this.expressHeight = expressHeight;
            return this;
        }

        public AdBuilder setBannerSize(int bannerWidth, int bannerHeight) {
            this.bannerWidth = bannerWidth;
            this.bannerHeight = bannerHeight;
            return this;
        }

        public AdBuilder setFeedSize(int feedWidth, int feedHeight) {
            this.feedWidth = feedWidth;
            this.feedHeight = feedHeight;
            return this;
        }

        /**
         * One value per config, in the same order as setAdConfigs.
         */
        public AdBuilder setDelayTimes(int... delayTimes) {
            this.delayTimes = delayTimes;
            return this;
        }

        private boolean skipGlobalSwitch = false;

        public AdBuilder setSkipGlobalSwitch(boolean skip) {
            skipGlobalSwitch = skip;
            return this;
        }

        public AdBuilder setAdCode(String adCode) {
            this.adCode = adCode;
            return this;
        }

        public AdBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }


        public AdBuilder setCloseListener(AdStateListener mCloseListener) {
            this.closeListener = mCloseListener;
            return this;
        }

        public AdBuilder setShowListener(AdErrorListener mShow) {
            this.showListener = mShow;
            return this;
        }

        public AdBuilder setShowCallback(AdEventListener showCallback) {
            this.showCallback = showCallback;
            return this;
        }

        public AdBuilder setListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Same as setListener.
         */
        public AdBuilder setAdListener(AdListener listener) {
            return setListener(listener);
        }

        public AdBuilder setLoadMode(int loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        public AdBuilder setTimeouts(int... timeouts) {
            this.timeouts = timeouts;
            return this;
        }

        public AdBuilder setViewListener(AdDataListener viewListener) {
            this.viewListener = viewListener;
            return this;
        }

        public AdSlot2 build() {
            return new AdSlot2(this);
        }

        /**
         * The unchecked cast stores a list of any AdConfig subtype as List<AdConfig> without
         * copying it.
         */
        @SuppressWarnings("unchecked")
        public AdBuilder setAdConfigs(List<? extends AdConfig> adConfigDbEntities) {
            this.adConfigs = (List<AdConfig>) adConfigDbEntities;
            return this;
        }

        public AdBuilder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }
    }


    /**
     * Null until a load succeeds, and null again after destroy.
     */
    public AbstractAdAdapter getCurrentAd() {
        return currentAd;
    }

    public boolean hasAd() {
        return currentAd != null;
    }

    /**
     * Follows adShowing, so it turns false on close or error and not on destroy.
     */
    public boolean isAdShowing() {
        return adShowing;
    }


}
