/*
 * Shows filter thumbnails with their names and highlights one selected filter with a visible
 * stroke and a colored title. Selection lives in selectedItem and is compared by reference. A tap
 * on a different item stores it, redraws every row and reports the row position to
 * OnFilterClickListener. selectFirstItem and setNewDataAndSelect set the selection without calling
 * that listener. A blank Space header and footer of width dp15 pad the list.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.FilterItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import lib.log.core.Logger;

public class FilterAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {

    /**
     * Compared with ==, so only the identical FilterItem instance counts as selected; a new list
     * made of equal but distinct objects shows no highlight until one is chosen again.
     */
    private FilterItem selectedItem;
    private OnFilterClickListener clickListener;

    public FilterAdapter(Context context) {
        super(R.layout.item_filter_chooser);
        float dimension = context.getResources().getDimension(R.dimen.dp15);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) dimension, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        Space headerSpace = new Space(context);
        headerSpace.setLayoutParams(layoutParams);
        addHeaderView(headerSpace, -1, 0);

        Space footerView = new Space(context);
        footerView.setLayoutParams(layoutParams);
        addFooterView(footerView, -1, 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterItem item) {
        ImageView ivThumb = helper.getView(R.id.iv_item_chooser);
        TextView tvTitle = helper.getView(R.id.tv_item_chooser);
        View viewStroke = helper.getView(R.id.stroke_item_chooser);

        // The thumbnail is center-cropped first and then rounded with a dp2 radius truncated to
        // pixels; the options are rebuilt on each bind.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp2)));

        Bitmap thumbBitmap = item.getThumbBitmap();
        // A null or recycled bitmap is only logged; no load starts, so the view keeps whatever
        // image it already had.
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            Glide.with(mContext).load(thumbBitmap).apply(options).into(ivThumb);
        } else {
            Logger.log("[FilterAdapter:79-convert]:[错误]");
        }

        helper.itemView.setOnClickListener(v -> {
            // Tapping the item that is already selected causes no refresh and no callback, only
            // tracking.
            if (selectedItem != item) {
                selectedItem = item;
                // Every row is rebound so the old selection loses its stroke and the new one gains
                // it.
                notifyDataSetChanged();
                if (clickListener != null) {
                    // This is the holder's layout position in the RecyclerView, not an index into
                    // the data list.
                    clickListener.onClick(helper.getLayoutPosition());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Runs on every bind, so a recycled row's stroke and title color always match the current
        // selection.
        if (selectedItem == item) {
            viewStroke.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(Color.parseColor("#24A0FF"));
        } else {
            viewStroke.setVisibility(View.INVISIBLE);
            tvTitle.setTextColor(Color.WHITE);
        }

        tvTitle.setText(item.getFilter().getName());
    }

    public FilterItem getSelectedItem() {
        return selectedItem;
    }


    public void selectFirstItem() {
        // An empty list leaves the selection as it was and causes no refresh.
        if (mData.isEmpty()) {
            return;
        }
        this.selectedItem = mData.get(0);
        notifyDataSetChanged();
    }

    /**
     * The selection changes only for a non-empty list and a position in range. For example,
     * position 5 with 3 items keeps the old selectedItem, which may belong to the replaced list.
     * No separate refresh is issued; rows bound after setNewData read the new selection.
     */
    public void setNewDataAndSelect(@Nullable List<FilterItem> data, int position) {
        super.setNewData(data);
        if (data != null && !data.isEmpty() && position >= 0 && position < data.size()) {
            this.selectedItem = data.get(position);
        }
    }


    public void setOnFilterClickListener(OnFilterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the tapped row's layout position after the selection has already changed.
     */
    public interface OnFilterClickListener {
        void onClick(int position);
    }
}
