/*
 * Sorts PhotoEntity values by getSize in descending order.
 */
package com.seldeno.picent.mvp.model;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.Comparator;

/**
 * Orders photos by size, largest first.
 */
class PhotoComparator implements Comparator<PhotoEntity> {
    final SortModel sortModel;

    PhotoComparator(SortModel sortModel) {
        this.sortModel = sortModel;
    }

    @Override
    public int compare(PhotoEntity lhs, PhotoEntity rhs) {
        // Swapping the arguments reverses the order: sizes 10 and 20 give Long.compare(20, 10) =
        // 1, so the 20 comes first; equal sizes give 0.
        return Long.compare(rhs.getSize(), lhs.getSize());
    }
}
