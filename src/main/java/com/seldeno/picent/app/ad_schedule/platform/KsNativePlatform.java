/*
 * Loads Kuaishou native ads through KsAdSDK and binds one of them into a layout supplied by the
 * caller. loadAd requests getAdCount() ads, keeps the whole returned list in ads and reports
 * success or failure through awaitResult; getFirstAd and getAds then read that list. bindData
 * inflates the layout, fills the title, description, button, up to three images, logo, icon and
 * video view from one ad, and registers the main view with the SDK so that show and click events
 * are reported and forwarded to the optional AdPlatformListener. A tap on the close view is
 * forwarded to the optional AdPlatformCallback.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.adlistener.AdPlatformCallback;
import com.seldeno.picent.app.listener.BiCallback;
import com.seldeno.picent.app.utils.AdInfoUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手 原生广告
 */
@Deprecated
public class KsNativePlatform extends BaseAdPlatform {

    /**
     * 这是 KS 原生广告拿到的数据
     */
    private List<KsNativeAd> ads;

    /**
     * 获取第一个广告
     *
     * @return 第一个广告，没有时返回 null
     */
    public KsNativeAd getFirstAd() {
        // Returns null before any successful load.
        if (ads != null && !ads.isEmpty()) {
            return ads.get(0);
        }
        return null;
    }

    public List<KsNativeAd> getAds() {
        // Before a load this is a fresh empty list; afterwards it is the stored list itself, so
        // callers share it with this platform.
        return ads == null ? new ArrayList<>() : ads;
    }

    /**
     * Binds the given ad into a fresh view inflated from layoutId; callback, listener and
     * adCallback may each be null.
     */
    public void bindData(Context context, KsNativeAd first, ViewGroup dstContainer, @LayoutRes int layoutId, @Nullable BiCallback<View, BaseAdPlatform> callback, @Nullable AdPlatformListener listener, @Nullable AdPlatformCallback adCallback) {
        DebugLog.logInfo("[KsNativePlatform:103]:[setData]---> 快手原生广告设置数据", new Object[]{adsCode, AdInfoUtils.describeAd(first)});
        // A missing context, ad or container ends binding before the container is touched.
        if (context == null || first == null || dstContainer == null) {
            return;
        }
        // 类型检测
        if (first.getMaterialType() == 0) {
            // An ad whose material type is 0 is not bound, and the container keeps its old views
            // because clearing happens only after this check.
            return;
        }
        // Old views are removed so the container holds only the new ad view.
        dstContainer.removeAllViews();
        // 使用外部 layout
        View itemView = LayoutInflater.from(context).inflate(layoutId, dstContainer, false);
        // The callback sees the inflated view and this platform before any data is bound.
        if (callback != null && itemView != null) {
            callback.onResult(itemView, this);
        }
        // If the callback already attached the view to a parent, binding stops here, because
        // addView below would fail for a view that has a parent.
        if (itemView == null || itemView.getParent() != null) {
            return;
        }
        // 监听的点击范围
        ViewGroup main = itemView.findViewById(R.id.ly_native_ad_main);
        // 标题(应用名称)
        TextView tvTitle = itemView.findViewById(R.id.tv_native_ad_title);
        // 描述
        TextView tvDes = itemView.findViewById(R.id.tv_native_ad_description);
        // 按钮
        TextView tvBtn = itemView.findViewById(R.id.tv_native_ad_button);
        // 图片 1/2/3
        ImageView image1 = itemView.findViewById(R.id.iv_native_ad_image);
        ImageView image2 = itemView.findViewById(R.id.iv_native_ad_image2);
        ImageView image3 = itemView.findViewById(R.id.iv_native_ad_image3);
        // Logo
        ImageView logo = itemView.findViewById(R.id.iv_native_ad_platform_logo);
        // 图标
        ImageView icon = itemView.findViewById(R.id.iv_native_ad_icon);
        // 视频
        ViewGroup container = itemView.findViewById(R.id.ly_native_ad_video_container);
        // 关闭按钮
        View close = itemView.findViewById(R.id.view_native_ad_close);
        // The view is added before data is filled; views missing from the layout come back null
        // and are skipped by the checks below.
        dstContainer.addView(itemView);
        if (close != null) {
            // A close tap calls adCallback with this platform and true.
            close.setOnClickListener(v -> {
                if (adCallback != null) {
                    adCallback.onResult(KsNativePlatform.this, true);
                }
            });
        }
        // 获取图片
        List<KsImage> images = first.getImageList();
        // A null image list leaves all three image views unchanged.
        if (images != null) {
            // 为图片设置数据
            // 第一张图
            if (image1 != null && images.size() >= 1) {
                // Each slot loads only if its view exists and the list is long enough: with two
                // images, image1 and image2 load and image3 stays unchanged.
                KsImage image = images.get(0);
                if (image != null) {
                    String url = image.getImageUrl();
                    Glide.with(context).load(url).into(image1);
                }
            }
            // 第二张图
            if (image2 != null && images.size() >= 2) {
                KsImage item = images.get(1);
                if (item != null) {
                    String url = item.getImageUrl();
                    Glide.with(context).load(url).into(image2);
                }
            }
            // 第三张图
            if (image3 != null && images.size() >= 3) {
                KsImage previous = images.get(2);
                if (previous != null) {
                    String url = previous.getImageUrl();
                    Glide.with(context).load(url).into(image3);
                }
            }
        }
        // 设置 Logo
        if (logo != null) {
            // The logo is always the bundled Kuaishou resource, whatever the ad data says.
            logo.setImageResource(R.mipmap.kwad_logo);
        }

        // 获取按钮文案
        String buttonDes = first.getActionDescription();
        // The ad's own action text wins; the defaults in the switch below are used only when it is
        // null.
        if (tvBtn != null && buttonDes != null) {
            tvBtn.setText(buttonDes);
        }
        String adDescription = first.getAdDescription();
        // 设置描述信息
        if (tvDes != null && adDescription != null) {
            tvDes.setText(adDescription);
        }
        // Interaction type 1 uses the app name as title, loads the app icon and defaults the
        // button to 立即下载; type 2 uses the description as title and defaults to 立即查看; any other
        // value leaves title and icon untouched.
        int ksInteractionType = first.getInteractionType();
        switch (ksInteractionType) {
            case 1: {
                // app 下载
                // app 图标地址
                String iconUrl = first.getAppIconUrl();
                // 应用名称
                String appName = first.getAppName();
                // 应用名称设置为标题
                if (tvTitle != null && appName != null) {
                    tvTitle.setText(appName);
                }
                // 加载应用图标
                if (icon != null && iconUrl != null) {
                    Glide.with(context).load(iconUrl).into(icon);
                }
                // 按钮文案
                if (tvBtn != null && buttonDes == null) {
                    tvBtn.setText("立即下载");
                }
                // Clears any download listener set on this ad.
                first.setDownloadListener(null);
                break;
            }
            case 2: {
                if (tvTitle != null && adDescription != null) {
                    tvTitle.setText(adDescription);
                }
                // 按钮文案
                if (tvBtn != null && buttonDes == null) {
                    tvBtn.setText("立即查看");
                }
                break;
            }
        }
        // Clears any video play listener before the video view is requested.
        first.setVideoPlayListener(null);
        // The video view is built with sound off and dataFlowAutoStart off.
        KsAdVideoPlayConfig build = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build();
        View videoView = first.getVideoView(context, build);
        if (container != null && videoView != null) {
            // Detaching the video view from an earlier parent lets addView below succeed; that
            // parent loses all its other children as well.
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeAllViews();
            }
            // The video container is made visible only when both it and a video view exist.
            ViewKt.setVisible(container);
            container.removeAllViews();
            container.addView(videoView);
        }
        DebugLog.logInfo("[KsNativePlatform:266]:[setData]---> 快手原生广告", new Object[]{"图片:" + images, "视频:" + videoView});
        // Only the main view is registered as a click region; other views in the item do not
        // trigger onAdClicked.
        List<View> clickList = new ArrayList<>();
        clickList.add(main);
        first.registerViewForInteraction((ViewGroup) itemView, clickList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                // A click is reported with the ad, passed to the base click handling, then
                // forwarded as onClick with TYPE_NATIVE.
                reportAdEventOn(context, ad);
                onAdClick(context);
                if (listener != null) {
                    listener.onClick(getPlatformType());
                }
                DebugLog.logInfo("[KsNativePlatform:307]:[onAdClicked]---> 快手原生广告点击", new Object[]{adsCode, AdInfoUtils.describeAd(ad)});
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                // Exposure is counted when the SDK reports the ad shown, then forwarded as onShow
                // with TYPE_NATIVE.
                reportAdEventOff(context, ad);
                reportExposure(context);
                if (listener != null) {
                    listener.onShow(getPlatformType());
                }
                DebugLog.logInfo("[KsNativePlatform:317]:[onAdShow]---> 快手原生广告展示", new Object[]{adsCode, AdInfoUtils.describeAd(ad)});
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        // Logs the ad's app details for debugging; it has no effect on binding.
        DebugLog.logNotice("[KsNativePlatform:127]:[setData]---> ", new Object[]{adsCode, "\n应用名字 = " + first.getAppName(), "\n应用包名 = " + first.getAppPackageName(), "\n应用版本 = " + first.getAppVersion(), "\n开发者 = " + first.getCorporationName(), "\n包大小 = " + first.getAppPackageSize(), "\n隐私条款链接 = " + first.getAppPrivacyUrl(), "\n权限信息 = " + first.getPermissionInfo(), "\n应用评分 = " + first.getAppScore(), "\napp下载次数文案 = " + first.getAppDownloadCountDes()});
    }

    /**
     * 获取广告 manager 异步的
     *
     * @param dbEntity 数据库广告配置
     * @param bean     当前的广告bean KS原生
     */
    @Override
    public boolean loadAd(@NonNull AdConfigDbEntity dbEntity, @NonNull AdConfigDbEntity.CommonSwitchBean bean) {
        DebugLog.logInfo("[KsNativePlatform:30]:[getAdSafely]---> 快手原生广告", new Object[]{adsCode, "开始请求广告"});
        long adId;
        try {
            // A null or non-numeric ads id throws here and falls back to 0L, so the request is
            // still sent.
            adId = Long.parseLong(bean.getAdsId());
        } catch (Exception e) {
            e.printStackTrace();
            adId = 0L;
        }
        // adNum asks for getAdCount() ads in one request, so several native ads can come back.
        KsScene scene = new KsScene.Builder(adId).adNum(getAdCount()).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                DebugLog.logWarning("[KsNativePlatform:47]:[onError]---> 快手原生广告错误", new Object[]{adsCode, code, msg});
                awaitResult(false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    DebugLog.logWarning("[KsNativePlatform:55]:[onNativeAdLoad]---> 快手原生广告错误", new Object[]{adsCode, "没有广告返回"});
                    awaitResult(false);
                    return;
                }
                // The list is stored only on a non-empty result, so an error or empty result
                // leaves any earlier list in place.
                KsNativePlatform.this.ads = ads;
                awaitResult(true);
            }
        });
        // The return value comes from awaitResult(false), the same method the callbacks above
        // report into.
        return awaitResult(false);
    }

    /**
     * 获取平台类型
     *
     * @return 平台类型
     */
    @Override
    public int getPlatformType() {
        // This code is what listener.onShow and listener.onClick receive from bindData.
        return AdTypeCode.TYPE_NATIVE;
    }
}
