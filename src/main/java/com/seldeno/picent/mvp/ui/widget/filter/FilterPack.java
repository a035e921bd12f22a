/*
 * Builds a new list of the editor's preset filters on each call. Each preset is made from
 * brightness, contrast, saturation and colour-tint values.
 */
package com.seldeno.picent.mvp.ui.widget.filter;

import android.content.Context;

import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.Filter;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters.BrightnessSubFilter;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters.ContrastSubFilter;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor's filters, in the order the chooser lists them (after "原图"). Each has a
 * distinct name, which also keys the editor's cache of filtered images.
 */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        // Arguments are the name, brightness, contrast, saturation, then the red, green and blue
        // tint.
        filters.add(create("鲜艳", 5, 1.1f, 1.5f, 0, 0, 0));
        filters.add(create("清新", 15, 1.0f, 1.2f, -10, 5, 15));
        filters.add(create("暖阳", 10, 1.05f, 1.1f, 25, 10, -15));
        filters.add(create("冷调", 0, 1.05f, 1.0f, -15, 0, 25));
        filters.add(create("怀旧", 0, 0.9f, 0.6f, 30, 15, -20));
        filters.add(create("黑白", 0, 1.1f, 0f, 0, 0, 0));
        filters.add(create("浓郁", -10, 1.3f, 1.3f, 0, 0, 0));
        filters.add(create("柔和", 20, 0.8f, 0.9f, 5, 5, 5));
        return filters;
    }

    /**
     * Adds a step only for a value that differs from neutral (brightness 0, contrast 1, saturation
     * 1, tint all 0), always in the order brightness, contrast, saturation, tint. For example, the
     * sixth preset gets only a contrast 1.1 and a saturation 0 step. The order matters because
     * every step clamps each channel to 0..255.
     */
    private static Filter create(String name, int brightness, float contrast, float saturation, int red, int green, int blue) {
        Filter filter = new Filter(name);
        if (brightness != 0) filter.addSubFilter(new BrightnessSubFilter(brightness));
        if (contrast != 1f) filter.addSubFilter(new ContrastSubFilter(contrast));
        if (saturation != 1f) filter.addSubFilter(new SaturationSubfilter(saturation));
        if (red != 0 || green != 0 || blue != 0) filter.addSubFilter(new ColorOverlaySubFilter(red, green, blue));
        return filter;
    }
}
