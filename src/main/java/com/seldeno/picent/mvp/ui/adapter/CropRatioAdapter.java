/*
 * Renders crop ratio choices as an icon and a label, and tracks a single selected entry by
 * reference. The first entry is selected when the adapter is built and again by resetSelection.
 * Tapping an unselected row selects it, reports its adapter position to the listener, and
 * refreshes the whole list so that the old and new rows swap between blue and white.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ImageViewKt;
import com.seldeno.picent.mvp.model.entity.CropRatioData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CropRatioAdapter extends BaseQuickAdapter<CropRatioData, BaseViewHolder> {

    /**
     * Compared by reference, so a distinct CropRatioData object that is equal in value is not
     * treated as selected.
     */
    private CropRatioData selectedData;
    private OnRatioClickListener listener;

    public CropRatioAdapter(@Nullable List<CropRatioData> data) {
        super(R.layout.item_ratio_chooser, data);
        if (data != null && !data.isEmpty()) {
            selectedData = data.get(0);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CropRatioData item) {
        ImageView iconImg = helper.getView(R.id.iv_item_ratio);
        TextView iconText = helper.getView(R.id.tv_item_ratio);

        // Icon size is set from the item on every bind, because a recycled view would otherwise
        // keep the previous item's size.
        FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) iconImg.getLayoutParams();
        imgParams.width = item.getIconWidth();
        imgParams.height = item.getIconHeight();
        iconImg.setLayoutParams(imgParams);
        iconImg.setImageDrawable(ContextCompat.getDrawable(mContext, item.getRatioRes()));
        helper.itemView.setOnClickListener(v -> {
            // Tapping the row that is already selected changes nothing apart from the analytics
            // click tracking below.
            if (selectedData != item) {
                selectedData = item;
                if (listener != null){
                    // The position counts any header rows; with no headers, the third ratio
                    // reports 2.
                    listener.onClick(helper.getAdapterPosition());
                }
                // The full refresh rebinds every row, and that rebind is what clears the previous
                // highlight.
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (selectedData == item) {
            iconText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_24a0ff));
            ImageViewKt.tintDrawable(iconImg, ContextCompat.getColor(mContext, R.color.blue_24a0ff));
        } else {
            iconText.setTextColor(Color.WHITE);
            ImageViewKt.tintDrawable(iconImg, ContextCompat.getColor(mContext, R.color.white));
        }
        iconText.setText(item.getName());
    }

    public void resetSelection() {
        // An empty list leaves the current selection unchanged.
        if (!mData.isEmpty()) {
            selectedData = mData.get(0);
            notifyDataSetChanged();
        }
    }

    public interface OnRatioClickListener {
        void onClick(int position);
    }

    public void setOnRatioClickListener(OnRatioClickListener listener) {
        this.listener = listener;
    }
}
