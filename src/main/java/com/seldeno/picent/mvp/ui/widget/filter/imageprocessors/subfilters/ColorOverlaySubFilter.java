/*
 * Tints an image by shifting red, green and blue each by its own fixed amount.
 */
package com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters;

import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.PixelSubFilter;

/**
 * Adds a colour tint: each channel is moved by its own amount (-255..255).
 */
public class ColorOverlaySubFilter extends PixelSubFilter {

    private final int red;
    private final int green;
    private final int blue;

    public ColorOverlaySubFilter(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    protected void apply(int[] rgb) {
        // With (25, 10, -15), a grey (100, 100, 100) becomes (125, 110, 85). Results are clamped
        // to 0..255 by PixelSubFilter.
        rgb[0] += red;
        rgb[1] += green;
        rgb[2] += blue;
    }
}
