/*
 * Loads a batch of GDT unified native ads and renders them into app views. loadAd requests
 * getAdCount() ads and, on success, stores the returned list in adDataList, which the accessors
 * and the lifecycle methods read. Until a load succeeds, the accessors return null, an empty list
 * or -1, and renderNativeAd returns early. There are two render paths. renderNativeAd (and
 * bindView, which wraps it) fills views the caller already owns, picking an ad by index.
 * showNativeAd inflates a layout into a container and fills it from one ad object. Both bind the
 * ad to a container so exposure and click callbacks report through the base class and then reach
 * the caller's listener with getPlatformType().
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.ad.widget.GdtNativeContainer;
import com.seldeno.picent.R;
import com.seldeno.picent.app.adlistener.AdPlatformCallback;
import com.seldeno.picent.app.listener.BiCallback;
import com.seldeno.picent.app.utils.AdInfoUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 广点通原生广告平台<br>
 */
@Deprecated
public class GdtNativePlatform extends BaseCommonAdPlatform {

    public GdtNativePlatform(Context context) {
        super(context);
    }

    /** 原生广告数据 */
    private List<NativeUnifiedADData> adDataList;

    /**
     * Reports a skip for the first loaded ad with its title and description, or with null for both
     * when nothing has loaded.
     */
    @Override
    public void skipAd(String action) {
        NativeUnifiedADData firstAd = getFirstAd();
        super.reportSkip(firstAd == null ? null : firstAd.getTitle(), firstAd == null ? null : firstAd.getDesc(), action);
    }

    /**
     * Calls resume and resumeVideo on each non-null loaded ad, and does nothing before a load has
     * stored a list.
     */
    @Override
    public void onAdDestroy() {
        if (adDataList != null) {
            for (NativeUnifiedADData nativeADData : adDataList) {
                if (nativeADData != null) {
                    nativeADData.resume();
                    nativeADData.resumeVideo();
                }
            }
        }
    }

    /**
     * Null both before any load and when the stored list is empty.
     */
    public NativeUnifiedADData getFirstAd() {
        if (adDataList == null || adDataList.isEmpty())
            return null;

        return adDataList.get(0);
    }

    /**
     * Hands back the stored list itself rather than a copy, so changes made through it reach
     * adDataList. A new empty list is returned when nothing has loaded.
     */
    public List<NativeUnifiedADData> getAds() {
        return adDataList == null ? new ArrayList<>() : adDataList;
    }

    /**
     * Returns the SDK pattern type of the ad at index, or -1 when no list is stored, the list is
     * empty or the entry is null. index must lie within the list, since get throws otherwise.
     * renderNativeAd treats type 2 as video.
     */
    public int getPatternTypeAt(int index){
        if (adDataList == null || adDataList.isEmpty()) {
            DebugLog.logWarning("[GdtNativePlatform:121-setData]:[广点通原生广告错误]---> ", adsCode, "广告集合为空");
            return -1;
        }
        NativeUnifiedADData nativeAd = adDataList.get(index);
        if (nativeAd == null) {
            DebugLog.logWarning("[GdtNativePlatform:80-setData]:[广点通原生广告错误]---> ", adsCode, "广告对象为空");
            return -1;
        }
        return nativeAd.getAdPatternType();
    }

    /**
     * Binds ad index to the views as renderNativeAd does, reporting show and click to listener.
     */
    public void bindView(int index, Context context, TextView title, TextView description, TextView action
            , ImageView adImage, ImageView adIcon, ImageView adPlatformIcon, GdtNativeContainer container
            , MediaView mediaView, List<View> clickableViews, @Nullable final AdInteractionListener listener) {
        // The anonymous adapter only forwards the platform type code. With no listener, null is
        // passed, so renderNativeAd makes no callbacks.
        renderNativeAd(index, context, title, description, action, adImage, adIcon, adPlatformIcon, container,
                mediaView, clickableViews, listener == null ? null : new AdPlatformListener() {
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

    @Deprecated
    public void renderNativeAd(int index, Context context, TextView title, TextView description, TextView action
            , ImageView adImage, ImageView adIcon, ImageView adPlatformIcon, GdtNativeContainer container
            , MediaView mediaView, List<View> clickableViews, @Nullable AdPlatformListener listener) {
        // When no usable ad exists, the method logs and returns without touching any of the views.
        if (adDataList == null || adDataList.isEmpty()) {
            DebugLog.logWarning("[GdtNativePlatform:121-setData]:[广点通原生广告错误]---> ", adsCode, "广告集合为空");
            return;
        }
        NativeUnifiedADData ad = adDataList.get(index);
        if (ad == null) {
            DebugLog.logWarning("[GdtNativePlatform:80-setData]:[广点通原生广告错误]---> ", adsCode, "广告对象为空");
            return;
        }

        if (adImage != null && ad.getImgUrl() != null){
            Glide.with(context)
                    .load(ad.getImgUrl())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .into(adImage);
        }

        if (title != null)
            title.setText(ad.getTitle());

        if (description != null)
            description.setText(ad.getDesc());

        if (adPlatformIcon != null)
            adPlatformIcon.setImageResource(R.mipmap.gdt_logo);

        // Button label: app ads with app status 1 get 点击打开, other app ads get 点击下载, and non-app
        // ads get 点击查看. showNativeAd applies the same rule.
        if (action != null) {
            if (ad.isAppAd()) {
                if (ad.getAppStatus() == 1) {
                    action.setText("点击打开");
                } else {
                    action.setText("点击下载");
                }
            } else {
                action.setText("点击查看");
            }
        }

        if (adImage != null && ad.getImgUrl() != null) {
            Glide.with(context)
                    .load(ad.getImgUrl())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .into(adImage);
        }

        // The icon is loaded without a placeholder, unlike the main image.
        if (adIcon != null
                && ad.getIconUrl() != null) {
            Glide.with(context)
                    .load(ad.getIconUrl())
                    .into(adIcon);
        }

        // Binding and the event listener both need a container and at least one clickable view.
        // Without them the ad is never bound here, so no exposure or click is reported and the
        // listener is never called.
        if (container != null && clickableViews != null && !clickableViews.isEmpty()) {
            ad.bindAdToView(
                    context,
                    container,
                    null,
                    clickableViews);
            ad.setNativeAdEventListener(new NativeADEventListener() {

                @Override
                public void onADExposed() {
                    DebugLog.logVerbose("[GdtNativePlatform:119-onADExposed]:[广点通原生广告]---> ", adsCode, "曝光");
                    // Exposure goes first to reportEventOff with the ad. Next comes the detailed
                    // exposure report, which uses the platform's own context rather than the
                    // context argument. Only then is the caller notified.
                    reportEventOff(ad);
                    reportExposureDetail(GdtNativePlatform.this.context, ad.getTitle(), ad.getDesc(), ad.getImgUrl());
                    if (listener != null) {
                        listener.onShow(getPlatformType());
                    }
                }

                @Override
                public void onADClicked() {
                    DebugLog.logVerbose("[GdtNativePlatform:128-onADClicked]:[广点通原生广告]---> ", adsCode, "点击");
                    // Clicks follow the same order: reportEventOn, then the click report, then the
                    // caller's onClick.
                    reportEventOn(ad);
                    reportClick(GdtNativePlatform.this.context, ad.getTitle(), ad.getDesc(), ad.getImgUrl());
                    if (listener != null) {
                        listener.onClick(getPlatformType());
                    }
                }

                @Override
                public void onADError(AdError error) {
                    int errorCode = error.getErrorCode();
                    String errorMsg = error.getErrorMsg();
                    DebugLog.logWarning("[GdtNativePlatform:138-onADError]:[广点通原生广告-广告错误]---> ", adsCode, errorCode, errorMsg);
                    // Errors are logged and sent to analytics only, and the caller's listener
                    // hears nothing.
                    UmengAnalyticsProxy.reportError(context, "广点通原生广告错误: " + errorCode + " " + errorMsg);
                }

                @Override public void onADStatusChanged() {}
            });
        }


        // 2: 视频广告
        if (ad.getAdPatternType() == 2 && mediaView != null) {
            // Video ads need a MediaView. The video view is shown and the still image hidden
            // before binding. An ad of type 2 rendered without a MediaView falls to the else
            // branch and shows the image instead.
            ViewKt.setVisible(mediaView);
            ViewKt.makeInvisible(adImage);
            ad.bindMediaView(
                    mediaView,
                    new VideoOption.Builder()
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .build()
                    ,
                    new NativeADMediaListener() {
                        @Override
                        public void onVideoError(AdError adError) {
                            // On a video failure the views swap back, so the still image shows in
                            // place of the video.
                            String errorCode = adError.getErrorCode() + "";
                            String errorMsg = adError.getErrorMsg();
                            ViewKt.setVisible(adImage);
                            ViewKt.makeInvisible(mediaView);
                            DebugLog.logWarning("[GdtNativePlatform:172-onVideoError]:[广告错误-广点通原生广告(视频广告)]--->", adsCode, "视频错误: " + errorCode + " " + errorMsg);
                            UmengAnalyticsProxy.reportError(context, AdInfoUtils.describeConfig(configEntity) + " 原生视频错误: " + errorCode + " " + errorMsg);
                        }

                        // The remaining playback events are ignored.
                        @Override public void onVideoReady() {}
                        @Override public void onVideoLoading() {}
                        @Override public void onVideoStart() {}
                        @Override public void onVideoPause() {}
                        @Override public void onVideoResume() {}
                        @Override public void onVideoLoaded(int videoDuration) {}
                        @Override public void onVideoCompleted() {}
                        @Override public void onVideoStop() {}
                        @Override public void onVideoClicked() {}
                        @Override public void onVideoInit() {}
                    });
        } else {
            // Non-video ads, and video ads without a MediaView, hide the MediaView and show the
            // image view.
            ViewKt.makeInvisible(mediaView);
            ViewKt.setVisible(adImage);
        }
    }

    /**
     * 显示广点通原生广告
     */
    public void showNativeAd(Context context, NativeUnifiedADData nativeUnifiedADData, ViewGroup adContainer, @LayoutRes int layoutId,
                             @Nullable BiCallback<View, BaseAdPlatform> viewCallback,
                             @Nullable AdPlatformListener adPlatformListener, @Nullable AdPlatformCallback adPlatformCallback) {

        // Without a context, an ad and a target container nothing happens, and the layout is not
        // inflated.
        if (context == null || nativeUnifiedADData == null || adContainer == null)
            return;

        // Any earlier ad in the container is cleared before the new layout is built.
        adContainer.removeAllViews();

        // The layout is inflated with attachToRoot false, so it gets the container's layout params
        // but no parent yet. This lets the callback inspect or adjust it before it is attached.
        View adLayout = LayoutInflater.from(context).inflate(layoutId, adContainer, false);
        if (viewCallback != null && adLayout != null)
            viewCallback.onResult(adLayout, this);

        // If the callback attached the layout to a parent itself, the method stops here without
        // adding or binding it, because addView throws for a view that already has a parent.
        if (adLayout == null || adLayout.getParent() != null) {
            return;
        }

        //广点通原生广告容器
        NativeAdContainer mAdContainer = adLayout.findViewById(R.id.gdt_container);
        //原生广告主容器
        ViewGroup nativeAdMainLayout = adLayout.findViewById(R.id.ly_native_ad_main);
        // Each view is optional. A layout lacking an id yields null, and the matching step below
        // is skipped.
        TextView nativeAdTitleText = adLayout.findViewById(R.id.tv_native_ad_title);
        TextView nativeAdDescriptionText = adLayout.findViewById(R.id.tv_native_ad_description);
        TextView nativeAdButton = adLayout.findViewById(R.id.tv_native_ad_button);
        ImageView nativeAdImageView = adLayout.findViewById(R.id.iv_native_ad_image);
        ImageView nativeAdImageView2 = adLayout.findViewById(R.id.iv_native_ad_image2);
        ImageView nativeAdImageView3 = adLayout.findViewById(R.id.iv_native_ad_image3);
        ImageView adPlatformLogoImageView = adLayout.findViewById(R.id.iv_native_ad_platform_logo);
        ImageView nativeAdIconImageView = adLayout.findViewById(R.id.iv_native_ad_icon);
        MediaView nativeAdMediaView = adLayout.findViewById(R.id.mv_native_ad_video);
        View nativeAdCloseIcon = adLayout.findViewById(R.id.view_native_ad_close);

        adContainer.addView(adLayout);

        if (nativeAdCloseIcon != null){
            // Tapping the close view only informs adPlatformCallback, passing this platform and
            // true. Removing the layout is left to that callback.
            nativeAdCloseIcon.setOnClickListener(v -> {

                if (adPlatformCallback != null)
                    adPlatformCallback.onResult(GdtNativePlatform.this, true);
            });
        }


        //广告标题
        final String title = nativeUnifiedADData.getTitle();
        // The title is set only when present, while the description below is set even when null.
        if (nativeAdTitleText != null && title != null)
            nativeAdTitleText.setText(title);

        //广告描述
        final String description = nativeUnifiedADData.getDesc();
        if (nativeAdDescriptionText != null)
            nativeAdDescriptionText.setText(description);

        //广告图片
        final String imgUrl = nativeUnifiedADData.getImgUrl();
        final List<String> imageList = nativeUnifiedADData.getImgList();
        // A single image URL takes priority. Only when it is null is the image list used, filling
        // up to three views in order. For example, a list of two URLs fills the first and second
        // image views and leaves the third unloaded.
        if (imgUrl != null) {
            if (nativeAdImageView != null) {
                Glide.with(context)
                     .load(imgUrl)
                     .into(nativeAdImageView);
            }
        } else if (imageList != null) { //3 张图片

            if (nativeAdImageView != null && imageList.size() >= 1) {
                Glide.with(context)
                     .load(imageList.get(0))
                     .into(nativeAdImageView);
            }

            if (nativeAdImageView2 != null && imageList.size() >= 2) {
                Glide.with(context)
                     .load(imageList.get(1))
                     .into(nativeAdImageView2);
            }

            if (nativeAdImageView3 != null && imageList.size() >= 3) {
                Glide.with(context)
                     .load(imageList.get(2))
                     .into(nativeAdImageView3);
            }
        }

        //广告图标
        final String iconUrl = nativeUnifiedADData.getIconUrl();
        if (nativeAdIconImageView != null && iconUrl != null) {
            Glide.with(context).load(iconUrl).into(nativeAdIconImageView);
        }

        if (adPlatformLogoImageView != null) {
            adPlatformLogoImageView.setImageResource(R.mipmap.gdt_logo);
        }

        if (nativeAdButton != null) {
            if (nativeUnifiedADData.isAppAd()) {
                if (nativeUnifiedADData.getAppStatus() == 1) {
                    nativeAdButton.setText("点击打开");
                } else {
                    nativeAdButton.setText("点击下载");
                }
            } else {
                nativeAdButton.setText("点击查看");
            }
        }

        // 2: 视频广告
        if (nativeUnifiedADData.getAdPatternType() != 2) {
            // Non-video ads show all three image views and hide the MediaView.
            ViewKt.makeInvisible(nativeAdMediaView);
            ViewKt.setVisible(nativeAdImageView);
            ViewKt.setVisible(nativeAdImageView2);
            ViewKt.setVisible(nativeAdImageView3);
        } else {
            // Video ads hide the three image views and bind the MediaView muted. No media listener
            // is attached, so playback events are not observed on this path.
            ViewKt.setVisible(nativeAdMediaView);
            ViewKt.makeInvisible(nativeAdImageView);
            ViewKt.makeInvisible(nativeAdImageView2);
            ViewKt.makeInvisible(nativeAdImageView3);
            nativeUnifiedADData.setVideoMute(true);
            nativeUnifiedADData.bindMediaView(
                    nativeAdMediaView,
                    new VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)    //设置自动播放视频的网络条件
                            .build(),
                    null);
        }

       // The main layout is the only clickable view, and the same list is passed for both
       // clickable arguments of bindAdToView. Without both the GDT container and the main layout
       // the ad is not bound, and no exposure or click is reported.
       final List<View> clickableViews = new ArrayList<>();
        if (nativeAdMainLayout != null)
            clickableViews.add(nativeAdMainLayout);
        if (mAdContainer != null && !clickableViews.isEmpty()) {

            nativeUnifiedADData.bindAdToView(
                    context,
                    mAdContainer,
                    null,
                    clickableViews,
                    clickableViews);

            nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {

                /** 单图广告取图片地址, 否则取多图中的第一张 */
                private String getNativeAdImageUrl() {
                    String url = imgUrl;
                    if (url == null) {
                        if (imageList != null && !imageList.isEmpty()) {
                            url = imageList.get(0);
                        } else {
                            url = null;
                        }
                    }
                    return url;
                }

                @Override
                public void onADExposed() {
                    // Exposure reports use the title, description and image URL captured when the
                    // layout was filled, then notify the caller with the platform type.
                    DebugLog.logInfo("[GdtNativePlatform:488]:[onADExposed]---> 广点通原生广告曝光", AdInfoUtils.describeConfig(configEntity));
                    reportEventOff(nativeUnifiedADData);
                    reportExposureDetail(context, title, description, getNativeAdImageUrl());
                    if (adPlatformListener != null) {
                        adPlatformListener.onShow(getPlatformType());
                    }
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onADClicked() {
                    DebugLog.logInfo("[GdtNativePlatform:473]:[onADClicked]---> 广点通原生广告点击", AdInfoUtils.describeConfig(configEntity));
                    reportEventOn(nativeUnifiedADData);
                    reportClick(context, title, description, getNativeAdImageUrl());
                    if (adPlatformListener != null) {
                        adPlatformListener.onClick(getPlatformType());
                    }
                }

                @Override public void onADError(AdError adError) {
                    // Errors are only logged; neither analytics nor the caller is told.
                    DebugLog.logWarning("[GdtNativePlatform:483]:[onADError]---> 广点通原生广告错误", AdInfoUtils.describeConfig(configEntity), AdInfoUtils.describeError(adError));
                }
            });
        }
    }

    /**
     * Requests getAdCount() ads for the item's ad id. The SDK callbacks hand the outcome to
     * awaitResult: true after a non-empty list is stored, false for an empty list or no ad. loadAd
     * returns whatever its own awaitResult(false) call gives back. An empty or failed load leaves
     * any earlier adDataList in place.
     */
    @Override
    public boolean loadAd(@NonNull AdConfigDbEntity config, @NonNull AdConfigDbEntity.CommonSwitchBean item) {
        new NativeUnifiedAD(context, item.getAdsId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {

                if (ads == null || ads.isEmpty()) {
                    awaitResult(false);
                    return;
                }

                DebugLog.logInfo("[GdtNativePlatform:87]:[onADLoaded]---> 广点通原生广告加载成功", adsCode, ads);
                // Replaces any earlier list; the old ads are not stopped or destroyed here.
                adDataList = ads;
                awaitResult(true);
            }

            @Override
            public void onNoAD(AdError error) {
                DebugLog.logWarning("[GdtNativePlatform:105]:[onNoAD]---> 广点通原生广告没有广告",
                        adsCode,AdInfoUtils.describeError(error), configEntity);
                awaitResult(false);
            }
        }).loadData(getAdCount());

        return awaitResult(false);
    }


    /**
     * Calls pauseVideo on each non-null loaded ad.
     */
    @Override
    public void onAdResume() {
        if (adDataList != null) {
            for (NativeUnifiedADData nativeADData : adDataList) {
                if (nativeADData != null) {
                    nativeADData.pauseVideo();
                }
            }
        }
    }

    /**
     * Stops the video and calls destroy on each non-null loaded ad. The list itself is kept, so
     * later render calls still reach these ad objects.
     */
    @Override
    public void onAdPrepared() {
        if (adDataList != null) {
            for (NativeUnifiedADData nativeADData : adDataList) {
                if (nativeADData != null) {
                    nativeADData.stopVideo();
                    nativeADData.destroy();
                }
            }
        }
    }

    /**
     * This code is passed to listeners through onShow and onClick.
     */
    @Override
    public int getPlatformType() {
        return 1503;
    }
}
