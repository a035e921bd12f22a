/*
 * Wraps one ad placement. loadAd hands AdUtil.getAd a provider of platform objects, and each
 * platform built inline here records itself as currentPlatform and reports to the caller's
 * AdLoadListener when its onExposed fires. The with* setters store the views, sizes and listener
 * that platforms capture when they are built, or that show() passes to native binding, so they
 * belong before loadAd and show. show() dispatches on the platform type code to either bind the
 * stored views or call a platform step, then records the show for the placement. A reported error
 * clears currentPlatform, so a later show() only logs and returns.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.ad.widget.GdtNativeContainer;
import com.seldeno.picent.app.listener.AdPlatformFactory;
import com.seldeno.picent.app.listener.AdPlatformProvider;
import com.seldeno.picent.app.ad_schedule.platform.AdPlatformListener;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjDrawPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjFullscreenVideoPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjSplashPlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtFullscreenVideoPlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtSplashPlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsFullscreenVideoPlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsSplashPlatform;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.qq.e.ads.nativ.MediaView;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class AdHelper implements Serializable {
    private static final long serialVersionUID = 4286175794065105337L;
    /**
     * Chosen by the constructor (the five-argument form passes true); in this class it is only
     * read by the debug log in loadAd.
     */
    private boolean useAdSdk;

    /**
     * Size handed to the Csj draw platform when the provider builds it; withTargetSize replaces
     * the 1080 by 1920 default and should run before loadAd so the new size is read.
     */
    int targetWidth = 1080;
    int targetHeight = 1920;

    Activity activity;
    private String placeId;
    /**
     * Passed unchanged to AdUtil.getAd together with slotSize and slotRatio; the helper itself
     * never reads their contents.
     */
    private List<AdConfigDbEntity> adConfigs;

    TextView skipView;
    private TextView titleView;
    private TextView descView;
    private TextView ctaView;
    private ImageView iconView;
    private ImageView imageView;
    /**
     * Set by withContainer or withViews, and whichever runs last wins. Captured by the Csj and Gdt
     * splash platforms when they are built, made visible by show(), and bound by the Csj native
     * branch.
     */
    ViewGroup adContainer;
    /**
     * Set only by withNativeViews and read only by the Gdt native branch of show().
     */
    private GdtNativeContainer nativeContainer;
    private MediaView mediaView;
    private List<View> clickViews;
    /**
     * Written by withDislikeContainer, withViews and withNativeViews; the last of these to run
     * decides which listener show() hands to native binding.
     */
    @Nullable
    private AdPlatformListener adEventListener;

    private ViewGroup dislikeContainer;
    private int slotWidth = 360;
    private int slotHeight = 0;
    private int[] slotSize;
    private int[] slotRatio;

    private ViewGroup skipContainer;

    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    private int adSourceType;
    private AdHelper parentHelper;

    // 当前广告平台
    BaseAdPlatform currentPlatform;

    /**
     * Same as the six-argument form with useAdSdk set to true.
     */
    public AdHelper(Context activity, String placeId, List<AdConfigDbEntity> adConfigs, int[] slotSize, int[]  slotRatio) {
        init(activity, placeId, adConfigs, true, slotSize, slotRatio);
    }

    public AdHelper(Context activity, String placeId, List<AdConfigDbEntity> adConfigs, boolean useAdSdk, int[]  slotSize, int[]  slotRatio) {
        init(activity, placeId, adConfigs, useAdSdk, slotSize, slotRatio);
    }

    /**
     * The context is cast to Activity, so a Context that is not an Activity throws
     * ClassCastException here. The list and arrays are stored by reference.
     */
    private void init(Context activity, String placeId, List<AdConfigDbEntity> adConfigs, boolean useAdSdk, int[]  slotSize, int[]  slotRatio) {
        this.activity = (Activity) activity;
        this.placeId = placeId;
        this.adConfigs = adConfigs;
        this.slotSize = slotSize;
        this.slotRatio = slotRatio;
        this.useAdSdk = useAdSdk;
    }

    public void release() {
        if (currentPlatform != null) {
            currentPlatform.onAdPrepared();
        }
    }

    public AdHelper getParentHelper() {
        return parentHelper;
    }

    /**
     * Only starts the request. Success arrives later through the onExposed of whichever platform
     * AdUtil.getAd builds, and failure through reportError. adSourceType, slotSize and slotRatio
     * are read at this call, so set them first.
     */
    public void loadAd(@NonNull AdLoadListener listener) {
        DebugLog.logVerbose("[AdHelper:124]:[get]---> {是否使用广告库}", placeId, useAdSdk);

        // Each getter builds a fresh platform. The inline subclasses set currentPlatform before
        // calling listener.onAdLoaded, so the listener can call show() or getPlatform() from
        // inside that callback.
        AdUtil.getAd(activity, placeId, adConfigs, adSourceType, slotSize, slotRatio, new AdPlatformProvider() {
            @Override
            public CsjDrawPlatform getCsjDrawPlatform(@NonNull AdConfigDbEntity entity) {
                // targetWidth and targetHeight are read at the moment the provider builds this
                // platform, not when it is shown.
                return new CsjDrawPlatform(activity, targetWidth, targetHeight) {
                    @Override
                    public void onExposed() {
                        currentPlatform = this;
                        listener.onAdLoaded(AdHelper.this, this);
                    }
                };
            }

            @Override
            public KsFullscreenVideoPlatform getKsFullscreenVideoPlatform() {
                return AdPlatformFactory.createKsFullscreenVideoPlatform(this);
            }

            @Override
            public KsSplashPlatform getKsSplashPlatform() {
                return AdPlatformFactory.createKsSplashPlatform(this);
            }

            @Override
            public CsjFullscreenVideoPlatform getCsjFullscreenVideoPlatform() {
                return new CsjFullscreenVideoPlatform(activity) {
                    @Override
                    public void onExposed() {
                        currentPlatform = this;
                        listener.onAdLoaded(AdHelper.this, this);
                    }

                    // Close is reported with success=true however the video ended; isVideoComplete
                    // carries whether it played to the end.
                    @Override
                    public void onAdClose() {
                        listener.onAdClosed(true, isVideoComplete());
                    }
                };
            }

            @Override
            public CsjSplashPlatform getCsjSplashPlatform() {
                // adContainer is passed in at construction, so withContainer or withViews must
                // already have run when the provider builds this splash.
                return new CsjSplashPlatform(activity, adContainer) {
                    @Override
                    public void onExposed() {
                        currentPlatform = this;
                        listener.onAdLoaded(AdHelper.this, this);
                    }
                };
            }

            @Override
            public CsjNativePlatform getCsjNativePlatform() {
                return new CsjNativePlatform(activity) {
                    @Override
                    public void onExposed() {
                        currentPlatform = this;
                        listener.onAdLoaded(AdHelper.this, this);
                    }
                };
            }

            @Override
            public KsNativePlatform getKsNativePlatform() {
                return new KsNativePlatform() {
                    @Override
                    public void onExposed() {
                        currentPlatform = this;
                        listener.onAdLoaded(AdHelper.this, this);
                    }
                };
            }

            @Override
            public GdtSplashPlatform getGdtSplashPlatform() {
                // adContainer and skipView are passed in at construction, so withSkipView must run
                // before loadAd for this splash to receive the view.
                return new GdtSplashPlatform(activity, adContainer, skipView) {
                    @Override
                    public void onExposed() {
                        currentPlatform = this;
                        listener.onAdLoaded(AdHelper.this, this);
                    }
                };
            }

            @Override
            public GdtNativePlatform getGdtNativePlatform() {
                return new GdtNativePlatform(activity) {
                    @Override
                    public void onExposed() {
                        currentPlatform = this;
                        listener.onAdLoaded(AdHelper.this, this);
                    }
                };
            }

            @Override
            public GdtFullscreenVideoPlatform getGdtFullscreenVideoPlatform() {
                return new GdtFullscreenVideoPlatform(activity) {
                    @Override
                    public void onExposed() {
                        currentPlatform = this;
                        listener.onAdLoaded(AdHelper.this, this);
                    }

                    // The Gdt full-screen video closes through onADClosed, with different casing
                    // from the Csj onAdClose, and reports the close the same way.
                    @Override
                    public void onADClosed() {
                        listener.onAdClosed(true, isVideoComplete());
                    }
                };
            }

            // Clearing currentPlatform makes a later show() a logged no-op, and getPlatform()
            // returns null until another platform is exposed.
            @Override
            public void reportError(int code, String name, String msg) {
                DebugLog.logWarning("[AdHelper:187]:[onAdError]---> ", "获取广告错误", msg, code, name);
                currentPlatform = null;
                listener.onAdError(code, name, msg);
            }
        });

    }

    public int getAdSourceType() {
        return adSourceType;
    }

    /**
     * Null before any platform has been exposed and after reportError.
     */
    public BaseAdPlatform getPlatform() {
        return currentPlatform;
    }

    public void pause() {
        if (currentPlatform != null) {
            currentPlatform.onAdResume();
        }
    }

    public void resume() {
        if (currentPlatform != null) {
            currentPlatform.onAdDestroy();
        }
    }

    /**
     * Builder-style setters return this so they can be chained before loadAd; they only store
     * values.
     */
    public AdHelper withContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
        return this;
    }

    public void setAdSourceType(int adSourceType) {
        this.adSourceType = adSourceType;
    }

    /**
     * Stores the dislike container, slot size and callback, and also replaces adEventListener set
     * by withViews or withNativeViews.
     */
    public AdHelper withDislikeContainer(ViewGroup adContainer, int slotWidth, int slotHeight,
                                         @Nullable TTAdDislike.DislikeInteractionCallback callback,
                                         @Nullable AdPlatformListener adEventListener) {
        this.dislikeContainer = adContainer;
        this.slotWidth = slotWidth;
        this.slotHeight = slotHeight;
        this.dislikeCallback = callback;
        this.adEventListener = adEventListener;
        return this;
    }

    /**
     * Fills the fields that the Csj native branch of show() binds, and replaces adContainer,
     * overriding any earlier withContainer value.
     */
    public AdHelper withViews(ViewGroup adContainer, TextView title, TextView desc, TextView callToAction,
                              ImageView icon, ImageView image, ViewGroup skipContainer,
                              List<View> clickViews, @Nullable AdPlatformListener adEventListener) {
        this.titleView = title;
        this.descView = desc;
        this.ctaView = callToAction;
        this.iconView = icon;
        this.imageView = image;

        this.adContainer = adContainer;
        this.skipContainer = skipContainer;
        this.clickViews = clickViews;
        this.adEventListener = adEventListener;

        return this;
    }

    public AdHelper withTargetSize(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        return this;
    }

    /**
     * Fills the fields used by the Gdt native branch. It leaves adContainer untouched, so show()
     * still makes visible whatever container was set earlier.
     */
    public AdHelper withNativeViews(TextView title, TextView desc, TextView callToAction,
                              ImageView icon, ImageView image, GdtNativeContainer adContainer, MediaView mediaView,
                              List<View> clickViews, @Nullable AdPlatformListener adEventListener) {
        this.titleView = title;
        this.descView = desc;
        this.ctaView = callToAction;
        this.iconView = icon;
        this.imageView = image;

        this.nativeContainer = adContainer;
        this.mediaView = mediaView;
        this.clickViews = clickViews;
        this.adEventListener = adEventListener;

        return this;
    }

    public AdHelper withSkipView(TextView skipView) {
        this.skipView = skipView;
        return this;
    }

    /**
     * Shows the platform that last reported exposure, so call it after onAdLoaded.
     */
    public void show() {
        showPlatform(currentPlatform);
    }

    /**
     * A null platform returns before anything is made visible or recorded.
     */
    private void showPlatform(BaseAdPlatform adPlatform) {
        TraceTimeUtils.startTrace("显示广告耗时" + "start");
        if (adPlatform == null) {
            DebugLog.logWarning("[AdHelper:288]:[show]---> ", "adPlatform = null");
            return;
        }
        DebugLog.logInfo("[AdHelper:289]:[show]---> ", "展示广告", AdInfoUtils.describeConfig(adPlatform.getConfigEntity()));
        // Done for every platform type, including the Gdt native case that renders into
        // nativeContainer instead.
        ViewKt.setVisible(adContainer);

        TraceTimeUtils.startTrace("显示广告耗时" + "1");
        int adType = adPlatform.getPlatformType();
        // The type code selects the cast, so a code must match its platform class or the cast
        // throws ClassCastException. A code not listed here makes no platform call, but the show
        // is still logged and recorded.
        switch (adType) {
            // 广点通开屏
            case 151: {
                GdtSplashPlatform splashAd = (GdtSplashPlatform) adPlatform;
                splashAd.onAdPause();
                break;
            }
            // 穿山甲开屏
            case 101: {
                CsjSplashPlatform csjSplashAd = (CsjSplashPlatform) adPlatform;
                csjSplashAd.onAdPause();
                break;
            }
            // 穿山甲全屏视频
            case 1011: {
                CsjFullscreenVideoPlatform csjFullscreenVideoPlatform = (CsjFullscreenVideoPlatform) adPlatform;
                csjFullscreenVideoPlatform.onAdPause();
                break;
            }
            // 穿山甲信息流
            case 1003: {
                CsjNativePlatform csjNative = (CsjNativePlatform) adPlatform;
                // The views, skipContainer, clickViews and adEventListener passed here all come
                // from withViews and withDislikeContainer.
                csjNative.bindNativeAd(0, activity, titleView, descView, ctaView, iconView, null, imageView, adContainer, skipContainer, clickViews, adEventListener);
                break;
            }
            // 广点通信息流
            case 1503: {
                GdtNativePlatform gdtNative = (GdtNativePlatform) adPlatform;
                // Renders into nativeContainer and mediaView from withNativeViews, not into
                // adContainer.
                gdtNative.renderNativeAd(0, activity, titleView, descView, ctaView, iconView, null, imageView, nativeContainer, mediaView, clickViews, adEventListener);
                break;
            }
            // 广点通全屏视频
            case 1511: {
                GdtFullscreenVideoPlatform gdtFullscreenVideo = (GdtFullscreenVideoPlatform) adPlatform;
                gdtFullscreenVideo.onAdPause();
                break;
            }
        }
        DebugLog.logInfo("[AdHelper:313]:[show]---> ", "当前广告PlatformType: " + adPlatform.getPlatformType());
        TraceTimeUtils.startTrace("显示广告耗时" + "2");
        // Records the show against placeId for every non-null platform, whatever its type code.
        AdUtil.recordAdShow(placeId);
        TraceTimeUtils.startTrace("显示广告耗时" + "end");
        TraceTimeUtils.endTrace();
    }

    /**
     * onAdLoaded fires on exposure and onAdError comes from reportError. onAdClosed comes from the
     * full-screen video platforms built in loadAd, always with success=true.
     */
    public interface AdLoadListener {
        void onAdLoaded(AdHelper helper, BaseAdPlatform adPlatform);

        void onAdError(int code, String name, String msg);

        void onAdClosed(boolean success, boolean isVideoComplete);
    }

}
