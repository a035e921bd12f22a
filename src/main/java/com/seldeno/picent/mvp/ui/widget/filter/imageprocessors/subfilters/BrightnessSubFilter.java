/*
 * Shifts every pixel's red, green and blue by one fixed amount, lightening or darkening the image.
 */
package com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters;

import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.PixelSubFilter;

/**
 * Adds the brightness (-255..255) to every colour channel.
 */
public class BrightnessSubFilter extends PixelSubFilter {

    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    protected void apply(int[] rgb) {
        // Out-of-range results are clamped by PixelSubFilter: 250 + 10 becomes 255 and 5 - 10
        // becomes 0.
        rgb[0] += brightness;
        rgb[1] += brightness;
        rgb[2] += brightness;
    }
}
