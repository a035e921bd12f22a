/*
 * Base for ad tasks run as Callables: call loads one platform's ad and returns whether it loaded,
 * and subclasses decide when to run it and whether to show it. The shown flag is handed in from
 * outside so that several tasks can share it.
 */
package com.seldeno.ad.schedule;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告任务，负责加载单个广告平台
 */
public abstract class AdTask implements Callable<Boolean> {

    /**
     * One static pool is used by every instance of every subclass; a cached pool starts new
     * threads as needed, so a blocking load never waits for a free worker.
     */
    protected static ExecutorService executor = Executors.newCachedThreadPool();

    protected String tag;

    // 广告平台
    protected AdPlatform adPlatform;
    // 只是用来标记任务执行结果是成功还是失败
    protected AtomicBoolean shown;

    @Override
    public Boolean call() throws Exception {
        if (adPlatform == null) throw new IllegalArgumentException("adPlatform is null");

        return adPlatform.loadAd();
    }

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public AtomicBoolean getShown() {
        return shown;
    }

    public String getTag() {
        return tag;
    }

    public void setAdPlatform(AdPlatform adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setShown(AtomicBoolean shown) {
        this.shown = shown;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
