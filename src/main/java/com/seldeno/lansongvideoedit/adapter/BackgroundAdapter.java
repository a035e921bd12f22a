/*
 * Binds BackgroundBean items to a cover image, a selection mark, a download icon and a circular
 * download progress bar. Covers come from a URL through GlideUtils, or from a local icon when the
 * cover is empty. Positions 0 and 1 never show the selection mark or the download icon.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.tellerel.lib_widget.CircleProgressBar;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.BackgroundBean;
import com.seldeno.lansongvideoedit.util.GlideUtils;
import com.seldeno.lansongvideoedit.view.RoundCornerImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BackgroundAdapter extends BaseQuickAdapter<BackgroundBean, BaseViewHolder> {

    public BackgroundAdapter(int layoutResId, @Nullable List<BackgroundBean> data) {
        super(layoutResId, data);
    }

    /**
     * Maps percent to three states: 0 or less hides the bar but keeps its space (state 0); 1 to 99
     * shows it with the value (state 2), e.g. 45 shows 45; 100 or more removes it from layout
     * (state 3). A null bar is ignored.
     */
    public void refreshDownloadStatus(int percent, CircleProgressBar progressBar) {
        if (percent <= 0) {
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setStatue(0);
            }
        } else if (percent < 100) {

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setStatue(2);
                progressBar.setProgress(percent);

            }

        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                progressBar.setStatue(3);

            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, BackgroundBean backgroundBean) {
        RoundCornerImageView imageView = (RoundCornerImageView) holder.getView(R.id.rounded_img);

        // A null or empty cover falls back to the bean's local icon resource.
        if (backgroundBean.cover == null || backgroundBean.cover.isEmpty()) {
            imageView.setImageResource(backgroundBean.getIconID());
        } else {
            GlideUtils.loadImageNoDefault(imageView.getContext(), backgroundBean.cover, imageView, true);
        }

        TextView selectItem = (TextView) holder.getView(R.id.item_select);
        // The mark appears only for selected beans outside the first two positions.
        if (backgroundBean.selected&&holder.getAdapterPosition()!=0&&holder.getAdapterPosition()!=1){
            selectItem.setVisibility(View.VISIBLE);
        }else{
            selectItem.setVisibility(View.GONE);
        }

        ImageView downloadIcon = (ImageView) holder.getView(R.id.iv_item_download_icon);
        // Downloaded items and the first two positions hide the download icon.
        if (backgroundBean.isDownloaded() || holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
            downloadIcon.setVisibility(View.GONE);
        } else {
            downloadIcon.setVisibility(View.VISIBLE);
        }


        CircleProgressBar progressBar = (CircleProgressBar) holder.getView(R.id.pb_item_download);
        refreshDownloadStatus(backgroundBean.percent, progressBar);
    }
}
