package com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters;

import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.PixelSubFilter;

/**
 * Moves each pixel away from (saturation above 1) or towards (below 1) its grey value; 0 makes
 * the image black and white.
 */
public class SaturationSubfilter extends PixelSubFilter {

    private final float saturation;

    public SaturationSubfilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected void apply(int[] rgb) {
        float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        for (int i = 0; i < 3; i++) {
            rgb[i] = Math.round(grey + (rgb[i] - grey) * saturation);
        }
    }
}
