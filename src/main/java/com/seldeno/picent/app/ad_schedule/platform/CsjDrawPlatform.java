/*
 * Loads vertical draw video feed ads through the openadsdk SDK and shows one of them in a caller's
 * container. getAdSlot builds the request from the configured width and height and the base
 * class's ad count. requestAd keeps the returned list in drawFeedAds and reports success or
 * failure to the base class through awaitResult. After a successful load, renderAd inflates a
 * layout, fills it from a given ad and registers show and click handling that reports events and
 * forwards them to optional listeners. showDrawAd is an older path that shows the first stored ad
 * in caller-supplied views, so it works only after a successful load.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.adlistener.AdPlatformCallback;
import com.seldeno.picent.app.utils.AdInfoUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.BiCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲draw视频广告
 */
@Deprecated
public class CsjDrawPlatform extends BaseCsjCommonAdPlatform {

    /**
     * Both sizes default to 1080 by 1920 unless the three-argument constructor replaces them. They
     * are passed to setImageAcceptedSize and written to the request log.
     */
    private int width = 1080;
    private int height = 1920;
    /**
     * Stays null until a load returns a non-empty list, and is replaced as a whole on each later
     * successful load. getFirstAd, getAds and showDrawAd read it.
     */
    private List<TTDrawFeedAd> drawFeedAds;

    protected int getHeight() {
        return height;
    }

    protected int getWidth() {
        return width;
    }

    public CsjDrawPlatform(Activity activity) {
        super(activity);
    }

    public CsjDrawPlatform(Activity activity, int width, int height) {
        super(activity);
        this.width = width;
        this.height = height;
    }

    @Override
    protected AdSlot getAdSlot(String adsCode) {
        DebugLog.logInfo("[CsjDrawPlatform:109]:[getAdSlot]---> 穿山甲draw广告", AdInfoUtils.describeConfig(configEntity), "模板广告宽:" + width + " 高:" + height);
        return new AdSlot.Builder()
                .setCodeId(adsCode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setAdCount(getAdCount())
                .build();
    }

    @Override
    protected void requestAd(TTAdNative ttAdNative, AdSlot adSlot) {
        // The request runs asynchronously, and both listener branches end by calling awaitResult,
        // so the base class learns the outcome either way.
        ttAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLog.logWarning("[CsjDrawPlatform:71]:[onError]---> 穿山甲draw广告错误", AdInfoUtils.describeConfig(configEntity), code, message);
                awaitResult(false);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // An empty or null list counts as a failure. drawFeedAds is left untouched, so ads
                // from an earlier load stay readable.
                if (list == null || list.size() == 0) {
                    DebugLog.logWarning("[CsjDrawPlatform:71]:[onDrawFeedAdLoad]---> 穿山甲draw广告错误", AdInfoUtils.describeConfig(configEntity), list);
                    awaitResult(false);
                    return;
                }
                DebugLog.logInfo("[CsjDrawPlatform:82]:[onDrawFeedAdLoad]---> 穿山甲draw广告加载成功", AdInfoUtils.describeConfig(configEntity), list);
                // The list is stored before awaitResult(true), so code that resumes on the success
                // signal can already read it through getFirstAd or getAds.
                drawFeedAds = list;
                awaitResult(true);
            }
        });
    }

    /**
     * Returns null when nothing is loaded, and callers must handle that.
     */
    public TTDrawFeedAd getFirstAd() {
        if (drawFeedAds == null || drawFeedAds.isEmpty()) {
            return null;
        }
        return drawFeedAds.get(0);
    }

    /**
     * 已加载的广告列表, 未加载时返回空列表
     */
    public List<TTDrawFeedAd> getAds() {
        // When ads are loaded, the stored list itself is returned, so a caller that changes it
        // changes what getFirstAd and showDrawAd see. When nothing is loaded, a new empty list is
        // returned on each call.
        return drawFeedAds == null ? new ArrayList<>() : drawFeedAds;
    }

    /**
     * 渲染广告
     * @param context 上下文
     * @param container 广告容器
     * @param drawFeedAd 已经加载的广告实例
     * @param layoutResId 广告样式资源id
     * @param callback 样式加载后回调
     * @param platformListener 广告监听器, 处理广告点击/展示事件
     * @param adPlatformCallback 广告回调, 处理广告关闭
     */
    public void renderAd(Context context, ViewGroup container,
                         TTDrawFeedAd drawFeedAd,
                         @LayoutRes int layoutResId,
                         @Nullable BiCallback<View, BaseAdPlatform> callback,
                         @Nullable AdPlatformListener platformListener,
                         @Nullable AdPlatformCallback adPlatformCallback) {
        // Any missing argument makes the call a silent no-op: nothing is cleared and no callback
        // runs.
        if (context == null || drawFeedAd == null || container == null) {
            return;
        }
        drawFeedAd.setCanInterruptVideoPlay(false);

        // 清空容器
        container.removeAllViews();
        // 加载样式
        View cuadView = LayoutInflater.from(context).inflate(layoutResId, container, false);
        // The callback receives the inflated layout before it is attached or filled, together with
        // this platform, so it can adjust the layout first.
        if (callback != null && cuadView != null) {
            callback.onResult(cuadView, this);
        }
        // The layout is inflated with attachToRoot false. If the callback has already attached it
        // somewhere else, the whole binding below is skipped and the container is left empty.
        if (cuadView != null && cuadView.getParent() == null) {
            // 主容器
            ViewGroup lyNativeAdMain = cuadView.findViewById(R.id.ly_native_ad_main);
            // 标题
            TextView tvNativeAdTitle = cuadView.findViewById(R.id.tv_native_ad_title);
            // 描述
            TextView tvNativeAdDescription = cuadView.findViewById(R.id.tv_native_ad_description);
            // cta
            TextView tvNativeAdButton = cuadView.findViewById(R.id.tv_native_ad_button);
            // 厂商logo
            ImageView ivNativeAdPlatformLogo = cuadView.findViewById(R.id.iv_native_ad_platform_logo);
            // dislike
            View dislike = cuadView.findViewById(R.id.view_csj_native_ad_dislike);
            // 关闭按钮
            View viewNativeAdClose = cuadView.findViewById(R.id.view_native_ad_close);
            // 视频容器
            ViewGroup lyNativeAdVideoContainer = cuadView.findViewById(R.id.ly_native_ad_video_container);

            // 添加
            container.addView(cuadView);

            // 添加关闭回调
            if (viewNativeAdClose != null) {
                // The close button only notifies adPlatformCallback with true and removes no
                // views, so tearing down the layout is the receiver's job.
                viewNativeAdClose.setOnClickListener(v -> {
                    // 广告回调
                    if (adPlatformCallback != null) {
                        adPlatformCallback.onResult(CsjDrawPlatform.this, true);
                    }
                });
            }

            // 厂商logo
            Bitmap logo = drawFeedAd.getAdLogo();
            // Each field is optional. A missing view id or a null value from the ad leaves
            // whatever the layout already shows.
            if (ivNativeAdPlatformLogo != null && logo != null) {
                ivNativeAdPlatformLogo.setImageBitmap(logo);
            }

            // 标题
            String title = drawFeedAd.getTitle();
            if (tvNativeAdTitle != null && title != null) {
                tvNativeAdTitle.setText(title);
            }

            // 描述
            String desc = drawFeedAd.getDescription();
            if (tvNativeAdDescription != null && desc != null) {
                tvNativeAdDescription.setText(desc);
            }

            // 按钮文字
            String cta = drawFeedAd.getButtonText();
            if (tvNativeAdButton != null && cta != null) {
                tvNativeAdButton.setText(cta);
            }

            // 视频
            View adView = drawFeedAd.getAdView();
            // The SDK video view is moved in only when it has no parent, so a view that is still
            // attached to an earlier container is not re-added.
            if (lyNativeAdVideoContainer != null && adView != null && adView.getParent() == null) {
                lyNativeAdVideoContainer.removeAllViews();
                lyNativeAdVideoContainer.addView(adView);
            }

            // 注册
            List<View> clickViewList = new ArrayList<>();
            // The main layout serves as both the click area and the creative area.
            List<View> creativeViewList = new ArrayList<>();
            // If the layout has no ly_native_ad_main, no interaction is registered, so no show or
            // click is ever reported for this render.
            if (lyNativeAdMain != null) {
                clickViewList.add(lyNativeAdMain);
                creativeViewList.add(lyNativeAdMain);

                // dislike may be null when the layout lacks view_csj_native_ad_dislike.
                drawFeedAd.registerViewForInteraction(lyNativeAdMain, clickViewList, creativeViewList, dislike, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // 上报
                        if (ad != null) {
                            // The title and description sent in reports are the values captured at
                            // render time, not values read from the callback's ad.
                            reportClick(context, title, desc, null);
                            reportEventOn(ad);
                        }
                        // 广告监听
                        if (platformListener != null) {
                            platformListener.onClick(getPlatformType());
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        // Creative clicks follow the same path as ordinary clicks, so both kinds
                        // report and notify the listener identically.
                        onAdClicked(view, ad);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // 上报
                        if (ad != null) {
                            reportExposureDetail(context, title, desc, null);
                            reportEventOff(ad);
                        }
                        // 广告监听
                        if (platformListener != null) {
                            platformListener.onShow(getPlatformType());
                        }
                    }
                });
            }
        }
    }

    /**
     * 渲染广告
     * @param container 广告容器
     * @param tvTitle 标题
     * @param tvDesc 描述
     * @param platformListener 广告监听器
     */
    @Deprecated
    public void showDrawAd(ViewGroup container, TextView tvTitle, TextView tvDesc, @Nullable AdPlatformListener platformListener) {
        // Depends on a prior successful load. It always uses the first ad in drawFeedAds and
        // ignores the rest.
        DebugLog.logVerbose("[CsjDrawPlatform:116-setData]:[穿山甲Draw信息流广告]---> ", adsCode, "准备显示");
        if (container == null) {
            // A null container is reported to analytics as well as logged, and then the call
            // returns without touching any ad.
            UmengAnalyticsProxy.reportError(context, "广告容器为null");
            DebugLog.logWarning("[CsjDrawPlatform:113-setData]:[穿山甲Draw信息流广告错误]---> ", adsCode,"container = null");
            return;
        }
        if (drawFeedAds == null || drawFeedAds.isEmpty()) {
            DebugLog.logWarning("[CsjDrawPlatform:117-setData]:[穿山甲Draw信息流广告错误]---> ", adsCode,"TTDrawFeedAd  = null");
            UmengAnalyticsProxy.reportError(context, "穿山甲模板广告对象为 null");
            return;
        }
        // Every loaded ad gets the download activity and a no-op video listener, but only when an
        // activity is present. Only the first ad is shown below.
        for (TTDrawFeedAd dad : drawFeedAds) {
            if (activity != null) {
                dad.setActivityForDownloadApp(activity);
                dad.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                    @Override
                    public void onClickRetry() {

                    }

                    @Override
                    public void onClick() {

                    }
                });
            }
        }
        // 取第一个广告
        TTDrawFeedAd drawFeedAd = drawFeedAds.get(0);
        if (drawFeedAd == null) {
            return;
        }
        // The pause icon is decoded from resources again on each call and passed with a size of
        // 60.
        drawFeedAd.setPauseIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.video_ic_pause), 60);//设置暂停视频播放按钮图标

        // The container is made visible and emptied, so it holds only the SDK video view
        // afterwards.
        ViewKt.setVisible(container);
        //移除视图
        container.removeAllViews();
        //加载视频View
        container.addView(drawFeedAd.getAdView());
        // 设置广告交互监听
        //广告可以被点击的view集合
        List<View> clickViewList = new ArrayList<>();
        // The container is the interaction root, the title is the click area and the description
        // is the creative area.
        clickViewList.add(tvTitle);
        //广告创意区域view集合
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(tvDesc);
        drawFeedAd.registerViewForInteraction(container, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Plain clicks are routed to onAdCreativeClick, so both kinds of click report once
                // in the same way.
                onAdCreativeClick(view, ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                reportEventOn(ad);
                // Unlike renderAd, the title and description here are read from the ad the
                // callback passes in.
                reportClick(context, ad.getTitle(), ad.getDescription(), null);
                if (platformListener != null) {
                    platformListener.onClick(getPlatformType());
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                reportEventOff(ad);
                reportExposureDetail(context, ad.getTitle(), ad.getDescription(), null);
                if (platformListener != null) {
                    platformListener.onShow(getPlatformType());
                }
            }
        });
    }

    @Override
    public int getPlatformType() {
        // Type code 1010 identifies this platform to listeners and in reports.
        return 1010;
    }
}
