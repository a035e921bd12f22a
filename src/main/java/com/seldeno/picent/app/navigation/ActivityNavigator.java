package com.seldeno.picent.app.navigation;

import android.app.Activity;

/**
 * Page-change helpers for the splash pages.
 */
public class ActivityNavigator {

    /**
     * Called right after startActivity or finish: the change between the splash page and the next
     * one is made without an animation, as DispenseActivity does on leaving.
     */
    public static void applyTransition(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
