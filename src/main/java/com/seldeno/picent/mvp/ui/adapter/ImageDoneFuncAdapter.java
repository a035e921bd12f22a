/*
 * Shows untyped entries in the image-done function list with one layout, and each holder works out
 * how to show its object.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.holder.ImageDoneFuncHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ImageDoneFuncAdapter extends BaseQuickAdapter<Object, ImageDoneFuncHolder> {
    public ImageDoneFuncAdapter(@Nullable List<Object> data) {
        super(R.layout.item_img_done_func, data);
    }

    @Override
    protected void convert(ImageDoneFuncHolder helper, Object item) {
        // The item is passed on as an Object, so the holder decides how to display it.
        helper.bindData(item);
    }
}
