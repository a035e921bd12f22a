/*
 * Shows filter presets in a horizontal strip with 11dp blank spacers at both ends and keeps one
 * selected entry. The constructor selects the first entry and installs the list. convert
 * highlights an item when it is the same object as the selection. Tapping another item moves the
 * selection, redraws the whole list and reports the tapped row's layout position to the listener.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.FilterItemEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class VideoFilterAdapter2 extends BaseQuickAdapter<FilterItemEntity, BaseViewHolder> {
    private FilterItemEntity selectedItem;
    private OnFilterClickListener clickListener;

    /**
     * The base adapter gets only the layout. The list is installed by setNewData, and only when it
     * has entries, so a null or empty list leaves the selection null and no filters shown.
     */
    public VideoFilterAdapter2(Context mContext, List<FilterItemEntity> data) {
        super(R.layout.item_video_filter);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                (int) DeviceUtils.dpToPixel(mContext, 11), ViewGroup.LayoutParams.WRAP_CONTENT);
        Space horizontalHeaderView = new Space(mContext);
        horizontalHeaderView.setLayoutParams(layoutParams);
        addHeaderView(horizontalHeaderView, -1, LinearLayout.HORIZONTAL);

        Space horizontalFooterView = new Space(mContext);
        horizontalFooterView.setLayoutParams(layoutParams);
        addFooterView(horizontalFooterView, -1, LinearLayout.HORIZONTAL);
        if (data != null && !data.isEmpty()) {
            selectedItem = data.get(0);
            setNewData(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterItemEntity item) {
        ImageView ivPreview = helper.getView(R.id.iv_preview);
        TextView tvName = helper.getView(R.id.tvName);
        View stroke = helper.getView(R.id.stroke_item_chooser);

        // Crops to fill the preview first, then rounds the corners by the dp2 dimension.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp2)));

        Glide.with(mContext).load(item.imgRes)
                .apply(options)
                .into(ivPreview);

        // This compares references, not equals, so an equal but distinct entity is not
        // highlighted.
        if (getSelectedItem() != null &&
                getSelectedItem() == item) {
            stroke.setVisibility(View.VISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.blue_24a0ff));
        } else {
            stroke.setVisibility(View.INVISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        tvName.setText(item.name);
        // Tapping the already selected item does nothing but track the click. Any other tap
        // redraws every row so the old highlight clears. The position passed on counts the header
        // spacer, so the first filter reports 1.
        helper.itemView.setOnClickListener(v -> {
                    if (selectedItem != item) {
                        selectedItem = item;
                        notifyDataSetChanged();
                        if (null != clickListener)
                            clickListener.onClick(helper.getLayoutPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
    }

    public FilterItemEntity getSelectedItem() {
        return selectedItem;
    }

    public void setClickListener(OnFilterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the layout position of a newly selected filter, including the leading spacer.
     */
    public interface OnFilterClickListener {
        void onClick(int position);
    }
}
