/*
 * Comparator over PhotoEntity keyed on getSize. Long.compare is used so that very large sizes
 * cannot overflow the way subtracting them would.
 */
package com.seldeno.picent.mvp.model;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.Comparator;

/**
 * Orders photos by size, largest first.
 */
class HomePhotosSizeComparator implements Comparator<PhotoEntity> {
    final HomePhotosModel photosModel;

    HomePhotosSizeComparator(HomePhotosModel photosModel) {
        this.photosModel = photosModel;
    }

    @Override
    public int compare(PhotoEntity lhs, PhotoEntity rhs) {
        // Swapping the arguments reverses the natural order: sizes 5 and 9 give Long.compare(9, 5)
        // = 1, so the 9 sorts first.
        return Long.compare(rhs.getSize(), lhs.getSize());
    }
}
