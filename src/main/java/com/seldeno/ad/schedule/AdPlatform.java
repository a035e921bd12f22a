package com.seldeno.ad.schedule;

/**
 * 定义适应的方法，交给实现者实现
 */
public interface AdPlatform {
    /**
     * 加载广告，只负责加载广告，不负责展示
     *
     * @return 如果成功，返回true
     */
    boolean loadAd();

    /**
     * 展示广告
     */
    void showAD();

    /**
     * Used as the log tag for the task loading this platform.
     */
    String getName();
}
