package com.seldeno.picent.mvp.ui.listener;

/**
 * A click on a view of the list item at position (the item is of type T).
 */
public interface OnViewClickListener<T> {
    void onClick(int position);
}
