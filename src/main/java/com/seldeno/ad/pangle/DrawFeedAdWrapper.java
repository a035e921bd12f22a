/*
 * Wraps a Pangle draw-feed ad request. createAdSlot builds the slot and loadFeedAd sends it with
 * this object as the listener. onDrawFeedAdLoad or onError then reports success or failure through
 * exchangeResult, and a successful load keeps the returned list in drawAds. buildAdObject,
 * createList, renderInto and getSourceName all read drawAds, and in this class only the first
 * entry is rendered or read, so renderInto is meant to run after a successful load. renderInto
 * inflates the caller's layout and fills whichever known views it contains. It then picks the
 * clickable views from secondaryConfig and registers them with the SDK, which forwards show, click
 * and close events to the supplied listeners.
 */
package com.seldeno.ad.pangle;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.seldeno.ad.R;
import com.seldeno.ad.adapter.PangleFeedAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.IndexChecks;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.helper.ViewVisibilityUtils;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.ad.widget.NativeMediaContainer;
import com.seldeno.ad.widget.PlatformLogoView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * draw广告的适配器
 *
 */
public class DrawFeedAdWrapper extends PangleFeedAdapter implements TTAdNative.DrawFeedAdListener {

    /**
     * Holds the ads from the last successful load. It stays null until then, and createList
     * substitutes an empty list for null.
     */
    private List<TTDrawFeedAd> drawAds;

    /**
     * Requested image size; createAdSlot replaces a non-positive value with its default and writes
     * it back to the field.
     */
    private int adWidth, adHeight;

    public DrawFeedAdWrapper(Context context, int adWidth, int adHeight) {
        super(context);
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    @Override
    protected AdSlot createAdSlot(String adCode) {
        // A non-positive size falls back to 1080 by 1900, so a caller passing 0 and -1 gets
        // 1080x1900. The fields are overwritten, so later slots and the log line reuse the
        // defaults.
        if (adWidth <= 0) {
            adWidth = 1080;
        }
        if (adHeight <= 0) {
            adHeight = 1900;
        }
        Logger.logDebug(this.adCode, "穿山甲draw广告", AdDisplayUtils.describeAdConfig(adConfig), "模板广告宽:" + adWidth + " 高:" + adHeight);
        // The ad count comes from getPriority, so the number of ads requested follows that
        // inherited value.
        return new AdSlot.Builder()
                .setCodeId(adCode)
                .setImageAcceptedSize(adWidth, adHeight)
                .setAdCount(getPriority())
                .build();
    }

    @Override
    protected void loadFeedAd(TTAdNative adNative, AdSlot adSlot) {
        Logger.logVerbose(adCode, "穿山甲draw广告", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        adNative.loadDrawFeedAd(adSlot, this);
    }

    @Override
    public TTDrawFeedAd buildAdObject() {
        // Returns the first loaded ad, or null before any load or after an empty one.
        if (drawAds == null || drawAds.isEmpty()) {
            return null;
        }
        return drawAds.get(0);
    }

    @Override
    public List<TTDrawFeedAd> createList() {
        // Returns the stored list itself rather than a copy, so changes made by callers affect
        // this wrapper. The empty list for null lets callers iterate without a null check.
        return drawAds == null ? new ArrayList<>() : drawAds;
    }

    /**
     * Renders the first loaded ad into drawAdContainer using layoutId. The layout may omit any of
     * the known view ids, and each missing view is skipped. errorListener gets onAdError when
     * there is no ad or an argument is null, and onAdReady as soon as the inflated layout is
     * attached.
     */
    public void renderInto(Context context, ViewGroup drawAdContainer, @LayoutRes int layoutId, @Nullable AdDataListener dataListener, @Nullable AdEventListener eventListener, @Nullable AdStateListener stateListener, AdErrorListener errorListener) {
        List<TTDrawFeedAd> list = createList();
        // Checking index 0 makes an unloaded or empty list end here with an error instead of an
        // IndexOutOfBoundsException.
        if (!IndexChecks.isIndexInBounds(list, 0)) {
            Logger.logError(adCode, "穿山甲原生广告", "第" + 0 + "条广告不存在");
            if (errorListener != null) {
                errorListener.onAdError(this, "第" + 0 + "条广告不存在");
            }
            return;
        }
        TTDrawFeedAd ad = list.get(0);
        if (context == null || ad == null || drawAdContainer == null) {
            Logger.logError(adCode, "穿山甲draw广告", "广告容器不存在,或广告对象不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (errorListener != null) {
                errorListener.onAdError(this, "广告容器不存在,或广告对象不存在");
            }
        } else {
            ad.setCanInterruptVideoPlay(false);
            // Clears anything a previous render left in the container, so only this ad's layout
            // remains.
            drawAdContainer.removeAllViews();
            // Inflating with attachToRoot false uses the container only for layout params and
            // leaves rootView unattached, so the view lookups run before it is added below.
            View rootView = LayoutInflater.from(context).inflate(layoutId, drawAdContainer, false);
            // If this check fails, nothing is shown and no listener is told, but reportAsync still
            // runs.
            if (rootView != null && rootView.getParent() == null) {
                ViewGroup mainView = rootView.findViewById(R.id.ly_native_ad_main);
                TextView adTitleView = rootView.findViewById(R.id.tv_native_ad_title);
                TextView adDescView = rootView.findViewById(R.id.tv_native_ad_description);
                View actionView = rootView.findViewById(R.id.tv_native_ad_button);
                ImageView adLogoView = rootView.findViewById(R.id.iv_native_ad_platform_logo);
                View closeView = rootView.findViewById(R.id.view_native_ad_close);
                ViewGroup videoContainer = rootView.findViewById(R.id.ly_native_ad_video_container);
                drawAdContainer.addView(rootView);
                if (errorListener != null) {
                    // onAdReady fires right after attaching, before the text, images and vendor
                    // view are filled in.
                    errorListener.onAdReady(this);
                }
                //App下载图标/广告来源
                Bitmap adLogoBmp = ad.getAdLogo();
                // Each field below is filled and shown only when both its view and its data exist;
                // otherwise the view keeps the visibility the layout gave it.
                if (adLogoView != null && adLogoBmp != null) {
                    ViewVisibilityUtils.show(adLogoView);
                    adLogoView.setImageBitmap(adLogoBmp);
                    // Only a PlatformLogoView gets platform type 2; a plain ImageView just shows
                    // the bitmap.
                    if (adLogoView instanceof PlatformLogoView) {
                        ((PlatformLogoView) adLogoView).setPlatformType(2);
                    }
                }
                //标题
                String adTitle = ad.getTitle();
                if (adTitleView != null && adTitle != null) {
                    ViewVisibilityUtils.show(adTitleView);
                    adTitleView.setText(adTitle);
                }
                //描述
                String adDescString = ad.getDescription();
                if (adDescView != null && adDescString != null) {
                    ViewVisibilityUtils.show(adDescView);
                    adDescView.setText(adDescString);
                }
                //行动按钮
                if (actionView instanceof TextView) {
                    String ctaString = ad.getButtonText();
                    if (ctaString != null) {
                        ViewVisibilityUtils.show(actionView);
                        ((TextView) actionView).setText(ctaString);
                    }
                }
                //放到container中
                View vendorView = ad.getAdView();
                // The SDK's ad view is added only when it has no parent, because Android throws
                // IllegalStateException when adding a view that already has one. On a second
                // render of the same ad, that view still sits in the previous layout's container,
                // so the new video container stays as inflated.
                if (videoContainer != null && vendorView != null && vendorView.getParent() == null) {
                    ViewVisibilityUtils.show(videoContainer);
                    videoContainer.removeAllViews();
                    videoContainer.addView(vendorView);
                }
                //关闭按钮
                if (closeView != null) {
                    ViewVisibilityUtils.show(closeView);
                    // Tapping close reports a state change with true to stateListener; the layout
                    // itself is not removed here.
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (stateListener != null) {
                                stateListener.onStateChanged(DrawFeedAdWrapper.this, true);
                            }
                        }
                    });
                }
                // Collects the views handed to the SDK as clickable; which ones depends on the
                // click-area type in secondaryConfig.
                List<View> clickViews = new ArrayList<>();
                if (secondaryConfig != null) {
                    //点击区域: 2 仅物料可点击, 3 仅按钮可点击, 其他为整个广告布局可点击
                    switch (secondaryConfig.getClickAreaType()) {
                        // Any other area type, for example 1, makes the whole main layout
                        // clickable. If the layout lacks the main id, mainView is null and the
                        // registration below is skipped.
                        default: {
                            clickViews.add(mainView);
                            break;
                        }
                        case 2: {
                            if (adTitleView != null) {
                                clickViews.add(adTitleView);
                            }
                            if (adDescView != null) {
                                clickViews.add(adDescView);
                            }
                            if (actionView != null) {
                                clickViews.add(actionView);
                            }
                            if (adLogoView != null) {
                                clickViews.add(adLogoView);
                            }
                            if (videoContainer != null) {
                                clickViews.add(videoContainer);
                            }
                            Logger.logDebug(adCode, "穿山甲draw广告", "仅物料可点击");
                            break;
                        }
                        case 3: {
                            if (actionView != null) {
                                clickViews.add(actionView);
                            }
                            // For button-only clicks, a NativeMediaContainer parent of the video
                            // container also gets setIntercept(true).
                            if (videoContainer != null && videoContainer.getParent() instanceof NativeMediaContainer) {
                                ((NativeMediaContainer) videoContainer.getParent()).setIntercept(true);
                            }
                            Logger.logDebug(adCode, "穿山甲draw广告", "仅按钮可点击");
                            break;
                        }
                    }
                } else {
                    // Without a secondary config the whole main layout is clickable, as in the
                    // default case.
                    clickViews.add(mainView);
                }
                if (dataListener != null) {
                    // The data listener receives every resolved view plus the click list before
                    // SDK registration happens.
                    dataListener.onDataReady(new NativeAdViews(rootView, mainView, adTitleView, adDescView, actionView, adLogoView, videoContainer, closeView, clickViews), this);
                }
                // Registration needs a main view and at least one clickable view; without it no
                // show or click events reach eventListener.
                if (mainView != null && !clickViews.isEmpty()) {
                    // The same list is passed as both the normal and the creative click views.
                    ad.registerViewForInteraction(mainView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (eventListener != null) {
                                eventListener.onAdClosed(DrawFeedAdWrapper.this);
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            // Creative clicks are routed to the same handler as normal clicks.
                            onAdClicked(view, ad);
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (eventListener != null) {
                                eventListener.onAdShown(DrawFeedAdWrapper.this);
                            }
                        }
                    });
                }
            }
            // Runs whenever the ad and arguments were valid, whether or not the layout could be
            // attached.
            reportAsync();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (drawAds != null) {
            for (TTDrawFeedAd ad : drawAds) {

            }
        }
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
        // A null or empty result counts as a failed load and leaves drawAds unchanged, so an
        // earlier list stays in place.
        if (list == null || list.size() == 0) {
            Logger.logError(adCode, "穿山甲draw广告", "加载成功,但是没有数据", AdDisplayUtils.describeAdConfig(adConfig), list);
            exchangeResult(false);
        } else {
            Logger.logDebug(adCode, "穿山甲draw广告", "加载成功", AdDisplayUtils.describeAdConfig(adConfig), list);
            drawAds = list;
            exchangeResult(true);
        }
    }

    @Override
    public void onError(int code, String msg) {
        Logger.logError(adCode, "穿山甲draw广告", "请求广告错误", AdDisplayUtils.describeAdConfig(adConfig), code, msg);
        // Request errors are reported as a failed load.
        exchangeResult(false);
    }

    @Override
    public int getTimeout() {
        return 10;
    }

    @Override
    public String getSourceName() {
        // The source name is the first ad's title, or its description when the title is null or
        // empty. Without an ad it falls back to the inherited name.
        TTNativeAd ad = buildAdObject();
        if (ad != null) {
            String title = ad.getTitle();
            return TextUtils.isEmpty(title) ? ad.getDescription() : title;
        }
        return super.getSourceName();
    }

    @Override
    public int getAdType() {
        return 1010;
    }
}
