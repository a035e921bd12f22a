/*
 * Bundles the views of one native ad layout so ad code can fill and register them: text fields,
 * call-to-action, up to four images plus an icon, a media or banner container, close and privacy
 * views, and the list of views that should react to clicks. Four constructors cover different
 * layouts, and any view a constructor does not take stays null, so consumers must check each
 * optional field before use.
 */
package com.seldeno.ad.entity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.MediaView;

import java.util.List;

/**
 * 原生广告视图
 */
public class NativeAdViews {
    /**
     * The root view is private and read through getRootView, while the other views are public and
     * may be reassigned after construction.
     */
    private View rootView;
    public ViewGroup container;
    public TextView titleView;
    public TextView descView;
    public View ctaView;
    public ImageView image1View;
    public ImageView image2View;
    public ImageView image3View;
    public ImageView iconView;
    public ImageView image4View;
    public MediaView mediaView;
    public ViewGroup bannerContainer;
    public View closeView;

    /**
     * Set only by the constructor that takes a privacy view; null for the other three.
     */
    public View privacyView;

    public View getRootView() {
        return rootView;
    }

    /**
     * Icon-and-banner layout: image1View to image4View, mediaView and privacyView stay null.
     */
    public NativeAdViews(View rootView, ViewGroup container, TextView titleView, TextView descView, View ctaView,
                         ImageView iconView,
                         ViewGroup bannerContainer, View closeView, List<View> clickViews) {
        this.rootView = rootView;
        this.container = container;
        this.titleView = titleView;
        this.descView = descView;
        this.ctaView = ctaView;
        this.iconView = iconView;
        this.bannerContainer = bannerContainer;
        this.closeView = closeView;
        this.clickViews = clickViews;
    }

    /**
     * Four-image layout with a MediaView for video; bannerContainer and privacyView stay null.
     */
    public NativeAdViews(View rootView, ViewGroup container, TextView titleView, TextView descView, View ctaView,
                         ImageView image1View,
                         ImageView image2View, ImageView image3View, ImageView iconView,
                         ImageView image4View, MediaView mediaView,
                         View closeView, List<View> clickViews) {
        this.rootView = rootView;
        this.container = container;
        this.titleView = titleView;
        this.descView = descView;
        this.ctaView = ctaView;
        this.image1View = image1View;
        this.image2View = image2View;
        this.image3View = image3View;
        this.iconView = iconView;
        this.image4View = image4View;
        this.closeView = closeView;
        this.mediaView = mediaView;
        this.clickViews = clickViews;
    }

    /**
     * Four-image layout with a banner container instead of a MediaView; mediaView and privacyView
     * stay null.
     */
    public NativeAdViews(View rootView, ViewGroup container, TextView titleView, TextView descView, View ctaView,
                         ImageView image1View,
                         ImageView image2View, ImageView image3View, ImageView iconView,
                         ImageView image4View, ViewGroup bannerContainer,
                         View closeView, List<View> clickViews) {
        this.rootView = rootView;
        this.container = container;
        this.titleView = titleView;
        this.descView = descView;
        this.ctaView = ctaView;
        this.image1View = image1View;
        this.image2View = image2View;
        this.image3View = image3View;
        this.iconView = iconView;
        this.image4View = image4View;
        this.bannerContainer = bannerContainer;
        this.closeView = closeView;
        this.clickViews = clickViews;
    }

    /**
     * Same as the banner constructor plus a privacyView, the only constructor that sets every
     * field except mediaView.
     */
    public NativeAdViews(View rootView, ViewGroup container, TextView titleView, TextView descView, View ctaView,
                         ImageView image1View,
                         ImageView image2View, ImageView image3View, ImageView iconView,
                         ImageView image4View, ViewGroup bannerContainer, View closeView,
                         View privacyView,
                         List<View> clickViews) {
        this.rootView = rootView;
        this.container = container;
        this.titleView = titleView;
        this.descView = descView;
        this.ctaView = ctaView;
        this.image1View = image1View;
        this.image2View = image2View;
        this.image3View = image3View;
        this.iconView = iconView;
        this.image4View = image4View;
        this.bannerContainer = bannerContainer;
        this.closeView = closeView;
        this.privacyView = privacyView;
        this.clickViews = clickViews;
    }

    /**
     * Declared after the constructors but assigned by each of them, holding the caller's list
     * itself rather than a copy.
     */
    private List<View> clickViews;

    /**
     * Returns the list object given to the constructor, so changes the caller makes to it later
     * are visible here.
     */
    @NonNull
    public List<View> getClickViews() {
        return clickViews;
    }
}
