/*
 * Pairs a thumbnail Bitmap with the Filter it previews, for one entry of a filter list. Both
 * references can be replaced through setters, and the class is not Serializable.
 */
package com.seldeno.picent.mvp.model.entity;

import android.graphics.Bitmap;

import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.Filter;

/**
 * 描述：滤镜列表的一项：缩略图与滤镜
 */
public class FilterItem {
    private Bitmap thumbBitmap;
    private Filter filter;

    public FilterItem(Bitmap thumbBitmap, Filter filter) {
        this.thumbBitmap = thumbBitmap;
        this.filter = filter;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
