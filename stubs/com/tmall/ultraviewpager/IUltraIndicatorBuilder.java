package com.tmall.ultraviewpager;

/**
 * Stand-in for UltraViewPager's indicator builder (see UltraViewPager): the style setters the app
 * calls, then build() to show the dots.
 */
public interface IUltraIndicatorBuilder {
    IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation);

    IUltraIndicatorBuilder setFocusColor(int focusColor);

    IUltraIndicatorBuilder setNormalColor(int normalColor);

    IUltraIndicatorBuilder setRadius(int radius);

    IUltraIndicatorBuilder setGravity(int gravity);

    IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom);

    void build();
}
