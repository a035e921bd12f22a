/*
 * Loads native feed ads through the openadsdk SDK and binds one of them, chosen by index, into
 * caller views. requestAd stores the returned list or reports failure, and success, through
 * awaitResult. getFirstAd, getAds and getImageModeAt read the stored list. bindView wraps an
 * AdInteractionListener as an AdPlatformListener and hands off to bindNativeAd, which fills text,
 * shows either video or image according to the image mode, loads the icon and registers show and
 * click reporting. skipAd always reports the first ad, whichever index was bound.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲原生广告
 */
@Deprecated
public class CsjNativePlatform extends BaseCsjCommonAdPlatform {

    /**
     * Null until a non-empty load and replaced on each later successful load. Every index-based
     * method reads from it.
     */
    private List<TTFeedAd> feedAds;

    public CsjNativePlatform(Context context) {
        super(context);
    }

    @Override
    public void skipAd(String description) {
        // Reports a skip with the first ad's title and description, or with nulls when nothing is
        // loaded. It does not call super.skipAd and only calls reportSkip.
        TTNativeAd first = getFirstAd();
        super.reportSkip(first == null ? null : first.getTitle(), first == null ? null : first.getDescription(), description);
    }

    @Override
    protected AdSlot getAdSlot(String adsCode) {
        // Requests 640 by 320 images, with the ad count taken from the base class.
        return new AdSlot.Builder()
                .setCodeId(adsCode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640,320)
                .setAdCount(getAdCount())
                .build();
    }

    @Override
    protected void requestAd(TTAdNative ttAdNative, AdSlot adSlot) {
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLog.logWarning("[CsjNativePlatform:52]:[onError]---> 穿山甲原生广告错误", code, message);
                awaitResult(false);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // An empty or null list is treated as a load failure, and any earlier feedAds is
                // kept.
                if (list == null || list.isEmpty()) {
                    DebugLog.logWarning("[CsjNativePlatform:59]:[onFeedAdLoad]---> 穿山甲原生广告错误", list);
                    awaitResult(false);
                    return;
                }
                feedAds = list;
                awaitResult(true);
            }
        });
    }

    public TTFeedAd getFirstAd() {
        if (feedAds == null || feedAds.isEmpty()) {
            return null;
        }
        return feedAds.get(0);
    }

    /**
     * 已加载的广告列表, 未加载时返回空列表
     */
    public List<TTFeedAd> getAds() {
        return feedAds == null ? new ArrayList<>() : feedAds;
    }

    /**
     * 获取广告图片模式
     */
    public int getImageModeAt(int index) {
        // Returns -1 when no ads are loaded or the entry is null. The index must be below the list
        // size, otherwise List.get throws.
        if (feedAds == null || feedAds.isEmpty()) {
            String msg = "[GdtNativePlatform:121-setData]:[广点通原生广告错误]---> ";
            DebugLog.logWarning(msg,adsCode,"广告集合为空");
            return -1;
        }

        TTNativeAd ad = feedAds.get(index);
        if (ad == null) {
            String msg = "[GdtNativePlatform:80-setData]:[广点通原生广告错误]---> ";
            DebugLog.logWarning(msg,adsCode,"广告对象为空");
            return -1;
        }

        // bindNativeAd treats mode 5 as video and every other mode as an image.
        return ad.getImageMode();
    }

    /**
     * Binds ad index to the views as bindNativeAd does, reporting show and click to listener.
     */
    public void bindView(int index, Context context, TextView tvTitle, TextView tvDesc, TextView tvCTA,
                         ImageView imageView, ImageView logoView, ImageView platformView,
                         ViewGroup splashContainer, ViewGroup videoContainer, List<View> bindViewList,
                         @Nullable final AdInteractionListener listener) {
        // A null listener becomes a null adListener, so interactions are still registered and
        // reported but nothing is forwarded.
        bindNativeAd(index, context, tvTitle, tvDesc, tvCTA, imageView, logoView, platformView, splashContainer,
                videoContainer, bindViewList, listener == null ? null : new AdPlatformListener() {
                    @Override
                    public void onShow(int typeCode) {
                        listener.onAdShow(typeCode);
                    }

                    @Override
                    public void onClick(int typeCode) {
                        listener.onAdClick(typeCode);
                    }
                });
    }

    /**
     * 绑定广告素材, 并在splashContainer不为null时注册点击/曝光事件
     * @param bindViewList 该集合中的view会被注册为点击/曝光区域
     */
    @Deprecated
    public void bindNativeAd(int index,
                             Context context,
                             TextView tvTitle,
                             TextView tvDesc,
                             TextView tvCTA,
                             ImageView imageView,
                             ImageView logoView,
                             ImageView platformView,
                             ViewGroup splashContainer,
                             ViewGroup videoContainer,
                             List<View> bindViewList,
                             @Nullable AdPlatformListener adListener) {
        // Binds nothing and registers nothing when no ads are loaded. The index has the same range
        // rule as getImageModeAt.
        if (feedAds == null || feedAds.isEmpty()) {
            DebugLog.logWarning("[CsjNativePlatform:102-setData]:[穿山甲原生广告错误]---> ",adsCode,"广告集合为空");
            return;
        }
        TTNativeAd ad = feedAds.get(index);
        if (ad == null) {
            DebugLog.logWarning("[CsjNativePlatform:66-setData]:[穿山甲原生广告错误]---> ",adsCode,"广告对象为空");
            return;
        }
        if (platformView != null) {
            // The platform badge is set from a fixed resource, regardless of which ad is bound.
            platformView.setImageResource(R.mipmap.toutiao_logo);
        }
        if (tvTitle != null && ad.getTitle() != null) {
            tvTitle.setText(ad.getTitle());
        }
        if (tvDesc != null && ad.getDescription() != null) {
            tvDesc.setText(ad.getDescription());
        }
        String cta = ad.getButtonText();
        if (tvCTA != null && cta != null) {
            tvCTA.setText(cta);
        }
        // imgUrl is the first image's URL, or null when the ad has no images. It is the Glide
        // source and is also sent with click and exposure reports.
        String imgUrl = ad.getImageList() == null || ad.getImageList().isEmpty()
                ? null : ad.getImageList().get(0).getImageUrl();
        // 5: 视频广告
        if (ad.getImageMode() == 5) {
            // Exactly one of the image view and the video container is made visible: the video
            // container in this branch, the image view in the other.
            ViewKt.makeInvisible(imageView);
            ViewKt.setVisible(videoContainer);
            View adView = ad.getAdView();
            // The SDK view is added only when it has no parent, so an ad whose view is already
            // attached elsewhere leaves the container unchanged.
            if (videoContainer != null && adView != null && adView.getParent() == null) {
                videoContainer.removeAllViews();
                videoContainer.addView(adView);
            }
        } else {
            ViewKt.setVisible(imageView);
            ViewKt.makeInvisible(videoContainer);
            if (imageView != null) {
                // The placeholder background shows until Glide finishes loading the image.
                Glide.with(context).load(imgUrl).placeholder(R.drawable.clean_ad_bg_eeeeee).into(imageView);
            }
        }
        // The icon is loaded only when the ad has an icon with a URL.
        if (logoView != null && ad.getIcon() != null && ad.getIcon().getImageUrl() != null) {
            ImageLoadUtils.showImage(context, ad.getIcon().getImageUrl(), logoView);
        }

        // Without splashContainer, the materials are bound but no show or click is ever reported.
        if (splashContainer == null) {
            return;
        }
        // bindViewList is passed as both the click list and the creative list, so every view in it
        // behaves the same.
        ad.registerViewForInteraction(splashContainer, bindViewList, bindViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Plain clicks go through onAdCreativeClick, so both kinds of click report the
                // same way.
                onAdCreativeClick(view, ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                DebugLog.logVerbose("[CsjNativePlatform:114-onAdCreativeClick]:[穿山甲原生广告]---> ", adsCode, "点击 " + ad);
                if (ad != null) {
                    reportEventOn(ad);
                    // The reports use this platform's own context field, not the context passed to
                    // bindNativeAd.
                    reportClick(CsjNativePlatform.this.context, ad.getTitle(), ad.getDescription(), imgUrl);
                }
                if (adListener != null) {
                    adListener.onClick(getPlatformType());
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                DebugLog.logVerbose("[CsjNativePlatform:124-onAdShow]:[穿山甲原生广告]---> ", adsCode, "展示 " +ad);
                if (ad != null) {
                    reportEventOff(ad);
                    reportExposureDetail(CsjNativePlatform.this.context, ad.getTitle(), ad.getDescription(), imgUrl);
                }
                if (adListener != null) {
                    adListener.onShow(getPlatformType());
                }
            }
        });
    }

    @Override
    public int getPlatformType() {
        // Type code 1003 identifies this platform.
        return 1003;
    }
}
