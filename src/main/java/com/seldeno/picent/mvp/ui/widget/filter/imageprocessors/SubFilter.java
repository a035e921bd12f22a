package com.seldeno.picent.mvp.ui.widget.filter.imageprocessors;

import android.graphics.Bitmap;

/**
 * One step of a Filter: changes the pixels of a mutable bitmap in place and returns it.
 */
public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
