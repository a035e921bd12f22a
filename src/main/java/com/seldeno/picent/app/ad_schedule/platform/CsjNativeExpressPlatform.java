/*
 * Wraps an openadsdk template ("native express") ad. getAdSlot builds the request from the
 * configured count and template size, and requestAd stores the returned list and passes the
 * outcome to awaitResult. renderAd or bindAd later attach listeners to an ad, render it and place
 * the rendered view in a container. The ads list is shared by getFirstAd, getAds, destroyAd and
 * renderAd, so rendering only has an ad after a successful load. Clicks and shows feed the
 * reporting helpers and an optional AdInteractionListener, and a dislike callback is set when the
 * container's context is an Activity.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.AdConfigUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import lib.log.core.Logger;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * des:穿山甲模板广告
 */
@Deprecated
public class CsjNativeExpressPlatform extends BaseCsjCommonAdPlatform {
    /**
     * Template width and height go to setExpressViewAcceptedSize; the one-argument constructor
     * keeps 360 by 0.
     */
    private int width = 360;//穿山甲模板广告的宽度
    private int height = 0;//穿山甲模板广告的高度
    /**
     * Assigned only when a load returns a non-empty list, and null before that.
     */
    private List<TTNativeExpressAd> ads;


    public CsjNativeExpressPlatform(Activity context){
        super(context);
    }

    public CsjNativeExpressPlatform(Activity context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    /**
     * Returns null when nothing has loaded or the list is empty, so callers must check.
     */
    public TTNativeExpressAd getFirstAd(){
        if (ads == null || ads.isEmpty()) {
            return null;
        }

        return ads.get(0);
    }


    public List<TTNativeExpressAd> getAds(){
        // Never returns null, so before a load, loops such as destroyAd run zero times; the empty
        // list is new on each call and is not stored.
        return ads == null ? new ArrayList<TTNativeExpressAd>() : ads;
    }

    @Override
    public void destroyAd() {
        // Calls destroy on every loaded ad, but the list itself is not cleared.
        for (TTNativeExpressAd ad : getAds()) {
            ad.destroy();
        }
    }

    @Override
    protected void requestAd(TTAdNative ttAdNative, AdSlot adslot) {
        // Both callbacks end in awaitResult: false for an error or a null or empty list, and true
        // once the list is stored.
        ttAdNative.loadNativeExpressAd(adslot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("[CsjNativeExpressPlatform:73]:[onError]---> 穿山甲原生模板广告错误", AdConfigUtils.getAdInfo(adConfig), code, message);
                awaitResult(false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    Logger.e("[CsjNativeExpressPlatform:79]:[onNativeExpressAdLoad]---> 穿山甲原生模板广告错误", AdConfigUtils.getAdInfo(adConfig), list);
                    awaitResult(false);
                }else {
                    // The list is stored before awaitResult(true), so the ads are in place when
                    // the result is reported.
                    ads = list;
                    awaitResult(true);
                }
            }
        });
    }

    @Override
    protected AdSlot getAdSlot(String codeId) {
        Logger.d("[CsjNativeExpressPlatform:92-getAdSlot]:[" + tag + "]---> ", tag, "模板广告宽高:" + getWidth() + " " + getHeight());

        // The ad count comes from the config and the template size from getWidth and getHeight,
        // which subclasses may override; the image size is fixed at 640 by 320.
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adConfig.getAdCount())
                .setExpressViewAcceptedSize(getWidth(), getHeight())
                .setImageAcceptedSize(640, 320)
                .build();
    }

    protected int getWidth() {
        return width;
    }

    protected int getHeight() {
        return height;
    }

    @Override
    public int getPlatformType() {
        // Fixed platform code for this class; the library-based native class returns 103.
        return 106;
    }


    /**
     * 绑定广告数据
     * @param container 展示的广告容器
     * @param callback 不喜欢回调
     * @param listener 广告平台回调
     */
    @Deprecated
    public void renderAd(final ViewGroup container, TTAdDislike.DislikeInteractionCallback callback, final AdInteractionListener listener) {
        Logger.i("[CsjNativeExpressPlatform:116-setData]:[穿山甲原生模板广告]---> ", tag, "准备显示");

        // A null container or a missing ad is reported to analytics and ends the call before any
        // listener is set.
        if (container == null) {
            UmengAnalyticsProxy.reportError(activity, "广告容器为null");
            Logger.e("[CsjNativeExpressPlatform:113-setData]:[穿山甲原生模板广告错误]---> ", tag, "container = null");
            return;
        }

        final TTNativeExpressAd ttNativeExpressAd = getFirstAd();
        if (ttNativeExpressAd == null) {
            Logger.e("[CsjNativeExpressPlatform:117-setData]:[穿山甲原生模板广告错误]---> ", tag, "ttNativeExpressAd = null");
            UmengAnalyticsProxy.reportError(activity, "穿山甲模板广告对象为 null");
            return;
        }

        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.i("[CsjNativeExpressPlatform:128-onAdClicked]:[穿山甲原生模板广告]---> ", tag, "点击 ", type);
                // On click, in order: reportEventOn, the click report, then the listener with
                // getAdTypeId().
                reportEventOn(null);

                reportClick(activity, null, null, null);

                if (listener != null) listener.onAdClick(getAdTypeId());
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.i("[CsjNativeExpressPlatform:134-onAdShow]:[穿山甲原生模板广告]---> ", tag, "展示 ", type);
                // onAdShow only reports; listener.onAdShow waits for onRenderSuccess, after the
                // view is in the container.
                reportEventOff(null);

                reportExposureDetail(activity, null, null, null);


            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.e("[CsjNativeExpressPlatform:140-onRenderFail]:[穿山甲原生模板广告]---> ", tag, "渲染失败 " + code + " " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.i("[CsjNativeExpressPlatform:145-onRenderSuccess]:[穿山甲原生模板广告]---> ", tag, "渲染成功 ", "width:" + width, "height:" + height);
                // The container is made visible and cleared before the rendered view is added, so
                // it holds just this template view.
                ViewKt.setVisible(container);
                container.removeAllViews();
                container.addView(view);

                if (listener != null) listener.onAdShow(getAdTypeId());
            }
        });

        // An exception from render is logged and sent to analytics instead of reaching the caller.
        try {
            ttNativeExpressAd.render();
            Logger.i("[CsjNativeExpressPlatform:175-setData]:[穿山甲原生模板广告]---> ", tag, "渲染");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("[CsjNativeExpressPlatform:178-setData]:[穿山甲原生模板广告]---> ", tag, "渲染错误: " + e);
            UmengAnalyticsProxy.reportError(activity, e);
        }

        // The dislike callback is set after render, and only when one was given and the
        // container's context is an Activity.
        if (callback != null && container.getContext() instanceof Activity) ttNativeExpressAd.setDislikeCallback((Activity) container.getContext(), callback);
    }

    /**
     * 绑定广告数据
     * @param ttNativeExpressAd ad对象
     * @param container 展示的广告容器
     * @param callback 不喜欢回调
     * @param listener 广告平台回调
     */
    public void bindAd(TTNativeExpressAd ttNativeExpressAd, final ViewGroup container, final AdInteractionListener listener, final TTAdDislike.DislikeInteractionCallback callback) {
        // Unlike renderAd, null arguments return silently, and the caller chooses which ad to
        // bind.
        if (container == null || ttNativeExpressAd == null) return;

        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.d("[CsjNativeExpressPlatform:187]:[onAdClicked]---> 穿山甲模板广告点击", view, type);
                // Here a click uses onAdClick and reportEventOn, and a show uses reportExposure
                // and reportEventOff and notifies the listener at show time rather than after
                // rendering.
                onAdClick(view.getContext());

                reportEventOn(null);

                if (listener != null) listener.onAdClick(getAdTypeId());
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.d("[CsjNativeExpressPlatform:196]:[onAdShow]---> 穿山甲模板广告展示", view, type);
                reportExposure(view.getContext());

                reportEventOff(null);

                if (listener != null) listener.onAdShow(getAdTypeId());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.e("[CsjNativeExpressPlatform:205]:[onRenderFail]---> 穿山甲模板广告渲染失败", view, msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.d("[CsjNativeExpressPlatform:212]:[onRenderSuccess]---> 穿山甲模板广告渲染成功", view, width, height);
                // Visibility is not changed here; the container keeps whatever visibility it
                // already had.
                container.removeAllViews();
                container.addView(view);
            }
        });

        ttNativeExpressAd.render();

        Context context = container.getContext();
        if (context instanceof Activity){
            // For an Activity context a wrapping dislike callback is always set. It logs
            // onSelected, onCancel and onRefuse and forwards them to callback when present; onShow
            // is not forwarded.
            ttNativeExpressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value) {
                    Logger.d("[CsjNativeExpressPlatform:235]:[onSelected]---> 穿山甲模板广告选择", AdConfigUtils.getAdInfo(adConfig), position, value);

                    if (callback != null) callback.onSelected(position, value);
                }

                @Override
                public void onCancel() {
                    Logger.d("[CsjNativeExpressPlatform:235]:[onCancel]---> 穿山甲模板广告取消", AdConfigUtils.getAdInfo(adConfig));

                    if (callback != null) callback.onCancel();
                }

                @Override
                public void onRefuse() {
                    Logger.d("[CsjNativeExpressPlatform:235]:[onRefuse]---> 穿山甲模板广告拒绝", AdConfigUtils.getAdInfo(adConfig));

                    if (callback != null) callback.onRefuse();
                }
            });
        }
    }

}
