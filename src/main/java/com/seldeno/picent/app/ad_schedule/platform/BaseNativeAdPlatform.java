/*
 * Loads one native ad through the ad library and returns the result synchronously. requestNativeAd
 * first tries a cached ad of type 4 for the config's ads code. On a miss it builds an AdParam from
 * the first common-switch entry, gets a platform loader from the subclass through
 * createPlatformAd, starts the load on the main looper, and blocks the caller on an Exchanger
 * until the load listener hands over true or false. The loaded AggAd stays available through
 * getAggAd, and clicks and shows are reported through AdReportUtils with codes 0 and 1.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.load.AdLoadListener;
import com.seldeno.adlibrary.load.BaseAdLoader;
import com.seldeno.picent.app.utils.AdConfigUtils;
import com.seldeno.picent.app.utils.AdReportUtils;
import lib.log.core.Logger;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import java.util.concurrent.Exchanger;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * des:抽象的原生广告对象
 */
@Deprecated
public abstract class BaseNativeAdPlatform extends BaseAdPlatform {
    
    /**
     * Set by the cache path or by a load callback, and null until one of them runs.
     */
    private AggAd aggAd;

    public AggAd getAggAd() {
        return aggAd;
    }

    @Override
    public boolean requestNativeAd(final AdConfigDbEntity adConfig, AdConfigDbEntity.CommonSwitchBean commonSwitchBean) {


        // Lets only the first load callback take part in the exchange; a second callback would
        // otherwise block on the exchanger with no partner.
        final AtomicBoolean done = new AtomicBoolean(false);

        // On a cache hit no load is started, and the result is true only if getAd actually returns
        // an ad.
        boolean isCached = com.seldeno.adlibrary.AdManager.getInstance().hasCachedAd(4, adConfig.getAdsCode(), true);
        if (isCached) {
            aggAd = com.seldeno.adlibrary.AdManager.getInstance().getAd(4, adConfig.getAdsCode());
            return aggAd != null;
        }

        final com.seldeno.adlibrary.bean.AdParam adRequest = createAdRequest(4);
        // createAdRequest returns null when the config, its switch list or the first switch entry
        // is missing.
        if (adRequest == null) {
            Logger.e("[BaseNativeAdPlatform:55-getAD]:[广告错误-原生广告]---> ", tag, "参数错误");
            return false;
        }

        // Two-party handoff: the listener offers the load result, while the requesting thread
        // offers false and takes the listener's value.
        final Exchanger<Boolean> exchanger = new Exchanger<>();
        final AdLoadListener listener = new AdLoadListener() {
            @Override
            public void onAdLoaded(com.seldeno.adlibrary.bean.AdParam adRequest, int adCount) {
                Logger.v("[BaseNativeAdPlatform:65-success]:[请求成功]---> ", adCount);
                if (done.get()) return;
                done.set(true);

                // The ad is fetched again from the manager, so a positive adCount alone does not
                // mean success.
                aggAd = com.seldeno.adlibrary.AdManager.getInstance().getAd(4, adConfig.getAdsCode());

                try {
                    // Success needs an AggAd, its origin ad and a positive count; for example,
                    // adCount 2 with a null origin ad still sends false.
                    if (aggAd != null && aggAd.getOriginAd() != null && adCount > 0) {
                        exchanger.exchange(true);
                        Logger.i("[BaseNativeAdPlatform:78-success]:[原生广告]---> ", tag, "展示请求的广告");
                    } else {
                        exchanger.exchange(false);
                        Logger.e("[BaseNativeAdPlatform:78-success]:[广告错误-没有广告]---> ", tag, (aggAd == null) + " " + (aggAd == null || aggAd.getOriginAd() == null) + " " + (adCount <= 0));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.e("[BaseNativeAdPlatform:85-success]:[广告错误-其他错误]---> ", tag, e);
                }
            }

            @Override
            public void onAdLoadStart(com.seldeno.adlibrary.bean.AdParam adRequest) {

            }

            @Override
            public void onAdLoadFailed(com.seldeno.adlibrary.bean.AdParam adRequest, String msg) {
                Logger.d("[BaseNativeAdPlatform:88-fail]:[请求失败]---> ",tag, msg);
                if (done.get()) return;
                done.set(true);
                try {
                    exchanger.exchange(false);
                    Logger.e("[BaseNativeAdPlatform:97-fail]:[广告错误-请求原生广告失败]---> ", tag, getPlatformInfo(), AdConfigUtils.getAdInfo(BaseNativeAdPlatform.this.adConfig), msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // Loading runs on the main thread while the caller waits below, so requestNativeAd has to
        // be called off the main thread, leaving it free to run this runnable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {//在主线程中请求广告
                BaseAdLoader platformAd = createPlatformAd(adRequest);
                platformAd.setLoadListener(listener);

                com.seldeno.adlibrary.AdManager.getInstance().loadAd(platformAd);
            }
        });

        try {
            // The false offered here is ignored by the listener; the value returned is the
            // listener's result, and an interrupt returns false.
            return exchanger.exchange(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 转化成广告库的广告请求
     * @return 广告请求对象
     */
    protected com.seldeno.adlibrary.bean.AdParam createAdRequest(int adType) {
        // Building a request needs a config with at least one common-switch entry; only the first
        // entry is used.
        if (adConfig == null || adConfig.getCommonSwitch() == null || adConfig.getCommonSwitch().isEmpty()){
            return null;
        }

        AdConfigDbEntity.CommonSwitchBean aggSwitch = adConfig.getCommonSwitch().get(0);
        if (aggSwitch != null ){
            return com.seldeno.adlibrary.bean.AdParam.create(adConfig.getResource(), adType, adConfig.getId(), aggSwitch.getAppId(), aggSwitch.getAdsId(), adConfig.getAdsCode(), getExtraParam());
        }


        return null;
    }

    /**
     * 创造出各个广告平台的原生广告加载器
     * @param adRequest 广告请求对象
     * @return 广告加载器
     */
    protected abstract BaseAdLoader createPlatformAd(com.seldeno.adlibrary.bean.AdParam adRequest);


    @Override
    public void reportClick(Context context, String title, String description) {
        // Click reports use code 0 and show reports use code 1; title and description are not
        // forwarded.
        AdReportUtils.report(context, 0, adConfig);
    }

    @Override
    public void reportShow(Context context, String title, String description) {
        AdReportUtils.report(context, 1, adConfig);
    }
}
