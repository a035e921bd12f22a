package com.bramerel.recover;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

/**
 * Grid cell of the recover screen: the found picture (its decoded thumbnail, or the file itself)
 * and its check mark. A tap on the cell box reaches the screen as an item child click.
 */
public class PicResoreAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {
    private final Context context;

    public PicResoreAdapter(int layoutResId, Context context, List<FileItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileItem item) {
        ImageView picView = helper.getView(R.id.iv_pic);
        if (item.isFromBitmap()) {
            picView.setImageBitmap(item.getBitmap());
        } else {
            Glide.with(context).load(new File(item.getFilePath())).into(picView);
        }
        helper.setChecked(R.id.cb_check, item.isChecked());
        helper.addOnClickListener(R.id.rl_item_box);
    }
}
