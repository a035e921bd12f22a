package com.seldeno.ad.entity;

import android.view.View;

/**
 * The views of a rendered ad as AdRequester's render listener sees them; skipView is the view
 * that closes the ad (a TextView where a countdown is shown).
 */
public class AdObject {

    public final NativeAdViews views;
    public View skipView;

    public AdObject(NativeAdViews views) {
        this.views = views;
        this.skipView = views == null ? null : views.closeView;
    }
}
