/*
 * Callback the schedulers invoke when no platform managed to show an ad.
 */
package com.seldeno.ad.schedule;

public interface FallbackListener {

    /**
     * 所有广告平台全部失败时调用
     */
    void onAllFailed();

}
