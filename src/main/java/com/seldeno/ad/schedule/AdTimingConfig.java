package com.seldeno.ad.schedule;

/**
 * 广告请求时长策略
 */
public interface AdTimingConfig {
    /**
     * 超时时长
     */
    int[] getTimeouts();

    /**
     * 延迟加载时长
     */
    int[] getDelays();
}
