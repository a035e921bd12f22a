/*
 * Wraps a GDT native ad that the ad library loads. createPlatformAd gives the library a
 * GdtExpressAdLoader, and getNativeAd unwraps the library's result only when it is a
 * NativeUnifiedADData. bindNativeAdViews fills the owner's views and wires the show and click
 * callbacks to the library's counters, the ad server reports and the owner's listener. skipAd
 * reports a close with the ad's title and description when an ad is loaded.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.adlibrary.GdtExpressAdLoader;
import com.seldeno.adlibrary.load.BaseAdLoader;
import lib.log.core.Logger;
import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * GDT (广点通) self-rendered native ad, loaded through the ad library. The owner shows it in
 * showAdOnUi with bindNativeAdViews.
 */
@Deprecated
public class GdtNativePlatformWithLib extends BaseNativeAdPlatform {

    /**
     * The loaded GDT ad, or null when there is none or the library holds another network's ad.
     */
    public NativeUnifiedADData getNativeAd() {
        // The instanceof check turns another network's ad into null instead of a
        // ClassCastException; getAggAd() is read again for the cast.
        if (getAggAd() != null && getAggAd().getOriginAd() instanceof NativeUnifiedADData) {
            return (NativeUnifiedADData) getAggAd().getOriginAd();
        }
        return null;
    }

    @Override
    protected BaseAdLoader createPlatformAd(com.seldeno.adlibrary.bean.AdParam adRequest) {
        return new GdtExpressAdLoader(adRequest);
    }

    @Override
    public int getPlatformType() {
        return PlatformType.PLATFORM_GDT_NATIVE_WITH_LIB;
    }

    /**
     * Fills the views with the ad and binds its clicks to the container; with no ad nothing is
     * touched. Video ads play in mediaView, others show their image.
     */
    public void bindNativeAdViews(final Context context, TextView tvTitle, TextView tvDescription, TextView tvButton, ImageView ivImage, ImageView ivIcon, ImageView ivLogo, GdtAdContainer container, MediaView mediaView, List<View> clickViews, final AdInteractionListener listener) {
        final NativeUnifiedADData ad = getNativeAd();
        if (ad == null) {
            // Returning here means no view, click binding or event listener is set up, so the
            // caller's listener never fires for this call.
            Logger.e("[GdtNativePlatformWithLib:bindNativeAdViews]:[广点通原生广告(广告库)错误]---> ", tag, "广告对象为空");
            return;
        }
        if (tvTitle != null && ad.getTitle() != null) {
            tvTitle.setText(ad.getTitle());
        }
        if (tvDescription != null && ad.getDesc() != null) {
            tvDescription.setText(ad.getDesc());
        }
        if (tvButton != null) {
            // The button text is set whenever the view exists, even if the title or description is
            // missing.
            tvButton.setText(ad.isAppAd() ? "立即下载" : "查看详情");
        }
        if (ivIcon != null && ad.getIconUrl() != null) {
            Glide.with(context).load(ad.getIconUrl()).into(ivIcon);
        }
        // The pattern type decides which of ivImage and mediaView shows; INVISIBLE rather than
        // GONE keeps the hidden view's space in the layout.
        boolean isVideo = ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO;
        if (ivImage != null) {
            ivImage.setVisibility(isVideo ? View.INVISIBLE : View.VISIBLE);
            if (!isVideo && ad.getImgUrl() != null) {
                Glide.with(context).load(ad.getImgUrl()).into(ivImage);
            }
        }
        if (mediaView != null) {
            mediaView.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
        }
        ad.bindAdToView(context, container, null, clickViews);
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Each exposure is counted in the library, reported to the ad server with the main
                // code's show recorded by reportAdEventOff, logged, and then passed to the owner's
                // listener.
                com.seldeno.adlibrary.AdManager.getInstance().recordShow(getAggAd());
                reportAdEventOff(context, ad);
                reportExposureDetail(context, ad.getTitle(), ad.getDesc(), ad.getImgUrl());
                if (listener != null) listener.onAdShow(getAdTypeId());
            }

            @Override
            public void onADClicked() {
                com.seldeno.adlibrary.AdManager.getInstance().recordClick(getAggAd());
                reportAdEventOn(context, ad);
                reportClick(context, ad.getTitle(), ad.getDesc(), ad.getImgUrl());
                if (listener != null) listener.onAdClick(getAdTypeId());
            }

            @Override
            public void onADError(AdError error) {
                // Errors are only logged; no report and no listener call follows.
                Logger.e("[GdtNativePlatformWithLib:onADError]:[广点通原生广告(广告库)错误]---> ", tag, error == null ? null : error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        if (isVideo && mediaView != null) {
            // Only video ads with a mediaView get their video bound, and playback starts muted.
            ad.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(true).build(), null);
        }
    }

    @Override
    public void skipAd(String action) {
        NativeUnifiedADData ad = getNativeAd();
        // With no loaded ad, the title and description are null, but the close action is still
        // logged.
        super.reportSkip(ad == null ? null : ad.getTitle(), ad == null ? null : ad.getDesc(), action);
    }
}
