/*
 * Loads native ads through the KsAdSDK load manager and renders the first one into a layout the
 * caller supplies. requestAd only starts an asynchronous load; the outcome arrives in
 * onNativeAdLoad or onError, which store the list in ads and report through exchangeResult.
 * renderAd must therefore run after a successful load, or it finds no ad and reports an error. It
 * inflates the layout, fills text, images, icon and button, hands the video to a VideoAttachTask,
 * chooses clickable views from secondaryConfig, and registers them with the SDK so clicks and
 * impressions reach the event listener.
 */
package com.seldeno.ad.kuaishou;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.seldeno.ad.R;
import com.seldeno.ad.adapter.TierAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.IndexChecks;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.helper.TimerUtils;
import com.seldeno.ad.helper.ViewVisibilityUtils;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.ad.widget.NativeMediaContainer;
import com.seldeno.ad.widget.PlatformLogoView;
import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.MediaView;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdProvider extends TierAdapter implements KsLoadManager.NativeAdListener {

    /**
     * Holds the list from the latest non-empty onNativeAdLoad and stays null until then, so every
     * reader here checks for null first.
     */
    private List<KsNativeAd> ads;

    @Override
    public KsNativeAd buildAdObject() {
        if (ads != null && !ads.isEmpty()) {
            return ads.get(0);
        }
        return null;
    }

    @Override
    public List<KsNativeAd> createList() {
        return ads == null ? new ArrayList<KsNativeAd>() : ads;
    }

    /**
     * Returns -1 for a null ad so callers can tell a missing ad from an SDK material type; type 0
     * is the unknown type that renderAd rejects.
     */
    public int getMaterialTypeOf(KsNativeAd nativeAd) {
        if (nativeAd == null) {
            return -1;
        }
        return nativeAd.getMaterialType();
    }

    /**
     * Renders only the first ad of the list. Each listener may be null and is skipped then, and
     * each early exit reports through errorListener.onAdError when one is given.
     */
    public void renderAd(Activity activity, ViewGroup container, @LayoutRes int adLayout, @Nullable AdDataListener dataListener, @Nullable AdEventListener eventListener, @Nullable AdStateListener cancelListener, @Nullable AdErrorListener errorListener) {
        TimerUtils.startSection("快手原生展示耗时" + "start");
        // A zero layout id means no layout was set, so there is nothing to inflate.
        if (adLayout == 0) {
            if (errorListener != null) {
                errorListener.onAdError(this, "原生广告布局layout未设置");
            }
            return;
        }
        List<KsNativeAd> adList = createList();
        // Index 0 must exist; with no loaded ads createList returns an empty list and this branch
        // reports it.
        if (!IndexChecks.isIndexInBounds(adList, 0)) {
            Logger.logError(adCode, "快手原生广告", "第" + 0 + "条广告不存在");
            if (errorListener != null) {
                errorListener.onAdError(this, "第" + 0 + "条广告不存在");
            }
            return;
        }
        TimerUtils.startSection("快手原生展示耗时" + "1");
        KsNativeAd nativeAd = adList.get(0);
        if (activity != null && nativeAd != null && container != null) {
            TimerUtils.startSection("快手原生展示耗时" + "2");
            // material type 0 is unknown
            if (nativeAd.getMaterialType() == 0) {
                Logger.logError(adCode, "快手原生广告", "广告类型unknown");
                if (errorListener != null) {
                    errorListener.onAdError(this, "广告媒体类型未知");
                }
                return;
            }
            TimerUtils.startSection("快手原生展示耗时" + "3");
            // Clears any previously rendered ad before inflating, so after a successful render the
            // container holds just this ad view.
            container.removeAllViews();
            TimerUtils.startSection("快手原生展示耗时" + "4");
            View adView = LayoutInflater.from(activity).inflate(adLayout, container, false);
            TimerUtils.startSection("快手原生展示耗时" + "5");
            // With attachToRoot false the inflated view has no parent yet; the check keeps addView
            // from being called on a view that already has one, which Android rejects.
            if (adView != null && adView.getParent() == null) {
                // Any of these lookups can return null when the layout lacks that id, so the
                // optional views are checked before each use below.
                ViewGroup mainView = adView.findViewById(R.id.ly_native_ad_main);
                TextView titleView = adView.findViewById(R.id.tv_native_ad_title);
                TextView descriptionView = adView.findViewById(R.id.tv_native_ad_description);
                View actionView = adView.findViewById(R.id.tv_native_ad_button);
                ImageView singeImageView = adView.findViewById(R.id.iv_native_ad_image);
                ImageView leftImageView = adView.findViewById(R.id.iv_native_ad_image2);
                ImageView rightImageView = adView.findViewById(R.id.iv_native_ad_image3);
                ImageView logoView = adView.findViewById(R.id.iv_native_ad_platform_logo);
                ImageView iconView = adView.findViewById(R.id.iv_native_ad_icon);
                ViewGroup videoContainer = adView.findViewById(R.id.ly_native_ad_video_container);
                View closeView = adView.findViewById(R.id.view_native_ad_close);
                // The MediaView slot is always hidden here because this provider shows its video
                // in videoContainer through VideoAttachTask.
                ViewVisibilityUtils.hide((MediaView) adView.findViewById(R.id.mv_native_ad_video));

                TimerUtils.startSection("快手原生展示耗时" + "6");
                container.addView(adView);
                TimerUtils.startSection("快手原生展示耗时" + "7");
                // onAdReady fires as soon as the view is in the container, before text, images,
                // button and video are filled in.
                if (errorListener != null) {
                    errorListener.onAdReady(this);
                }

                TimerUtils.startSection("快手原生展示耗时" + "8");
                // The close view only reports true to cancelListener and logs; it does not remove
                // the ad view from the container itself.
                if (closeView != null) {
                    ViewVisibilityUtils.show(closeView);
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cancelListener != null) {
                                cancelListener.onStateChanged(KsNativeAdProvider.this, true);
                            }
                            Logger.logVerbose(adCode, "快手原生广告", "点击关闭");
                        }
                    });
                }

                String desc;
                TimerUtils.startSection("快手原生展示耗时" + "9");
                List<KsImage> imageList = nativeAd.getImageList();
                TimerUtils.startSection("快手原生展示耗时" + "10");
                // The three image slots take images 0, 1 and 2 in that order. A slot is shown even
                // when the list is too short to fill it: with one image, the left and right views
                // become visible but stay empty.
                if (imageList != null) {
                    if (singeImageView != null) {
                        ViewVisibilityUtils.show(singeImageView);
                        if (imageList.size() >= 1) {
                            KsImage imageData = imageList.get(0);
                            if (imageData != null) {
                                String url = imageData.getImageUrl();
                                Glide.with(activity).load(url).into(singeImageView);
                            }
                        }

                    }
                    if (leftImageView != null) {
                        ViewVisibilityUtils.show(leftImageView);
                        if (imageList.size() >= 2) {
                            KsImage imageData = imageList.get(1);
                            if (imageData != null) {
                                String url = imageData.getImageUrl();
                                Glide.with(activity).load(url).into(leftImageView);
                            }
                        }
                    }
                    if (rightImageView != null) {
                        ViewVisibilityUtils.show(rightImageView);
                        if (imageList.size() >= 3) {
                            KsImage imageData = imageList.get(2);
                            if (imageData != null) {
                                String url = imageData.getImageUrl();
                                Glide.with(activity).load(url).into(rightImageView);
                            }
                        }
                    }
                }
                TimerUtils.startSection("快手原生展示耗时" + "11");
                TimerUtils.startSection("快手原生展示耗时" + "12");
                // The logo view always gets the same drawable, and a PlatformLogoView also
                // receives platform type 3.
                if (logoView != null) {
                    ViewVisibilityUtils.show(logoView);
                    logoView.setImageResource(R.mipmap.gdt_logo);
                    if (logoView instanceof PlatformLogoView) {
                        ((PlatformLogoView) logoView).setPlatformType(3);
                    }
                }


                TimerUtils.startSection("快手原生展示耗时" + "13");
                desc = nativeAd.getAdDescription();
                TimerUtils.startSection("快手原生展示耗时" + "14");
                // A null description leaves descriptionView with the visibility its layout
                // defines. desc is kept because interaction type 2 reuses it as the title.
                if (descriptionView != null && desc != null) {
                    ViewVisibilityUtils.show(descriptionView);
                    descriptionView.setText(desc);
                }

                TimerUtils.startSection("快手原生展示耗时" + "15");
                String actionDescription = nativeAd.getActionDescription();
                TimerUtils.startSection("快手原生展示耗时" + "16");
                // The interaction type picks the title, icon and default button text. Type 1 uses
                // the app name and app icon, type 2 uses the description and hides the icon, and
                // any other type hides the icon and leaves the title untouched.
                switch (nativeAd.getInteractionType()) {
                    // 1: app download ad
                    case 1: {
                        String appName = nativeAd.getAppName();
                        if (titleView != null && appName != null) {
                            ViewVisibilityUtils.show(titleView);
                            titleView.setText(appName);
                        }
                        if (iconView != null) {
                            String icon = nativeAd.getAppIconUrl();
                            // An empty or null icon URL hides the icon view instead of loading
                            // nothing into it.
                            if (!TextUtils.isEmpty(icon)) {
                                ViewVisibilityUtils.show(iconView);
                                Glide.with(activity).load(icon).into(iconView);
                            } else {
                                ViewVisibilityUtils.hide(iconView);
                            }
                        }
                        // Text supplied by the SDK wins; the fallback applies only when it is
                        // null.
                        if (actionDescription == null) {
                            actionDescription = "立即下载";
                        }
                        nativeAd.setDownloadListener(null);
                    }
                    break;
                    case 2: {
                        if (titleView != null && desc != null) {
                            ViewVisibilityUtils.show(titleView);
                            titleView.setText(desc);
                        }
                        if (actionDescription == null) {
                            actionDescription = "立即查看";
                        }
                        ViewVisibilityUtils.hide(iconView);
                        break;
                    }
                    default: {
                        ViewVisibilityUtils.hide(iconView);
                        break;
                    }
                }

                TimerUtils.startSection("快手原生展示耗时" + "17");
                // The button text is set only when actionView is a TextView. With null SDK text,
                // type 1 already holds the download fallback, while types 2 and others reach the
                // else branch, so the button is never left blank.
                if (actionView instanceof TextView) {
                    TextView buttonView = (TextView) actionView;
                    ViewVisibilityUtils.show(buttonView);
                    if (actionDescription != null) {
                        buttonView.setText(actionDescription);
                    } else {
                        buttonView.setText("立即查看");
                    }
                }
                TimerUtils.startSection("快手原生展示耗时" + "18");
                nativeAd.setVideoPlayListener(null);
                TimerUtils.startSection("快手原生展示耗时" + "19");
                // The config built here is carried by VideoAttachTask and used by
                // VideoAttachRunnable when it asks the ad for its video view.
                KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build();
                TimerUtils.startSection("快手原生展示耗时" + "20");
                // the video view is attached later on the UI thread
                new Thread(new VideoAttachTask(this, activity, nativeAd, playConfig, videoContainer)).start();

                TimerUtils.startSection("快手原生展示耗时" + "21");
                final List<View> clickViews = new ArrayList<>();
                // Without secondaryConfig the whole mainView is clickable, the same as the default
                // click area type.
                if (secondaryConfig != null) {
                    // 2: only the material views are clickable, 3: only the button, otherwise the whole ad
                    switch (secondaryConfig.getClickAreaType()) {
                        case 2:
                            if (titleView != null) {
                                clickViews.add(titleView);
                            }
                            if (descriptionView != null) {
                                clickViews.add(descriptionView);
                            }
                            if (actionView != null) {
                                clickViews.add(actionView);
                            }
                            if (singeImageView != null) {
                                clickViews.add(singeImageView);
                            }
                            if (leftImageView != null) {
                                clickViews.add(leftImageView);
                            }
                            if (rightImageView != null) {
                                clickViews.add(rightImageView);
                            }
                            if (logoView != null) {
                                clickViews.add(logoView);
                            }
                            if (iconView != null) {
                                clickViews.add(iconView);
                            }
                            if (videoContainer != null) {
                                clickViews.add(videoContainer);
                            }
                            Logger.logDebug(adCode, "快手原生广告", "仅物料可点击");
                            break;
                        case 3:
                            if (actionView != null) {
                                clickViews.add(actionView);
                            }
                            // In button-only mode, a NativeMediaContainer parent of the video
                            // container is set to intercept; other parents are left as they are.
                            if (videoContainer != null && videoContainer.getParent() instanceof NativeMediaContainer) {
                                ((NativeMediaContainer) videoContainer.getParent()).setIntercept(true);
                            }
                            Logger.logDebug(adCode, "快手原生广告", "仅按钮可点击");
                            break;
                        default:
                            clickViews.add(mainView);
                            break;
                    }
                } else {
                    clickViews.add(mainView);
                }

                TimerUtils.startSection("快手原生展示耗时" + "22");
                if (dataListener != null) {
                    // The data listener receives every looked-up view, including nulls for ids the
                    // layout lacks, plus the click list, before the views are registered with the
                    // SDK.
                    dataListener.onDataReady(new NativeAdViews(adView, mainView, titleView, descriptionView, actionView, singeImageView, leftImageView, rightImageView, logoView, iconView, videoContainer, closeView, clickViews), this);
                }

                TimerUtils.startSection("快手原生展示耗时" + "23");
                // The list is empty only when no matching views exist, for example button-only
                // mode with no action view. Registration is then skipped, and because onAdShown is
                // fired only from this listener, no shown event is reported either.
                if (!clickViews.isEmpty()) {
                    // adView is cast to ViewGroup, so the layout's root element must be a
                    // ViewGroup for rendering to reach this point.
                    nativeAd.registerViewForInteraction((ViewGroup) adView, clickViews, new KsNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, KsNativeAd ad) {
                            if (eventListener != null) {
                                eventListener.onAdClosed(KsNativeAdProvider.this);
                            }
                            Logger.logVerbose(adCode, "快手原生广告", "广告点击", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeAd(ad));
                        }

                        @Override
                        public void onAdShow(KsNativeAd ad) {
                            if (eventListener != null) {
                                eventListener.onAdShown(KsNativeAdProvider.this);
                            }
                            Logger.logVerbose(adCode, "快手原生广告", "广告展示", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeAd(ad));
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                            // Only logs the download dialog request and returns false without
                            // using the passed click listener.
                            Logger.logVerbose(adCode, "快手原生广告", "处理下载弹窗", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeAd(nativeAd));
                            return false;
                        }

                    });
                }
                TimerUtils.startSection("快手原生展示耗时" + "24");
                reportAsync();
                TimerUtils.startSection("快手原生展示耗时" + "25");
            } else {
                if (errorListener != null) {
                    errorListener.onAdError(this, "原生广告布局异常");
                }
            }
            TimerUtils.startSection("快手原生展示耗时" + "end");
            TimerUtils.endSection();
            return;
        }
        // Reached when the activity, the ad or the container is null; nothing has been added to
        // the container in this case.
        Logger.logError(adCode, "快手原生广告", "广告容器不存在,或广告不存在,或context=null");
        if (errorListener != null) {
            errorListener.onAdError(this, "广告容器不存在,或广告不存在,或context=null");
        }
    }

    @Override
    public boolean requestAd(long timeout, long tolerate) {
        Logger.logVerbose(adCode, "快手原生广告", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        KsScene scene = new KsScene.Builder(tolerate).adNum(getPriority()).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadNativeAd(scene, KsNativeAdProvider.this);
        return exchangeResult(false);
    }

    @Override
    public void onError(int errorCode, String msg) {
        // ads is not cleared here, so a list stored by an earlier successful load stays in place
        // after a failed one.
        Logger.logError(adCode, "快手原生广告", "广告错误", AdDisplayUtils.describeAdConfig(adConfig), errorCode, msg);
        exchangeResult(false);
    }


    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // A null or empty list is treated like an error, so ads is only ever assigned a non-empty
        // list.
        if (list != null && !list.isEmpty()) {
            ads = list;
            exchangeResult(true);
        } else {
            Logger.logError(adCode, "快手原生广告", "广告加载成功,但是没有数据", AdDisplayUtils.describeAdConfig(adConfig));
            exchangeResult(false);
        }
    }

    @Override
    public String getSourceName() {
        String sourceName = super.getSourceName();
        KsNativeAd nativeAd = buildAdObject();
        if (nativeAd != null) {
            sourceName = nativeAd.getAppName();
            if (TextUtils.isEmpty(sourceName)) {
                sourceName = nativeAd.getAdDescription();
            }
        }
        return sourceName;
    }

    @Override
    public int getTimeout() {
        return 3;
    }

    @Override
    public int getAdType() {
        return 2003;
    }
}
