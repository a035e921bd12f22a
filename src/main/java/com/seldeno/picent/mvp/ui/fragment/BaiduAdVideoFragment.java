/*
 * Extends CpuAdFragment to supply its placement id from a string resource and its layout, report
 * each ad click and impression through AdUtil, and tag the user through the analytics proxy when
 * views are set up.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.ad.fragment.CpuAdFragment;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;

public class BaiduAdVideoFragment extends CpuAdFragment {

    private int adCount;

    public static BaiduAdVideoFragment newInstance() {
        return new BaiduAdVideoFragment();
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    @Override
    public void onAdClick() {
        super.onAdClick();
        // Code 1 marks a click; impressions below report code 0.
        AdUtil.reportAd(getContext(), 1, null, null);
    }

    @Override
    public void onAdImpression(String adId) {
        super.onAdImpression(adId);
        AdUtil.reportAd(getContext(), 0, null, null);
    }

    @Override
    protected String getPlacementId() {
        return getResources().getString(R.string.bd_app_id);
    }

    @Override
    public int getAdType() {
        // A count of zero or less, including the default when setAdCount was never called, falls
        // back to the parent's type; setAdCount(3) yields 3, 0 yields super.getAdType().
        return adCount <= 0 ? super.getAdType() : adCount;
    }

    @Override
    protected void setupViews() {
        UmengAnalyticsProxy.addUmengTags(getContext(), "\u89c2\u770b\u4e86\u70ed\u95e8\u89c6\u9891\u7684\u7528\u6237");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baidu_ad_video;
    }
}
