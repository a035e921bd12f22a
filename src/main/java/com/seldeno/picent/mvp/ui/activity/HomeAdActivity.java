/*
 * Full-screen ad page for the home-key slot. start launches it with the reserved ad codes and no
 * transition, and the base class loads and shows the ad. Every close goes through
 * finishAndNavigate. The static adShowing flag is true from initData until onDestroy, so other
 * code can tell that this page is up.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.app.view.ViewKt;

public class HomeAdActivity extends FullscreenAdActivity {
    public static boolean adShowing;

    public static void start(Activity activity) {
        if (activity != null) {
            // Passing false keeps the move-to-back flag false for this page.
            Intent intent = buildIntentWithAdCodes(activity, AdPlacementIds.RESERVED_AD_SLOT_L, false);
            intent.setClass(activity, HomeAdActivity.class);
            activity.startActivity(intent);
            ActivityKt.removeTransition(activity);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        DebugLog.logInfo("[HomeAdActivity:33]:[initData]---> home键广告", "展示广告");
        // Set before the base initData, which may close the ad right away.
        adShowing = true;
        super.initData(savedInstanceState);
    }

    @Override
    protected void onAdLoaded(NativeAdViews views, AbstractAdAdapter adapter) {
        super.onAdLoaded(views, adapter);
        // Hides the logo once the ad data is ready.
        ViewKt.makeGone(mIvLogo);
    }

    @Override
    protected void onAdShown(AbstractAdAdapter adapter) {
        super.onAdShown(adapter);
        DebugLog.logInfo("[HomeAdActivity:40]:[showAdComplete]---> home键广告", "展示完成,移除广告对象");
    }

    @Override
    protected void closeAd() {
        // Every close path, including back and ad errors, passes true here.
        finishAndNavigate(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adShowing = false;
    }
}
