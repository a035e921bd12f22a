/*
 * Base for one ad source: the primary config supplies adCode and the request ids, and the optional
 * secondary config supplies mainCode. loadAd checks its input and calls requestAd, which
 * subclasses override and which may block on the shared exchanger. showAD runs scheduleAd on the
 * main thread. Hooks default to no-ops or false, so a subclass that overrides nothing loads
 * nothing.
 */
package com.seldeno.ad.adapter;

import com.seldeno.ad.entity.AdConfig;
import com.seldeno.ad.entity.AdInfoEntity;
import com.seldeno.ad.helper.AdDisplayHelper;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.schedule.AdPlatform;

import java.util.ArrayList;
import java.util.concurrent.Exchanger;

public abstract class AbstractAdAdapter implements AdPlatform {
    /**
     * Set through setLevel; this class reads it only in getLevel, the showAD log and toString.
     */
    private int level;
    private String mainCode;
    protected AdConfig secondaryConfig;
    protected AdConfig adConfig;
    private AdInfoEntity adInfo;
    protected String adCode;

    private boolean reportEnabled = true;
    /**
     * One exchanger per adapter: a thread calling exchangeResult blocks until a second thread
     * calls it, and each gets the other's value.
     */
    protected Exchanger<Boolean> exchanger = new Exchanger<>();

    public void setLevel(int level) {
        this.level = level;
    }

    // 权重：作为父类默认值，子类覆写 public int getPriority() 即可
    public int getPriority() {
        return 1;
    }

    // 接口超时时间
    public abstract int getTimeout();

    @Override
    public boolean loadAd() {
        // Without a config there are no ids to request, so the load fails before any subclass code
        // runs.
        if (adConfig == null) {
            return false;
        }

        // A subclass exception is logged with the config description and becomes false rather than
        // reaching the caller.
        try {
            return requestAd(adConfig.getAppId(), adConfig.getAdId());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(adCode, "广告错误", AdDisplayUtils.describeAdConfig(adConfig), e);
        }

        return false;
    }


    // 从adId下的adslot中，请求广告
    public boolean requestAd(long appId, long adId) {
        return false;
    }

    public abstract Object buildAdObject();

    public abstract int getAdType();

    public abstract int getTier();

    @Override
    public String getName() {
        return adCode;
    }

    /**
     * Returns the partner thread's value, not its own argument; an interrupt while waiting yields
     * false.
     */
    protected boolean exchangeResult(boolean success) {
        boolean state = false;
        try {
            state = exchanger.exchange(success);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Performs the exchange on a new thread so the calling thread never blocks waiting for a
     * partner.
     */
    protected void exchangeAsync(boolean success) {
        new Thread(new Runnable() {
            public void run() {
                exchangeResult(success);
            }
        }).start();
    }

    public int getLevel() {
        return level;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdInfoEntity getAdInfo() {
        return adInfo;
    }

    public Object createList() {
        return new ArrayList();
    }

    public String getMainCode() {
        // Null until a non-null secondary config is set; reported as an empty string.
        return mainCode == null ? "" : mainCode;
    }

    public String getSourceName() {
        return "";
    }

    public AdConfig getSecondaryConfig() {
        return secondaryConfig;
    }

    public void onPrepare() {
    }

    ;

    public void onPause() {
    }

    ;

    public void onResume() {
    }

    ;

    public void onRelease() {
    }

    ;

    @Override
    public void showAD() {
        Logger.logAssert(adCode, "当前展示或准备展示的广告", "第" + level + "层", AdDisplayUtils.describeAdConfig(adConfig));

        // scheduleAd runs on the main looper; an exception it throws is logged instead of escaping
        // the posted task.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    scheduleAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(adCode, "广告调度异常", AdDisplayUtils.describeAdConfig(adConfig), e);
                }
            }
        });
    }

    public void scheduleAd() {

    }

    @Override
    public String toString() {
        String adConfigName = AdDisplayUtils.describeAdConfig(adConfig);
        return "当前广告平台"+":{"
                + "主code:'"
                + mainCode
                + '\''
                + ", 层级:"
                + level
                + ", mAdConfigEntity="
                + adConfigName
                + '}';
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
        // A null config clears adConfig but keeps the previous adCode.
        if (adConfig != null) {
            this.adCode = adConfig.getAdCode();
        }
    }

    public void setAdInfo(AdInfoEntity adInfoEntity) {
        this.adInfo = adInfoEntity;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setSecondaryConfig(AdConfig secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
        // Likewise, a null secondary config keeps the previous mainCode.
        if (secondaryConfig != null) {
            this.mainCode = secondaryConfig.getAdCode();
        }
    }

    // 展示了广告的记录
    protected void reportAsync() {
        // When disabled no thread starts; otherwise the new thread reads mainCode directly, which
        // is null if no secondary config was ever set.
        if (!reportEnabled) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                AdDisplayHelper.recordAdShown(mainCode);
            }
        }).start();
    }
}
