package com.seldeno.picent.mvp.ui.listener;

/**
 * A click on one image of a list row: the row's position and the image's entity.
 */
public interface OnImageClickListener<T> {
    void onClick(int position, T image);
}
