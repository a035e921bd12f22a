/*
 * Loads GDT unified native ads for the AdParam's slot id. Ads or the no-ad error come back through
 * the SDK listener and go to BaseAdLoader, which caches the ads or reports the failure.
 */
package com.seldeno.adlibrary;

import android.content.Context;

import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.load.BaseAdLoader;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * GDT (优量汇) feed ads of a template slot, loaded through the unified native API.
 */
public class GdtExpressAdLoader extends BaseAdLoader {

    public GdtExpressAdLoader(AdParam adParam) {
        super(adParam);
    }

    @Override
    protected void request(Context context) {
        NativeUnifiedAD nativeAd = new NativeUnifiedAD(context, adParam.getAdsId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                onLoaded(ads);
            }

            @Override
            public void onNoAD(AdError error) {
                // A null error is reported with a fixed message; otherwise the code and message
                // are joined with a space.
                onFailed(error == null ? "没有广告" : error.getErrorCode() + " " + error.getErrorMsg());
            }
        });
        // adCount is only ever set by its initializer in AdParam, so one ad is asked for.
        nativeAd.loadData(adParam.getAdCount());
    }
}
