package com.seldeno.picent.mvp.ui.widget.filter;

import android.graphics.Bitmap;

import com.seldeno.picent.mvp.model.entity.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the filter chooser's previews: the items added are given their filter applied to a copy
 * of their thumbnail.
 */
public class FilterThumbnailsManager {

    private final List<FilterItem> items = new ArrayList<>();

    public void addThumb(FilterItem item) {
        items.add(item);
    }

    public void clearThumbs() {
        items.clear();
    }

    public ArrayList<FilterItem> processThumbs() {
        ArrayList<FilterItem> processed = new ArrayList<>();
        for (FilterItem item : items) {
            Bitmap thumb = item.getThumbBitmap();
            if (thumb != null && item.getFilter() != null) {
                item.setThumbBitmap(item.getFilter().processFilter(thumb.copy(Bitmap.Config.ARGB_8888, true)));
            }
            processed.add(item);
        }
        items.clear();
        return processed;
    }
}
