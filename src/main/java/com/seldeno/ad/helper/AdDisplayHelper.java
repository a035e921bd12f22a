/*
 * Decides whether an ad may be shown, loads ads and records shows and triggers. canShowAd,
 * recordAdShown and recordAdTriggered all read and write the same per-code record in
 * AdShowConfigEntity2.AdShowConfigStore. canShowAd resets that record's daily counters and checks
 * them against an AdConfig, and the two record methods update the counts and timestamps the checks
 * read. loadAds turns a priority-ordered config list into adapters supplied by the AdHost and
 * starts a sequential or concurrent scheduler. buildAdInfo copies display fields out of a loaded
 * native ad, and addDebugOverlay lays a text label over a shown ad.
 */
package com.seldeno.ad.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.AdConfig;
import com.seldeno.ad.entity.AdInfoEntity;
import com.seldeno.ad.entity.AdShowConfigEntity2;
import com.seldeno.ad.listener.AdHost;
import com.seldeno.ad.schedule.AdPlatform;
import com.seldeno.ad.schedule.AdTimingConfig;
import com.seldeno.ad.schedule.ConcurrentAdScheduler;
import com.seldeno.ad.schedule.FallbackListener;
import com.seldeno.ad.schedule.SequentialAdScheduler;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.NativeUnifiedADDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdDisplayHelper {

    /**
     * Returns true only when four gates pass in this order: today's shows below
     * config.getShowCount(), enough minutes since the last show, enough triggers since the last
     * show, and enough triggers today. The first failing gate returns false. The daily resets are
     * saved before the gates run, so they persist even when the ad is refused.
     */
    public static boolean canShowAd(String tag, @NonNull AdConfig config) {
        Logger.logInfo(tag, "广告后台设定", config.getAdCode(),
                "1.设定次数:" + (config.getShowCount() == Integer.MAX_VALUE ? "无限制" : config.getShowCount()),
                "2.间隔时间:" + config.getIntervalDuration() + "m",
                "3.间隔次数:" + config.getIntervalCount(),
                "4.设定第n次触发:" + config.getTriggerNumber()
        );

        String adCode = config.getAdCode();
        // A code with no stored record gets a fresh entity, so first use behaves like zero counts
        // and zero timestamps.
        AdShowConfigEntity2 adShowConfig = AdShowConfigEntity2.AdShowConfigStore.find(adCode);
        if (adShowConfig == null) {
            adShowConfig = new AdShowConfigEntity2();
            adShowConfig.setAdCode(adCode);
        }
        Logger.logVerbose(tag, "广告运营配置", "广告初始配置", adShowConfig);


        //判断是否是今日首次展示，如果是，重置今日展示次数
        long lastDisplayTime2 = adShowConfig.getLastShowTime();
        // A never-shown record (time 0) and one last shown on an earlier day both start today's
        // show count at 0, and the count read below is the value after this reset.
        if (lastDisplayTime2 == 0) {
            adShowConfig.setShowCount(0);
        } else if (!DateUtils2.isToday(lastDisplayTime2)) {
            adShowConfig.setShowCount(0);
        }
        // Daily cap example: with getShowCount() 3 and 3 shows today, 3 >= 3 closes the ad;
        // Integer.MAX_VALUE is logged above as unlimited.
        int adShowTimes = adShowConfig.getShowCount();
        AdShowConfigEntity2.AdShowConfigStore.save(adShowConfig);
        Logger.logVerbose(tag, "广告运营配置", "重设运营配置", "若是今日首次展示", adShowConfig);


        Logger.logVerbose(tag, "广告运营配置", "开启了自定义次数限制,继续判断");


        //自定义次数
        // 判断次数
        if (adShowTimes >= config.getShowCount()) {
            Logger.logError(tag, "广告运营配置", "广告关", "广告展示次数不满足,关闭广告",
                    "已展示次数:" + adShowTimes + ">= 设定次展示数:" + config.getShowCount()
            );
            return false;
        }


        //判断时间间隔,找出间隔时间，大于等于设置的时间间隔
        if (System.currentTimeMillis() - lastDisplayTime2 < config.getIntervalDuration() * 60 * 1000f && config.getIntervalDuration() > 0) {
            //判断间隔时间
            Logger.logDebug(tag, "广告运营配置", "广告关", "与上次展示的时间差,小于设定的间隔,关闭广告",
                    "当前间隔时间为:" + (System.currentTimeMillis() - lastDisplayTime2) / (60 * 1000) + "m > 设定的分钟为:" + config.getIntervalDuration() + "m"
            );
            // Reached when the last show is less than getIntervalDuration() minutes ago. For
            // example, a 5 minute interval is 300000 ms, so a show 120000 ms ago blocks the ad. A
            // duration of 0 or less disables this gate, and a last-show time of 0 makes the
            // elapsed time exceed any interval.
            return false;
        }


        //判断间隔次数
        if (adShowConfig.getIntervalTriggerCount() > 0 && adShowConfig.getIntervalTriggerCount() <= config.getIntervalCount()) {
            // intervalTriggerCount is zeroed by recordAdShown and raised by recordAdTriggered. A
            // value of 0 never blocks; with getIntervalCount() 2, counts 1 and 2 close the ad and
            // 3 lets it through.
            Logger.logError(tag, "广告运营配置", "广告关", "间隔次数小于等于设定次数,关闭广告",
                    "当前间隔次数为:" + adShowConfig.getIntervalTriggerCount() + " <= 设定间隔次数为:" + config.getIntervalCount()
            );
            return false;
        }


        Logger.logVerbose(tag, "广告运营配置", "广告开关", "满足自定义次数条件(显示次数、间隔时间、间隔次数),继续判断");


        //判断是否是当天首次触发，如果是，重置今日触发次数
        long lastTriggerTime2 = adShowConfig.getLastTriggerTime();
        // The trigger counter gets the same daily reset and is saved before the trigger gate reads
        // it.
        if (lastTriggerTime2 == 0) {
            adShowConfig.setTriggerCount(0);
        } else if (!DateUtils2.isToday(lastTriggerTime2)) {
            adShowConfig.setTriggerCount(0);
        }
        Logger.logVerbose(tag, "广告运营配置", "重设运营配置", "若是今日首次触发", adShowConfig);
        AdShowConfigEntity2.AdShowConfigStore.save(adShowConfig);


        int showTimes2 = adShowConfig.getTriggerCount();
        // With getTriggerNumber() 3 and 2 triggers recorded today, 2 < 3 closes the ad; a trigger
        // number of 0 or less never blocks.
        if (showTimes2 < config.getTriggerNumber()){
            Logger.logError(tag, "广告运营配置", "广告关", "不满足N次触发条件,关闭广告",
                    "已触发次数:" + showTimes2 + " <设定触发次数"+config.getTriggerNumber()
            );
            return false;
        }


        Logger.logDebug(tag, "广告运营配置", "广告开", "满足所有条件,广告打开");

        return true;

    }


    /**
     * Overlays a translucent label with the config's name, code, id, resource name and ad type
     * name on the container's first child. Does nothing for a null or empty container, since the
     * label is sized from that child. The margins are raw pixel values in MarginLayoutParams.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void addDebugOverlay(ViewGroup adContainer, AdConfig config) {
        if (adContainer == null || adContainer.getChildCount() == 0) {
            return;
        }
        View childAt = adContainer.getChildAt(0);
        Context context = adContainer.getContext();
        TextView textView = new TextView(context);
        String text = config.getAdName().concat("\n").concat(config.getAdCode())
                .concat("\n").concat("" + config.getAdId()).concat("\n")
                .concat(AdDisplayUtils.getResourceName(config)).concat(AdDisplayUtils.getAdTypeName(config));
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setBackgroundColor(Color.parseColor("#66000000"));
        textView.setPadding(10, 10, 10, 10);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 54;
        layoutParams.leftMargin = 10;
        // The child's size is known only after layout, so this one-shot listener caps the label to
        // the child's width and height minus the margins. Removing itself on the first call stops
        // later layouts from resizing the label again.
        childAt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取完成后移除监听器，避免重复调用
                childAt.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //获取控件的宽高
                int viewWidth = childAt.getWidth();
                int viewHeight = childAt.getHeight();
                textView.setMaxWidth(viewWidth - layoutParams.leftMargin);
                textView.setMaxHeight(viewHeight - layoutParams.topMargin);
            }
        });

        adContainer.addView(textView, layoutParams);
    }


    /**
     * Checks inputs, builds one adapter per usable config and starts a scheduler: type 1 uses
     * SequentialAdScheduler.start and type 2 uses ConcurrentAdScheduler.start2. Any other type
     * throws IllegalArgumentException, after the adapters are already built. Early exits report to
     * host.reportEvent instead of throwing: -6 null context, -1 no network, -2 null or empty list,
     * -5 null first config, -3 closed first config. Both timing arrays are passed to the scheduler
     * unchanged.
     */
    public static void loadAds(Context context, String logTag, List<AdConfig> configs, int schedulerType, int[] timeoutTimeArray,
                               int[] priorityLoadArray, @NonNull AdHost host) {
        if (context == null) {
            host.reportEvent(-6,"context = null",logTag);
            Logger.logError(logTag,"广告关闭","context = null");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            host.reportEvent(-1,"没有网络---请检查网络",logTag);
            Logger.logError(logTag,"广告关闭","没有网络");
            return;
        }

        if (configs == null || configs.isEmpty()) {
            host.reportEvent(-2,"没有广告配置---请检查接口是否返回配置实体",logTag);
            Logger.logError(logTag,"广告关闭","没有广告配置,请检查接口是否返回配置实体");
            return;
        }

        List<AdPlatform> list = new ArrayList<>();
        for (int i = 0; i < configs.size(); i++) {
            AdConfig config = configs.get(i);

            Logger.logInfo(logTag,"广告平台","优先级:"+i,  AdDisplayUtils.describeAdConfig(config));

            // Only the first config is the main code: if it is missing or closed the whole load
            // stops, while a missing later config is just skipped.
            if (i == 0) {

                if (config == null) {
                    host.reportEvent(-5, "广告关闭---主code没有配置实体",logTag);
                    Logger.logError(logTag,"广告关闭","主code没有配置实体  entity=null");
                    return;
                }

                if (!config.isAdOpen()) {
                    host.reportEvent(-3, "广告关闭---主code的resource=0",logTag);
                    Logger.logError(logTag,"广告关闭","主code的广告关闭 resource=0");
                    return;
                }
            }

            if (config == null) {
                continue;
            }

            // 按广告来源和广告类型选择适配器
            AbstractAdAdapter abstractAdAdapter = null;
            // The adapter is chosen by resource (10, 15 or 20) and then adType; any other pair
            // leaves it null, and the config is logged and dropped. Example: configs [resource 10
            // type 3, null, resource 20 type 2] yield one adapter at level 0, because the null
            // entry is skipped and resource 20 has no type 2 branch.
            if (config.getResource() == 10) {
                int adType = config.getAdType();
                if (adType == 1) {
                    abstractAdAdapter = host.createPangleSplashAd();
                } else if (adType == 2) {
                    abstractAdAdapter = host.createPangleInteractionAd();
                } else if (adType == 3) {
                    abstractAdAdapter = host.createPangleNativeFeedAd();
                } else if (adType == 6) {
                    abstractAdAdapter = host.createPangleExpressAd();
                } else if (adType == 9) {
                    abstractAdAdapter = host.createPangleRewardVideoAd();
                } else if (adType == 10) {
                    abstractAdAdapter = host.createPangleDrawFeedAd();
                } else if (adType == 11) {
                    abstractAdAdapter = host.createPangleFullScreenVideoAd();
                }

            } else if (config.getResource() == 15) {
                int adType = config.getAdType();
                if (adType == 1) {
                    abstractAdAdapter = host.createGdtSplashAd();
                } else if (adType == 2) {
                    abstractAdAdapter = host.createGdtInterstitialAd();
                } else if (adType == 3) {
                    abstractAdAdapter = host.createGdtNativeAd();
                } else if (adType == 9) {
                    abstractAdAdapter = host.createGdtRewardVideoAd();
                } else if (adType == 11) {
                    abstractAdAdapter = host.createGdtFullScreenVideoAd();
                }
            } else if (config.getResource() == 20) {
                int adType = config.getAdType();
                if (adType == 1) {
                    abstractAdAdapter = host.createKsSplashAd();
                } else if (adType == 3) {
                    abstractAdAdapter = host.createKsNativeAd();
                } else if (adType == 9) {
                    abstractAdAdapter = host.createKsRewardVideoAd();
                } else if (adType == 10) {
                    abstractAdAdapter = host.createKsDrawAd();
                } else if (adType == 11) {
                    abstractAdAdapter = host.createKsFullScreenVideoAd();
                }
            }

            if (abstractAdAdapter != null) {
                // Each adapter also gets the first config as its secondary config. Its level is
                // its index in configs, so levels have gaps where entries were dropped.
                abstractAdAdapter.setSecondaryConfig(configs.get(0));
                abstractAdAdapter.setAdConfig(config);
                abstractAdAdapter.setLevel(i);
                list.add(abstractAdAdapter);

            } else {
                Logger.logError(config.getAdCode(),"广告配置错误","不支持的广告类型",AdDisplayUtils.describeAdConfig(config));
            }

        }


        switch (schedulerType) {
            case 1:
                SequentialAdScheduler scheduler = new SequentialAdScheduler();
                scheduler.setCallback(new FallbackListener() {
                    @Override
                    public void onAllFailed() {
                        Logger.logError(logTag,"广告调度失败");
                        // The -4 report is posted to the main looper, so the host receives it on
                        // the main thread whichever thread the scheduler calls back on.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> host.reportEvent(-4, "调度失败",logTag));
                    }
                });
                scheduler.setTimingConfig(new AdTimingConfig() {
                    @Override
                    public int[] getTimeouts() {
                        return timeoutTimeArray;
                    }

                    @Override
                    public int[] getDelays() {
                        return priorityLoadArray;
                    }
                });
                scheduler.start(list);
                break;
            case 2:
                ConcurrentAdScheduler concurrentScheduler = new ConcurrentAdScheduler();
                concurrentScheduler.setCallback(new FallbackListener() {
                    @Override
                    public void onAllFailed() {
                        Logger.logVerbose(logTag,"广告调度失败");
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> host.reportEvent(-4, "其他调度-调度失败",logTag));
                    }
                });
                concurrentScheduler.setTimingConfig(new AdTimingConfig() {
                    @Override
                    public int[] getTimeouts() {
                        return timeoutTimeArray;
                    }

                    @Override
                    public int[] getDelays() {
                        return priorityLoadArray;
                    }
                });
                concurrentScheduler.start2(list);
                break;
            default:
                throw new IllegalArgumentException("广告关闭: 广告没有调度器 ");
        }
    }


    /**
     * Fills a new AdInfoEntity by the ad object's runtime type and never returns null. A null
     * argument, an unknown type or a KsDrawAd gets an entity on which nothing is set. In the first
     * branch the title goes into setAdImageUrl, the description into setAdButtonText, the first
     * image URL into setAdLandingUrl, and the compliance app and developer names into setAdDesc
     * and setAdIconUrl.
     */
    @NonNull
    public static AdInfoEntity buildAdInfo(Object adData) {
        AdInfoEntity adInfoEntity = new AdInfoEntity();
        if (adData instanceof TTFeedAd) {
            TTNativeAd ad = (TTFeedAd) adData;
            adInfoEntity.setAdImageUrl(ad.getTitle());//标题
            adInfoEntity.setAdButtonText(ad.getDescription());//描述
            List<TTImage> imageList = ad.getImageList();
            // Only the first image is used, and only when the list is non-empty and its first
            // entry is not null.
            if (imageList != null && imageList.size() > 0) {
                if (imageList.get(0) != null) {
                    adInfoEntity.setAdLandingUrl(ad.getImageList().get(0).getImageUrl());//图片地址
                }
            }
            adInfoEntity.setAdTitle(null);
            if (ad.getComplianceInfo() != null) {
                adInfoEntity.setAdDesc(ad.getComplianceInfo().getAppName());//app名
                adInfoEntity.setAdIconUrl(ad.getComplianceInfo().getDeveloperName());//开发者名
            }

        } else if (adData instanceof NativeUnifiedADData) {
            NativeUnifiedADData ad = (NativeUnifiedADData) adData;
            adInfoEntity.setAdImageUrl(ad.getTitle());//标题
            adInfoEntity.setAdButtonText(ad.getDesc());//描述
            adInfoEntity.setAdLandingUrl(ad.getImgUrl());//图片地址

            // App name and author are filled only through the NativeUnifiedADDataAdapter wrapper,
            // and only when both its inner ad data and app info are present; otherwise they stay
            // unset.
            if (ad instanceof NativeUnifiedADDataAdapter) {
                if (((NativeUnifiedADDataAdapter) ad).getAdData() != null
                        && ((NativeUnifiedADDataAdapter) ad).getAdData().getAppMiitInfo() != null) {
                    adInfoEntity.setAdDesc(((NativeUnifiedADDataAdapter) ad).getAdData().getAppMiitInfo().getAppName());//app名
                    adInfoEntity.setAdIconUrl(((NativeUnifiedADDataAdapter) ad).getAdData().getAppMiitInfo().getAuthorName());//开发者名
                }
            }

            adInfoEntity.setAdTitle(ad.getApkInfoUrl());

        } else if (adData instanceof KsNativeAd) {
            KsNativeAd ad = (KsNativeAd) adData;
            // The ad description fills both the setAdImageUrl and setAdButtonText slots, and the
            // ad source goes into setAdIconUrl.
            adInfoEntity.setAdImageUrl(ad.getAdDescription()); //标题
            adInfoEntity.setAdButtonText(ad.getAdDescription()); //描述
            List<KsImage> imgList = ad.getImageList();
            if (imgList != null && !imgList.isEmpty() && imgList.get(0) != null) {
                adInfoEntity.setAdLandingUrl(imgList.get(0).getImageUrl());  //图片地址
            }
            adInfoEntity.setAdDesc(ad.getAppName()); //app名
            adInfoEntity.setAdTitle(null);
            adInfoEntity.setAdIconUrl(ad.getAdSource()); //广告来源
        } else if (adData instanceof KsDrawAd) {
            // Draw广告不读取任何字段
        }

        return adInfoEntity;
    }

    /**
     * Records a show and ignores a null code. The daily show count restarts at 1 on a day's first
     * show and otherwise grows by one, so 2 shows today become 3. The show time becomes now, which
     * feeds canShowAd's interval-minutes gate. Zeroing intervalTriggerCount restarts the
     * triggers-since-show count.
     */
    public static void recordAdShown(String adCode) {
        if (adCode == null) {
            return;
        }
        AdShowConfigEntity2 adShowConfig1 = AdShowConfigEntity2.AdShowConfigStore.find(adCode);
        if (adShowConfig1 == null) {
            adShowConfig1 = new AdShowConfigEntity2();
            adShowConfig1.setAdCode(adCode);
        }
        Logger.logDebug(adCode, "广告运营配置", "广告展示前:" + adShowConfig1);

        if (!DateUtils2.isToday(adShowConfig1.getLastShowTime())) {
            adShowConfig1.setShowCount(1);
        } else {
            adShowConfig1.setShowCount(adShowConfig1.getShowCount() + 1);
        }
        adShowConfig1.setLastShowTime(System.currentTimeMillis());
        adShowConfig1.setIntervalTriggerCount(0);

        AdShowConfigEntity2.AdShowConfigStore.save(adShowConfig1);
        Logger.logDebug(adCode, "广告运营配置", "广告展示后:" + adShowConfig1);

    }


    /**
     * Records a trigger and ignores a null code. The daily trigger count restarts at 1 on a new
     * day and otherwise grows by one. intervalTriggerCount depends on the stored show count, which
     * this method does not reset by day. On a new day it becomes 1 if that count is above 0 and is
     * left unchanged otherwise. On the same day it grows by one if that count is above 0 and is
     * zeroed otherwise.
     */
    public static void recordAdTriggered(String adCode) {
        if (adCode == null) {
            return;
        }

        AdShowConfigEntity2 adShowConfig1 = AdShowConfigEntity2.AdShowConfigStore.find(adCode);
        if (adShowConfig1 == null) {
            adShowConfig1 = new AdShowConfigEntity2();
            adShowConfig1.setAdCode(adCode);
        }
        Logger.logDebug(adCode, "广告运营配置", "广告触发前:" + adShowConfig1);


        if (!DateUtils2.isToday(adShowConfig1.getLastTriggerTime())) {
            adShowConfig1.setTriggerCount(1);

            //已有展示记录时,新一天的间隔次数从1开始
            if (adShowConfig1.getShowCount() > 0) {
                adShowConfig1.setIntervalTriggerCount(1);
            }

        } else {
            int newCount = adShowConfig1.getTriggerCount() + 1;
            adShowConfig1.setTriggerCount(newCount);

            //已有展示记录时累加间隔次数,否则清零
            if (adShowConfig1.getShowCount() > 0) {
                adShowConfig1.setIntervalTriggerCount(adShowConfig1.getIntervalTriggerCount() + 1);
            } else {
                adShowConfig1.setIntervalTriggerCount(0);
            }
        }
        // The time is stamped after the date check, so the check above compares against the
        // previous trigger.
        adShowConfig1.setLastTriggerTime(System.currentTimeMillis());

        AdShowConfigEntity2.AdShowConfigStore.save(adShowConfig1);
        Logger.logDebug(adCode, "广告运营配置", "广告触发后:" + adShowConfig1);
    }

}
