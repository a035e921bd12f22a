/*
 * Shows special effects as items with a cover image, a name, a download badge, a selection marker
 * and a circular progress bar. setData copies the given beans into the adapter's own list and
 * rebinds every item. onBindViewHolder reads each bean's cover path, name, downloaded flag,
 * isSelected flag and percent; refreshDownloadStatus turns the percent into the progress bar
 * state. Tapping an icon records the position on the holder and hands position, bean and holder to
 * the listener. The listener can then change the bean or drive the holder's views directly.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.tellerel.lib_widget.CircleProgressBar;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.SpecialEffectsBean;
import com.seldeno.lansongvideoedit.util.GlideUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SpecialEffectsAdapter extends RecyclerView.Adapter<SpecialEffectsAdapter.ViewHolder> {
    private List<SpecialEffectsBean> data = new ArrayList<>();
    private Context context;
    private OnSpecialEffectSelectedListener onSpecialEffectSelectedListener;
    public SpecialEffectsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Turns a download percentage into one of three bar states. At 0 or below the bar is INVISIBLE
     * (it keeps its space) with status 0. From 1 to 99 it is VISIBLE with status 2 and shows the
     * percent, so 45 shows progress 45. At 100 or above it is GONE with status 3. A null bar is
     * ignored in all three cases.
     */
    private void refreshDownloadStatus(CircleProgressBar progressBar, int percent) {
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

    /**
     * Returns the live internal list, so callers can change a bean's fields and then notify the
     * adapter to redraw.
     */
    public List<SpecialEffectsBean> getData() {
        return data;
    }

    @Override

    public int getItemCount() {
        return data.size();
    }

    /**
     * Copies into the existing list rather than adopting the caller's. A null argument leaves the
     * current items and view untouched.
     */
    public void setData(List<SpecialEffectsBean> clickImages) {
        if (data != null && clickImages != null) {
            data.clear();
            data.addAll(clickImages);
            notifyDataSetChanged();
        }
    }

    public void setOnSpecialEffectSelectedListener(OnSpecialEffectSelectedListener onSpecialEffectSelectedListener) {
        this.onSpecialEffectSelectedListener = onSpecialEffectSelectedListener;
    }

    public interface OnSpecialEffectSelectedListener {
        void onSelected(int position, SpecialEffectsBean bean,ViewHolder holder);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtils.loadImageNoDefault(context, data.get(position).coverPath, holder.icon, true);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onSpecialEffectSelectedListener != null) {
                    // Set before calling out, so the listener can read from the holder which row
                    // it was last tapped for.
                    holder.selectPos = position;
                    onSpecialEffectSelectedListener.onSelected(position, data.get(position),holder);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The download badge shows only while the bean reports that it is not yet downloaded.
        holder.ivDownload.setVisibility(data.get(position).isDownloaded() ? View.GONE : View.VISIBLE);
        holder.title.setText(data.get(position).name);
        // Both branches set visibility, so a recycled holder never keeps another item's marker.
        if (data.get(position).isSelected) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
        // Runs on every bind so a recycled holder's bar matches this bean's percent and not a
        // previous item's.
        refreshDownloadStatus(holder.circleProgressBar, data.get(position).percent);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_special_effect, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays -1 until this holder's icon is tapped with a listener set.
         */
        int selectPos = -1;
        ImageView icon;
        ImageView ivDownload;
        TextView title;
        TextView selectedView;
        CircleProgressBar circleProgressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.special_effect_item_icon);
            title = itemView.findViewById(R.id.special_effect_item_title);
            ivDownload = itemView.findViewById(R.id.iv_item_download_icon);
            circleProgressBar = itemView.findViewById(R.id.pb_item_download);
            selectedView = itemView.findViewById(R.id.item_select);
        }
    }
}
