package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.bean.AdParam;

/**
 * Hears one loader's request; every callback comes on the main thread.
 */
public interface AdLoadListener {
    void onAdLoadStart(AdParam adParam);

    /**
     * @param adCount how many ads of the request are now cached in the AdManager
     */
    void onAdLoaded(AdParam adParam, int adCount);

    void onAdLoadFailed(AdParam adParam, String msg);
}
