/*
 * Compares two PhotoEntity values by their size.
 */
package com.seldeno.picent.mvp.model;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.Comparator;

// Orders photos by size, largest first.
class PhotoSizeComparator implements Comparator<PhotoEntity> {
    final VideoTemplateDetailModel videoTemplateDetailModel;

    PhotoSizeComparator(VideoTemplateDetailModel model) {
        this.videoTemplateDetailModel = model;
    }

    @Override
    public int compare(PhotoEntity entity, PhotoEntity entity1) {
        // Sizes 100 and 300 give 300 - 100 = 200, a positive result, so the 100 photo goes after
        // the 300 one.
        return (int) (entity1.getSize() - entity.getSize());
    }
}
