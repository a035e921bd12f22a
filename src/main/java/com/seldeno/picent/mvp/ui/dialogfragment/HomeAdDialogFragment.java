/*
 * Full-screen ad dialog that logs its display, hides its logo once the ad is clicked, and clears
 * the static isAdShowing flag when destroyed. Static helpers read an interval from the ad config
 * and allow at most one config load per hour.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;

import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import java.util.List;

public class HomeAdDialogFragment extends FullscreenAdDialogFragment {

    /**
     * Shared by all instances and starting at 0, so the first call with config available always
     * loads.
     */
    private static long lastShownTime;
    @BindView(R.id.iv_fa_logo)
    View mIvLogo;

    public static boolean isAdShowing;

    /**
     * Parses extraControlValue of the first control item of the first config: "45" gives 45, while
     * a missing item or "abc" gives the default 20.
     */
    public static int getAdIntervalSeconds(List<AdConfigDbEntity> adConfigDbEntities) {
        if (adConfigDbEntities == null || adConfigDbEntities.isEmpty()) {
            return 20;
        }

        AdConfigDbEntity adConfigDbEntity = adConfigDbEntities.get(0);
        if (adConfigDbEntity != null) {
            List<AdConfigDbEntity.AdsControlItemsBean> adsControlItems = adConfigDbEntity.getAdsControlItems();
            if (adsControlItems != null && !adsControlItems.isEmpty()) {
                AdConfigDbEntity.AdsControlItemsBean adsControlItemsBean = adsControlItems.get(0);
                if (adsControlItemsBean != null) {
                    try {
                        return Integer.parseInt(adsControlItemsBean.getExtraControlValue());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        return 20;
    }

    public static void showAdIfDue(Activity activity, boolean adConfigAvailable) {
        // More than an hour means over 3,600,000 ms since the last load request; the time is
        // stamped when loading is requested, not when an ad is shown.
        if (adConfigAvailable && (System.currentTimeMillis() - lastShownTime > 60 * 60 * 1000)) {
            AdUtil.loadAdConfigList(activity, AdPlacementIds.RESERVED_AD_SLOT_L);
            lastShownTime = System.currentTimeMillis();
        }
    }


    @Override
    protected void initViews(View view) {
        EventTracker.onEventWithFragment("home键开屏展示", this, "home_open_screen_ad");
    }

    @Override
    protected void dismissAd() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_ad;
    }

    @Override
    protected void onAdClicked(NativeAdViews adInfo, AbstractAdAdapter adAdapter) {
        super.onAdClicked(adInfo, adAdapter);
        // Hides the logo after the base class has handled the click.
        ViewKt.makeGone(mIvLogo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isAdShowing = false;
    }
}
