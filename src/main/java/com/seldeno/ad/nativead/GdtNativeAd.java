/*
 * Wraps the Tencent GDT unified native ad SDK as one ad-source adapter. requestAd asks the SDK for
 * ads, and the SDK answers through onADLoaded or onNoAD, which store the list and report the
 * outcome through exchangeResult. showAd later inflates the caller's layout, fills its views from
 * the first stored ad, picks the clickable views and hands them to the caller. Binding the ad and
 * its video to those views is posted back to the UI thread from a short-lived worker thread.
 * onPause, onResume and onRelease apply the matching SDK video and lifecycle calls to every stored
 * ad.
 */
package com.seldeno.ad.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.seldeno.ad.R;
import com.seldeno.ad.adapter.ContextTierAdapter;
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
import com.seldeno.ad.widget.GdtNativeContainer;
import com.seldeno.ad.widget.NativeMediaContainer;
import com.seldeno.ad.widget.PlatformLogoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明: 广点通原生广告
 */
public class GdtNativeAd extends ContextTierAdapter implements NativeADUnifiedListener {

    /**
     * 广点通原生广告
     */
    private List<NativeUnifiedADData> ads;

    public GdtNativeAd(Context context) {
        super(context);
    }

    /**
     * Returns the first stored ad, or null when nothing has loaded yet or the SDK returned an
     * empty list.
     */
    @Override
    public NativeUnifiedADData buildAdObject() {
        if (ads != null && !ads.isEmpty()) {
            return ads.get(0);
        }
        return null;
    }

    /**
     * Returns the stored list itself, not a copy, so callers never get null; before any load it is
     * a new empty list.
     */
    @Override
    public List<NativeUnifiedADData> createList() {
        if (ads == null) {
            return new ArrayList<>();
        } else {
            return ads;
        }
    }

    /**
     * Returns -1 for a null ad so callers can tell that case apart from any SDK pattern value.
     */
    public int getPatternType(NativeUnifiedADData ad) {
        if (ad == null) return -1;
        return ad.getAdPatternType();
    }

    /**
     * Renders the first loaded ad into adContainer using the given layout. Each view is looked up
     * by a fixed id and any missing one is skipped, so a layout may leave out any part. The
     * TimerUtils sections mark checkpoints named "start", "1" to "23" and "end" under one prefix.
     * Early failures (layout 0, no ad, null context or container) report through errorListener and
     * return before anything is added to the container.
     */
    public void showAd(Activity context, ViewGroup adContainer, @LayoutRes int layout, @Nullable AdDataListener dataCallback, @Nullable AdEventListener eventListener, @Nullable AdStateListener stateListener, @Nullable AdErrorListener errorListener) {
        TimerUtils.startSection("广点通原生展示耗时" + "start");

        //1.初始化相关元素准备
        if (layout == 0) {
            if (errorListener != null) {
                errorListener.onAdError(this, "原生广告布局layout未设置");
            }
            return;
        }

        // The list is read through createList, so an unloaded adapter reaches the bounds check
        // below with an empty list instead of null.
        List<NativeUnifiedADData> ads = createList();
        TimerUtils.startSection("广点通原生展示耗时" + "1");
        if (!IndexChecks.isIndexInBounds(ads, 0)) {
            String message = "第" + 0 + "条广告不存在";
            Logger.logError(adCode, "广点通原生广告", message);
            if (errorListener != null) {
                errorListener.onAdError(this, message);
            }
            return;
        }
        TimerUtils.startSection("广点通原生展示耗时" + "2");
        // Only index 0 is ever shown; further ads in the list are left untouched here but still
        // take part in pause, resume and release.
        final NativeUnifiedADData ad = ads.get(0);
        //2.填充并渲染广告
        if (context == null || ad == null || adContainer == null) {
            Logger.logError(adCode, "广点通原生广告", "广告容器不存在,或广告不存在,或context=null");
            if (errorListener != null) {
                errorListener.onAdError(this, "广告容器不存在,或广告不存在,或context=null");
            }
            return;
        }
        TimerUtils.startSection("广点通原生展示耗时" + "3");
        // Clears the container first so that repeated calls replace the previous ad rather than
        // stacking wrappers.
        adContainer.removeAllViews();
        TimerUtils.startSection("广点通原生展示耗时" + "4");
        GdtNativeContainer wrapper = new GdtNativeContainer(context);
        TimerUtils.startSection("广点通原生展示耗时" + "5");

        // Inflating with the wrapper as parent and attachToRoot false applies the layout's own
        // layout params, and the view is then added by hand just below.
        View adView = LayoutInflater.from(context).inflate(layout, wrapper, false);
        TimerUtils.startSection("广点通原生展示耗时" + "6");

        wrapper.addView(adView);
        TimerUtils.startSection("广点通原生展示耗时" + "7");

        adContainer.addView(wrapper);
        TimerUtils.startSection("广点通原生展示耗时" + "8");
        // onAdReady fires once the wrapper is in the container, before any view is filled or
        // bound.
        if (errorListener != null) {
            errorListener.onAdReady(this);
        }
        TimerUtils.startSection("广点通原生展示耗时" + "9");
        // The branch below fills every found view, works out the clickable views, reports them,
        // starts binding and installs the SDK event listener, in that order.
        if (adView != null) {

            ViewGroup mainContainer = adView.findViewById(R.id.ly_native_ad_main);
            TextView title = adView.findViewById(R.id.tv_native_ad_title);
            TextView description = adView.findViewById(R.id.tv_native_ad_description);
            View cts = adView.findViewById(R.id.tv_native_ad_button);
            ImageView image = adView.findViewById(R.id.iv_native_ad_image);
            ImageView image2 = adView.findViewById(R.id.iv_native_ad_image2);
            ImageView image3 = adView.findViewById(R.id.iv_native_ad_image3);
            ImageView appIcon = adView.findViewById(R.id.iv_native_ad_platform_logo);
            ImageView icon = adView.findViewById(R.id.iv_native_ad_icon);
            MediaView media = adView.findViewById(R.id.mv_native_ad_video);
            View adClose = adView.findViewById(R.id.view_native_ad_close);

            TimerUtils.startSection("广点通原生展示耗时" + "10");
            //隐藏视频容器
            ViewGroup videoContainer = adView.findViewById(R.id.ly_native_ad_video_container);
            ViewVisibilityUtils.hide(videoContainer);

            //关闭
            if (adClose != null) {
                ViewVisibilityUtils.show(adClose);
                // The close view reports through stateListener with true and does not itself
                // remove the ad or the wrapper.
                adClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (stateListener != null) {
                            stateListener.onStateChanged(GdtNativeAd.this, true);
                        }
                        Logger.logVerbose(adCode, "广点通原生广告", "广告点击");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            //标题
            String ad_title = ad.getTitle();
            // The title view is only made visible when the ad has a non-null title; otherwise it
            // keeps whatever visibility the layout gave it.
            if (title != null && ad_title != null) {
                ViewVisibilityUtils.show(title);
                title.setText(ad_title);
            }
            TimerUtils.startSection("广点通原生展示耗时" + "11");
            //说明
            String ad_description = ad.getDesc();
            // Unlike the title, the description view is shown even when getDesc returns null,
            // which leaves it showing empty text.
            if (description != null) {
                ViewVisibilityUtils.show(description);
                description.setText(ad_description);
            }
            TimerUtils.startSection("广点通原生展示耗时" + "12");
            //大图 图集
            String imageUrl = ad.getImgUrl();
            List<String> imgUrls = ad.getImgList();
            TimerUtils.startSection("广点通原生展示耗时" + "13");
            // A single large image URL wins; the image list is only used when getImgUrl is null.
            // With a list of two URLs, image and image2 are loaded and image3 is left alone.
            if (imageUrl != null) {   //大图
                if (image != null) {
                    ViewVisibilityUtils.show(image);
                    Glide.with(context)
                            .load(imageUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide go on to its own error handling
                                    // after logging.
                                    Logger.logError(adCode, "广点通原生广告", "加载图片错误", e);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(image);
                }
            } else if (imgUrls != null) {
                if (image != null && imgUrls.size() >= 1) { //多图1
                    ViewVisibilityUtils.show(image);
                    Glide.with(context)
                            .load(imgUrls.get(0))
                            .into(image);

                }
                if (image2 != null && imgUrls.size() >= 2) {    //多图2
                    ViewVisibilityUtils.show(image2);
                    Glide.with(context)
                            .load(imgUrls.get(1))
                            .into(image2);
                }
                if (image3 != null && imgUrls.size() >= 3) {   //多图3
                    ViewVisibilityUtils.show(image3);
                    Glide.with(context)
                            .load(imgUrls.get(2))
                            .into(image3);
                }
            }
            TimerUtils.startSection("广点通原生展示耗时" + "14");
            //图标
            if (icon != null) {
                String iconUrl = ad.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    ViewVisibilityUtils.show(icon);
                    Glide.with(context).load(iconUrl).into(icon);
                } else {
                    ViewVisibilityUtils.hide(icon);
                }
            }
            TimerUtils.startSection("广点通原生展示耗时" + "15");
            //平台logo，使用广点通的logo
            if (appIcon != null) {
                // The logo view always shows the bundled GDT logo; a PlatformLogoView also
                // receives platform type 1.
                ViewVisibilityUtils.show(appIcon);
                appIcon.setImageResource(R.mipmap.gdt_logo);
                if (appIcon instanceof PlatformLogoView) {
                    ((PlatformLogoView) appIcon).setPlatformType(1);
                }
            }
            TimerUtils.startSection("广点通原生展示耗时" + "16");
            //按钮
            if (cts instanceof TextView) {
                TextView ctsView = (TextView) cts;
                ViewVisibilityUtils.show(cts);
                if (ad.isAppAd()) {
                    if (ad.getAppStatus() == 1) {
                        ctsView.setText("点击打开");
                    } else {
                        ctsView.setText("点击下载");
                    }
                } else {
                    ctsView.setText("点击查看");
                }
            }
            TimerUtils.startSection("广点通原生展示耗时" + "17");

            //多媒体  GDT的视频
            if (ad.getAdPatternType() != 2) {
                // Any pattern type other than 2 is laid out as image and text: all three image
                // views are shown even if no URL was loaded into them, and the media view is made
                // invisible. Pattern type 2 does the reverse and starts the video.
                ViewVisibilityUtils.makeInvisible(media);
                ViewVisibilityUtils.show(image);
                ViewVisibilityUtils.show(image2);
                ViewVisibilityUtils.show(image3);
                Logger.logVerbose(adCode, "广点通原生广告", "当前是图文广告", imageUrl, imgUrls);
            } else {
                ViewVisibilityUtils.makeInvisible(image);
                ViewVisibilityUtils.makeInvisible(image2);
                ViewVisibilityUtils.makeInvisible(image3);
                ViewVisibilityUtils.show(media);
                Logger.logVerbose(adCode, "广点通原生广告", "当前是视频广告");
                ad.startVideo();
            }
            TimerUtils.startSection("广点通原生展示耗时" + "18");
            //响应点击的view
            List<View> clviews = new ArrayList<>();
            // The click area type from secondaryConfig selects which views go into clviews;
            // without a secondaryConfig, and for any type other than 2 or 3, the whole main
            // container is the click target.
            if (secondaryConfig != null) {
                int clickType = this.secondaryConfig.getClickAreaType();
                switch (clickType) {
                    default: //整体可点击
                        clviews.add(mainContainer);
                        break;
                    // With click type 3 and no button view, clviews stays empty, and BindViewTask
                    // then skips bindAdToView altogether.
                    case 3: //仅按钮可点击
                        if (cts != null) {
                            clviews.add(cts);
                        }
                        if (media != null) {
                            if (media.getParent() instanceof NativeMediaContainer) {
                                NativeMediaContainer mediaContainer = (NativeMediaContainer) media.getParent();
                                mediaContainer.setIntercept(true);  //视频区域拦截广点通的点击事件
                            }
                        }
                        Logger.logDebug(adCode, "广点通原生广告", "仅按钮可点击");
                        break;
                    // Each found material view is added even if it was never made visible, such as
                    // image2 and image3 for a single-image ad.
                    case 2://仅物料可点击
                        if (title != null) {
                            clviews.add(title);
                        }
                        if (description != null) {
                            clviews.add(description);
                        }
                        if (cts != null) {
                            clviews.add(cts);
                        }
                        if (image != null) {
                            clviews.add(image);
                        }
                        if (image2 != null) {
                            clviews.add(image2);
                        }
                        if (image3 != null) {
                            clviews.add(image3);
                        }
                        if (appIcon != null) {
                            clviews.add(appIcon);
                        }
                        if (icon != null) {
                            clviews.add(icon);
                        }
                        if (media != null) {
                            clviews.add(media);
                        }
                        Logger.logDebug(adCode, "广点通原生广告", "仅物料可点击");
                        break;
                }
            } else {
                clviews.add(mainContainer);
            }

            TimerUtils.startSection("广点通原生展示耗时" + "19");
            //反馈给上层关联的数据
            if (dataCallback != null) {
                // The callback receives the same clviews list that is later handed to the SDK for
                // binding.
                NativeAdViews nativeAdViews = new NativeAdViews(adView, mainContainer, title, description, cts, image, image2, image3, appIcon, icon, media, adClose, clviews);
                dataCallback.onDataReady(nativeAdViews, this);
            }
            // The bind step runs on the UI thread via BindAdTask and BindViewTask, but not inside
            // this call, so the event listener set below is installed by this method independently
            // of when binding happens.
            TimerUtils.startSection("广点通原生展示耗时" + "20");

            //后续的绑定过程和过程监听放在其后
            new Thread(new BindAdTask(this,context, "广点通原生展示耗时", clviews, ad, wrapper, media)).start();
            TimerUtils.startSection("广点通原生展示耗时" + "21");
            // Exposure, click and error events from the SDK are forwarded to the caller's
            // listeners; the status change callback is left empty.
            ad.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {//广告曝光后的回调
                    Logger.logVerbose(adCode, "广点通原生广告", "广告曝光", AdDisplayUtils.describeAdConfig(adConfig));
                    if (eventListener != null) {
                        eventListener.onAdShown(GdtNativeAd.this);
                    }
                }

                // A click from the SDK is passed on as eventListener.onAdClosed.
                @Override
                public void onADClicked() {//广告点击后的回调
                    Logger.logVerbose(adCode, "广点通原生广告", "广告点击", AdDisplayUtils.describeAdConfig(adConfig));
                    if (eventListener != null) {
                        eventListener.onAdClosed(GdtNativeAd.this);
                    }
                }

                // The error text combines the SDK error code and message, such as "广点通原生广告交互错误 "
                // followed by code and message separated by a space.
                @Override
                public void onADError(AdError error) {
                    Logger.logError(adCode, "广点通原生广告", "广告错误", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeError(error));
                    if (errorListener != null) {
                        errorListener.onAdError(GdtNativeAd.this, "广点通原生广告交互错误 " + error.getErrorCode() + " " + error.getErrorMsg());
                    }
                }

                @Override
                public void onADStatusChanged() {
                }
            });
            //适配器渲染并绑定渲染完毕
            TimerUtils.startSection("广点通原生展示耗时" + "22");

            //上报展现成功
            reportAsync();
            // reportAsync runs after all filling and listener setup, but possibly before the
            // posted bind task has run.
            TimerUtils.startSection("广点通原生展示耗时" + "23");
        } else {
            if (errorListener != null) {
                errorListener.onAdError(this, "原生广告布局异常");
            }
        }
        TimerUtils.startSection("广点通原生展示耗时" + "end");
    }

    /**
     * Stops video then destroys each non-null ad; the list reference itself is kept.
     */
    @Override
    public void onRelease() {
        if (ads != null) {
            for (NativeUnifiedADData ad : ads) {
                if (ad != null) {
                    ad.stopVideo();
                    ad.destroy();
                }
            }
        }
    }

    /**
     * The placement id passed to the SDK is scaleId converted to a string; minCorrespond is not
     * used here. The load result arrives later through onADLoaded or onNoAD on this object, which
     * is the SDK listener.
     */
    @Override
    public boolean requestAd(long minCorrespond, final long scaleId) {
        Logger.logVerbose(adCode, "广点通原生广告", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        //loadAd
        NativeUnifiedAD nativeADUnifiedMidMin = new NativeUnifiedAD(context,  scaleId + "", this);
        // getPriority is passed straight to loadData as the requested ad count or setting the SDK
        // expects.
        nativeADUnifiedMidMin.loadData(getPriority());

        // The method itself always reports false through exchangeResult; the real outcome is
        // reported again from the SDK callbacks.
        return exchangeResult(false);
    }

    /**
     * A null or empty list counts as failure and leaves any earlier stored ads in place; only a
     * non-empty list replaces them.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {

        if (ads != null && !ads.isEmpty()) {
            exchangeResult(true);
            this.ads = ads;
            Logger.logDebug(super.adCode, "广点通原生广告", "加载成功", AdDisplayUtils.describeAdConfig(adConfig), ads);
        } else {
            exchangeResult(false);
            Logger.logError(super.adCode, "广点通原生广告", "加载成功但是没有数据", AdDisplayUtils.describeAdConfig(adConfig), ads);
        }
    }

    /**
     * No-ad responses report failure through the same exchangeResult path as an empty load.
     */
    @Override
    public void onNoAD(AdError error) {
        Logger.logError(super.adCode, "广点通原生广告", "没有广告", AdDisplayUtils.describeAdConfig(adConfig), AdDisplayUtils.describeError(error));
        exchangeResult(false);
    }

    /**
     * Uses the ad title as the source name, falls back to the description when the title is empty,
     * and uses the base class value only when no ad is loaded; the description may itself be null
     * or empty.
     */
    @Override
    public String getSourceName() {
        NativeUnifiedADData ad = buildAdObject();

        if (ad != null) {
            String text = ad.getTitle();
            if (TextUtils.isEmpty(text)) {
                text = ad.getDesc();
            }
            return text;
        }
        return super.getSourceName();
    }

    /**
     * Only video playback is paused; onResume below resumes both the ad and its video.
     */
    @Override
    public void onPause() {
        if (ads != null) {
            for (NativeUnifiedADData ad : ads) {
                if (ad != null) {
                    ad.pauseVideo();
                }

            }
        }
    }

    @Override
    public void onResume() {
        if (ads != null) {
            for (NativeUnifiedADData ad : ads) {
                if (ad != null) {
                    ad.resume();
                    ad.resumeVideo();
                }
            }

        }
    }

    /**
     * Fixed timeout value of 3 reported to the base class.
     */
    @Override
    public int getTimeout() {
        return 3;
    }

    /**
     * Fixed ad type code, 25 * 60 + 3, which is 1503.
     */
    @Override
    public int getAdType() {
        return 25 * 60 + 3;
    }


    /**
     * Holds everything the bind step needs so the worker thread can hand it to the UI thread; its
     * fields are read directly by BindViewTask and VideoStateListener.
     */
    static class BindAdTask implements Runnable {

        private final GdtNativeAd nativeAd;
        private final Activity activity;
        final String timerPrefix;
        final List clickViews;
        final NativeUnifiedADData adData;
        final GdtNativeContainer nativeContainer;
        final com.qq.e.ads.nativ.MediaView mediaView;

        BindAdTask(GdtNativeAd nativeAd,Activity activity, String timerPrefix, List clickViews, NativeUnifiedADData adData, GdtNativeContainer nativeContainer, MediaView mediaView) {
            this.nativeAd=nativeAd;
            this.activity = activity;
            this.timerPrefix = timerPrefix;
            this.clickViews = clickViews;
            this.adData = adData;
            this.nativeContainer = nativeContainer;
            this.mediaView = mediaView;
        }

        /**
         * The worker thread does nothing but post BindViewTask to the activity's UI thread, so all
         * SDK binding happens there.
         */
        @Override
        public void run() {
            activity.runOnUiThread(new BindViewTask(this));
        }
    }

    /**
     * Performs the SDK binding on the UI thread, timed as sections "20.1" to "20.4" under the bind
     * task prefix.
     */
    static class BindViewTask implements Runnable {

        private final BindAdTask bindTask;

        BindViewTask(BindAdTask task) {
            this.bindTask = task;
        }

        @Override
        public void run() {
            TimerUtils.startSection(bindTask.timerPrefix + "20.1");
            //绑定广点通广告
            if (!bindTask.clickViews.isEmpty()) {
                // Binds the ad to the wrapper with no layout params, passing the same click view
                // list for both view list arguments.
                bindTask.adData.bindAdToView(bindTask.activity, bindTask.nativeContainer, null, bindTask.clickViews, bindTask.clickViews);
            }

            TimerUtils.startSection(bindTask.timerPrefix + "20.2");
            //视频广告绑定视频view
            if (bindTask.adData.getAdPatternType() == 2) {
                // Only pattern type 2 binds the media view, with muted auto play and auto play
                // policy 1.
                VideoOption op = new VideoOption
                        .Builder()
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .build();
                TimerUtils.startSection(bindTask.timerPrefix + "20" +
                        ".3");
                bindTask.adData.bindMediaView(bindTask.mediaView, op, new VideoStateListener(this));
                TimerUtils.startSection(bindTask.timerPrefix + "20" +
                        ".4");

            }
        }
    }

    /**
     * Logs every video state change under the adapter's adCode, reached through the bind task
     * chain; only onVideoError logs at error level and includes the described SDK error.
     */
    static class VideoStateListener implements NativeADMediaListener {

        private final BindViewTask bindViewTask;

        VideoStateListener(BindViewTask task) {
            this.bindViewTask = task;
        }

        @Override
        public void onVideoInit() {
            Logger.logVerbose(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "初始化");
        }

        @Override
        public void onVideoLoading() {
            Logger.logVerbose(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "视频加载中");
        }

        @Override
        public void onVideoReady() {
            Logger.logVerbose(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "视频已准备");
        }

        @Override
        public void onVideoStart() {
            Logger.logVerbose(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "视频开始");
        }

        @Override
        public void onVideoPause() {
            Logger.logVerbose(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "视频暂停");
        }

        @Override
        public void onVideoStop() {
            Logger.logVerbose(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "视频停止");
        }

        @Override
        public void onVideoCompleted() {
            Logger.logVerbose(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "播放完成");
        }

        @Override
        public void onVideoError(AdError adError) {
            Logger.logError(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "错误", AdDisplayUtils.describeError(adError));
        }

        @Override
        public void onVideoClicked() {
            Logger.logVerbose(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "点击");
        }

        @Override
        public void onVideoLoaded(int videoDuration) {
            Logger.logVerbose(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "视频已加载", videoDuration);
        }

        @Override
        public void onVideoResume() {
            Logger.logVerbose(bindViewTask.bindTask.nativeAd.adCode, "广点通原生广告视频", "视频恢复");
        }
    }
}
