/*
 * Wraps a Pangle native template (express) ad request. createAdSlot builds the slot and loadFeedAd
 * sends it. onNativeExpressAdLoad or onError reports the outcome through exchangeResult, and a
 * successful load keeps the list in expressAds. renderExpressAd takes the first loaded ad,
 * attaches an interaction listener and starts SDK rendering. Only when rendering succeeds does it
 * place the rendered view in the caller's container and call onAdReady. When the inherited context
 * is an Activity, it also wires the dislike dialog to stateListener. onRelease destroys every
 * stored ad.
 */
package com.seldeno.ad.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintProperties;

import com.seldeno.ad.adapter.PangleFeedAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.IndexChecks;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲原生模板广告的适配器
 *
 */
public class ExpressAdWrapper extends PangleFeedAdapter implements TTAdNative.NativeExpressAdListener {

    /**
     * Template view size. Only a width of exactly 0 is replaced, by 360, when the slot is built;
     * the height is passed through unchanged.
     */
    private int expressWidth, expressHeight;
    /**
     * Holds the ads from the last non-empty load; null before that.
     */
    private List<TTNativeExpressAd> expressAds;

    public ExpressAdWrapper(Context context, int expressWidth, int expressHeight) {
        super(context);
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
    }


    @Override
    protected AdSlot createAdSlot(String adCode) {
        // Only 0 triggers the 360 default, so a negative width is sent as given. Height gets no
        // default, so 0 reaches the SDK as is.
        if (expressWidth == 0) {
            expressWidth = 360;
        }
        // The image accepted size is fixed at 640x320 regardless of the template size.
        return new AdSlot.Builder()
                .setCodeId(adCode)
                .setSupportDeepLink(true)
                .setAdCount(getPriority())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build();
    }

    @Override
    protected void loadFeedAd(TTAdNative adNative, AdSlot adSlot) {
        Logger.logVerbose(adCode, "穿山甲原生模板广告", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        adNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    public TTNativeExpressAd buildAdObject() {
        if (expressAds == null || expressAds.isEmpty()) {
            return null;
        }
        return expressAds.get(0);
    }

    @Override
    public List<TTNativeExpressAd> createList() {
        // The empty list for null lets renderExpressAd and onRelease iterate before any load
        // without a null check.
        return expressAds == null ? new ArrayList<>() : expressAds;
    }

    /**
     * Renders the first loaded ad. errorListener hears about a missing ad, a null container or a
     * failed SDK render.
     */
    public void renderExpressAd(final ViewGroup container, @Nullable final AdEventListener eventListener, @Nullable final AdStateListener stateListener, final AdErrorListener errorListener) {
        List<TTNativeExpressAd> list = createList();
        if (!IndexChecks.isIndexInBounds(list, 0)) {
            Logger.logError(adCode, "穿山甲模板广告", "第" + 0 + "条广告不存在");
            if (errorListener != null) {
                errorListener.onAdError(this, "第" + 0 + "条广告不存在");
            }
            return;
        }
        TTNativeExpressAd ad = list.get(0);
        if (container == null || ad == null) {
            Logger.logError(adCode, "穿山甲模板广告", "广告容器不存在,或广告对象不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (errorListener != null) {
                errorListener.onAdError(this, "广告容器不存在,或广告不存在");
            }
            return;
        }
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.logDebug(adCode, "穿山甲模板广告", "点击", view, type);
                if (eventListener != null) {
                    eventListener.onAdClosed(ExpressAdWrapper.this);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.logDebug(adCode, "穿山甲模板广告", "展示", view, type);
                if (eventListener != null) {
                    eventListener.onAdShown(ExpressAdWrapper.this);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.logError(adCode, "穿山甲模板广告", "广告渲染失败", view, msg, code);
                if (errorListener != null) {
                    errorListener.onAdError(ExpressAdWrapper.this, "广告渲染失败");
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.logDebug(adCode, "穿山甲模板广告", "渲染成功", view, width, height);
                // Replaces whatever the container held with the rendered view.
                container.removeAllViews();
                container.addView(view);
                //对于约束布局,需要调整下这个view
                if (container instanceof ConstraintLayout) {
                    // In a ConstraintLayout the view is constrained to all four parent edges with
                    // zero margins, which centres it when it is smaller than the container.
                    new ConstraintProperties(view)
                            .connect(ConstraintProperties.START, ConstraintProperties.PARENT_ID, ConstraintProperties.START, 0)
                            .connect(ConstraintProperties.TOP, ConstraintProperties.PARENT_ID, ConstraintProperties.TOP, 0)
                            .connect(ConstraintProperties.END, ConstraintProperties.PARENT_ID, ConstraintProperties.END, 0)
                            .connect(ConstraintProperties.BOTTOM, ConstraintProperties.PARENT_ID, ConstraintProperties.BOTTOM, 0)
                            .apply();
                } else if (container instanceof FrameLayout) {
                    // In a FrameLayout, the params created by addView are given centre gravity;
                    // other container types keep their default placement.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER;
                }
                if (errorListener != null) {
                    // A successful render is the only path in this method that calls onAdReady.
                    errorListener.onAdReady(ExpressAdWrapper.this);
                }
            }
        });
        ad.render();
        //接受dislike回调,如果是activity,这个可以做
        if (context instanceof Activity) {
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    Logger.logVerbose(adCode, "穿山甲模板广告", "不喜欢弹窗选择", AdDisplayUtils.describeAdConfig(adConfig), position, value, enforce);
                    if (stateListener != null) {
                        // Choosing a dislike reason reports a state change with true; cancelling
                        // only logs.
                        stateListener.onStateChanged(ExpressAdWrapper.this, true);
                    }
                }

                @Override
                public void onCancel() {
                    Logger.logVerbose(adCode, "穿山甲模板广告", "不喜欢弹窗取消", AdDisplayUtils.describeAdConfig(adConfig));
                }
            });
        }

        // Called right after render() is started, without waiting for the render result.
        reportAsync();
    }

    @Override
    public void onRelease() {
        // Destroys each loaded ad. The list is not cleared, so expressAds still refers to the
        // destroyed ads.
        for (TTNativeExpressAd ad : createList()) {
            ad.destroy();
        }
    }

    @Override
    public void onError(int code, String msg) {
        Logger.logError(adCode, "穿山甲原生模板广告", "广告错误", AdDisplayUtils.describeAdConfig(adConfig), code, msg);
        exchangeResult(false);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty result counts as a failure and keeps any earlier list.
        if (list == null || list.size() == 0) {
            Logger.logError(adCode, "穿山甲原生模板广告", "加载广告成功但是没有数据", AdDisplayUtils.describeAdConfig(adConfig), list);
            exchangeResult(false);
            return;
        }
        expressAds = list;
        exchangeResult(true);
    }

    @Override
    public int getTimeout() {
        return 6;
    }

    @Override
    public int getAdType() {
        return 1006;
    }
}
