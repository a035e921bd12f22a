/*
 * Shows a non-template openadsdk native ad loaded through the ad library. createPlatformAd
 * supplies a CsjNativeAdLoader to the base class's requestNativeAd, and after loading,
 * getTtNativeAd unwraps the stored AggAd into a TTNativeAd. bindNativeAdViews fills the caller's
 * title, description, button, image or video, icon and logo views from that ad and registers the
 * click views. On a click or a show it records the event with the ad manager, sends reports and
 * notifies the listener.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.CsjNativeAdLoader;
import com.seldeno.adlibrary.load.BaseAdLoader;
import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import lib.log.core.Logger;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/**
 * des:穿山甲原生广告(穿山甲广告)<p>
 */
@Deprecated
public class CsjNativePlatformWithLib extends BaseNativeAdPlatform {

    public TTNativeAd getTtNativeAd() {
        // Returns the origin ad only when it is a TTNativeAd; every other case falls through to
        // logging and returns null.
        if (getAggAd() != null && getAggAd().getOriginAd() instanceof TTNativeAd){
            return ((TTNativeAd) getAggAd().getOriginAd());
        }

        if (getAggAd() == null){
            Logger.e("[CsjNativeNormalPlatform:38-getAd]:[穿山甲原生广告(广告库)错误]---> ", "mAggAd = null");
        }

        if (getAggAd() != null && !(getAggAd().getOriginAd() instanceof NativeUnifiedADData)) {
            Logger.e("[CsjNativeNormalPlatform:41-getAd]:[穿山甲原生广告(广告库)错误]---> ", "广点通广告对象:" + getAggAd().getOriginAd());
        }

        return null;
    }


    @Override
    protected BaseAdLoader createPlatformAd(com.seldeno.adlibrary.bean.AdParam adRequest) {
        return new CsjNativeAdLoader(adRequest);
    }


    @Override
    public int getPlatformType() {
        return 103;
    }

    public void bindNativeAdViews(final Context context, TextView tvTitle, TextView tvDescription, TextView ivButton, ImageView ivImage, ImageView ivIcon, ImageView ivLogo, ViewGroup container, ViewGroup layoutOnlyLoadVideo, List<View> clickViews, final AdInteractionListener listener) {
        // Nothing is bound without a TTNativeAd, so this call must follow a successful
        // requestNativeAd.
        TTNativeAd ttNativeAd = getTtNativeAd();
        if (ttNativeAd == null){
            Logger.e("[CsjNativeNormalPlatform:66-setData]:[穿山甲原生广告(广告库)错误]---> ", tag, "广告对象为空");
            return;
        }


        //广告logo
        if (ivLogo != null) {
            ivLogo.setImageResource(R.mipmap.toutiao_logo);
        }

        //广告标题
        if (tvTitle != null && ttNativeAd.getTitle() != null) {
            tvTitle.setText(ttNativeAd.getTitle());
        }

        //广告详情
        if (tvDescription != null && ttNativeAd.getDescription() != null) {
            tvDescription.setText(ttNativeAd.getDescription());
        }

        //按钮文字
        String actionDescription = ttNativeAd.getButtonText();
        if (ivButton != null && actionDescription != null) {
            ivButton.setText(actionDescription);
        }

        //ImageView + Button 类型广告
        final String imageUrl = ttNativeAd.getImageList().get(0).getImageUrl();
        // Video mode hides the image view and shows the video layout; any other mode does the
        // reverse.
        if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO){//视频广告
            ViewKt.makeGone(ivImage);
            ViewKt.setVisible(layoutOnlyLoadVideo);

            View adView = ttNativeAd.getAdView();//视频广告View
            // Only a view with no parent is added, because Android refuses to add a view that
            // already has one; an attached view stays where it is.
            if (layoutOnlyLoadVideo != null && adView != null && adView.getParent() == null) {

                layoutOnlyLoadVideo.removeAllViews();
                layoutOnlyLoadVideo.addView(adView);
            }

        }else {//图片广告
            ViewKt.setVisible(ivImage);
            ViewKt.makeGone(layoutOnlyLoadVideo);

            //图片
            if (ivImage != null) {
                // The placeholder drawable shows until Glide has loaded the image URL.
                Glide.with(context).load(imageUrl).placeholder(R.drawable.clean_ad_bg_eeeeee).into(ivImage);
            }
        }

        //小图标设置
        if (ivIcon != null && ttNativeAd.getIcon() != null && ttNativeAd.getIcon().getImageUrl() != null) {
            ImageLoadUtils.showImage(context, ttNativeAd.getIcon().getImageUrl(), ivIcon);
        }


        //注册可点击的view
        ttNativeAd.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                onAdCreativeClick(view, ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {//广告创意点击回调
                Logger.i("[CsjNativeNormalPlatform:114-onAdCreativeClick]:[穿山甲原生广告(广告库)]---> ", tag, "点击 " + ad);

                // The click is recorded with the ad manager first; the report calls run only when
                // the callback's ad is non-null.
                com.seldeno.adlibrary.AdManager.getInstance().recordClick(getAggAd());

                if (ad != null){
                    reportShow(context, ad.getTitle(), ad.getDescription());
                    reportClick(context, ad.getTitle(), ad.getDescription(), imageUrl);
                }

                if (listener != null) listener.onAdClick(getAdTypeId());
            }

            @Override
            public void onAdShow(TTNativeAd ad) {//广告展示回调
                Logger.i("[CsjNativeNormalPlatform:124-onAdShow]:[穿山甲原生广告(广告库)]---> ", tag, "展示 " + ad);

                // The show is recorded with the manager; the reports use this ad's title and
                // description and the captured imageUrl.
                com.seldeno.adlibrary.AdManager.getInstance().recordShow(getAggAd());

                if (ad != null){
                    reportClick(context, ad.getTitle(), ad.getDescription());
                    reportExposureDetail(context, ad.getTitle(), ad.getDescription(), imageUrl);
                }

                if (listener != null) listener.onAdShow(getAdTypeId());
            }
        });
    }

    @Override
    public void skipAd(String code) {
        TTNativeAd ad = getTtNativeAd();
        // With no TTNativeAd available, title and description are null, but the skip is still
        // reported with code.
        super.reportSkip(ad == null ? null : ad.getTitle(), ad == null ? null : ad.getDescription(), code);
    }
}
