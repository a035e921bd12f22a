/*
 * Shows a full-screen interstitial ad when the user leaves a page and records which page it was
 * for. launch builds the ad intent through the base class and points it at this subclass. A shared
 * static flag marks the ad as showing from the moment its intent is read until closeAd runs, and
 * each resume logs a show event with the page name.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.EventTracker;

/**
 * 退出页面的全屏插页广告
 */
public class ExitAdActivity extends FullscreenAdActivity {

    private static final String EXTRA_PAGE_NAME = "param1";
    /**
     * Static, so it is shared by every instance and readable without one: set in readAdFromIntent
     * and cleared in closeAd.
     */
    public static boolean isShowing = false;

    private String pageName;

    public static void launch(Activity activity, AdSlot2 adSlot, String pageName) {
        // A null activity starts nothing.
        if (activity != null) {
            Intent intent = buildIntentWithAd(activity, adSlot);
            // setClass replaces any component the base intent carried, so this subclass is what
            // starts.
            intent.setClass(activity, ExitAdActivity.class);
            intent.putExtra(EXTRA_PAGE_NAME, pageName);

            activity.startActivity(intent);
        }
    }

    @Override
    protected int getAdLayoutRes() {
        return R.layout.ad_fullscreen2;
    }

    @Override
    protected void readAdFromIntent() {
        // The base ad is read before the flag is raised and the page name is stored.
        super.readAdFromIntent();

        isShowing = true;

        if (getIntent() != null) {
            pageName = getIntent().getStringExtra(EXTRA_PAGE_NAME);
        }
    }

    @Override
    protected void closeAd() {
        finish();
        // Cleared after finish is requested, so the flag reads false once the close has begun.
        isShowing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, with a null page name if the extra was absent.
        EventTracker.onEventInternal("退出页面广告展示", this, "exit_page_ad_show",
                "page_name", pageName);
    }
}
