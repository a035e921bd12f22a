package com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters;

import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.PixelSubFilter;

/**
 * Scales every channel's distance from mid-grey (128) by the contrast (1 keeps the image).
 */
public class ContrastSubFilter extends PixelSubFilter {

    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void apply(int[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = Math.round((rgb[i] - 128) * contrast + 128);
        }
    }
}
