/*
 * One callback, given the position and item of the chosen list entry.
 */
package com.seldeno.picent.contract.callback.listener;

/**
 * 列表项被选中（点击）时的回调
 */
public interface OnItemSelectListener<T> {

    void onItemSelect(int position, T item);
}
