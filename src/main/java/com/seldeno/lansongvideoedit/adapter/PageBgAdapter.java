/*
 * Lists page background choices as rounded previews. Entries already on disk are selectable; the
 * rest show a cover, a download button, and a progress bar while downloading. Selection state
 * lives in each BackgroundBean's selected flag. A tap on a local preview clears the previous flag
 * via clearSelected, flags the tapped entry unless it is index 0, and reports it through onSelect.
 * Download taps only go to onDownLoad, and rows change once the data is refreshed through a notify
 * call.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.BackgroundBean;
import com.seldeno.lansongvideoedit.util.ViewUtil;
import com.seldeno.lansongvideoedit.view.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PageBgAdapter extends RecyclerView.Adapter<PageBgAdapter.ViewHolder> {

    private OnPageBackgroundClickListener onPageBackgroundClickListener;
    List<BackgroundBean> data = new ArrayList<>();
    private Context context;
    int count = 0;

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show after a notify call.
     */
    public void setData(List<BackgroundBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnPageBackgroundClickListener(OnPageBackgroundClickListener onPageBackgroundClickListener) {
        this.onPageBackgroundClickListener = onPageBackgroundClickListener;
    }

    /**
     * Unflags and redraws only the first selected entry it meets, which covers the case where at
     * most one is flagged.
     */
    private void clearSelected() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).selected) {
                    data.get(i).selected = false;
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView preview;
        RoundCornerImageView cover;
        ProgressBar progressBar;
        ImageView downLoad;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.page_bg_img);
            cover = itemView.findViewById(R.id.page_bg_cover_view);
            progressBar = itemView.findViewById(R.id.page_bg_download_progress);
            downLoad = itemView.findViewById(R.id.page_bg_download_img);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
/*
            本地下载好的文件才有点击事件
 */
        Glide.with(context).load(data.get(position).path)
                .into(holder.preview);
        // Local entries hide the download icon and cover and get a selection click. The listener
        // is set on every bind, so it captures the current position.
        if (data.get(position).hasLocal) {

            holder.cover.setVisibility(View.GONE);
            holder.downLoad.setVisibility(View.GONE);

            holder.preview.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    clearSelected();
                    // Index 0 clears the current choice without being flagged itself, yet is still
                    // reported to onSelect. For example, tapping 0 after 3 leaves no preview
                    // checked.
                    if (position != 0) {
                        data.get(position).selected = true;
                        notifyItemChanged(position);
                    }
                    if (onPageBackgroundClickListener != null) {
                        onPageBackgroundClickListener.onSelect(position, data.get(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // The preview listener is removed because the holder may be recycled from a local row
            // that had one.
            holder.preview.setOnClickListener(null);
            holder.downLoad.setVisibility(View.VISIBLE);
            holder.cover.setVisibility(View.VISIBLE);
            holder.cover.setCheck(false);
            holder.downLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ViewUtil.singleClick(v);
                    if (onPageBackgroundClickListener != null) {
                        onPageBackgroundClickListener.onDownLoad(position, data.get(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Runs after the local/remote branch, so an active download replaces the download icon
        // with the progress bar.
        if (data.get(position).hasDownLoading) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.downLoad.setVisibility(View.GONE);

        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Both states are set so a recycled preview does not keep a previous row's check mark.
        if (data.get(position).selected) {
            holder.preview.setCheck(true);
        } else {
           holder.preview.setCheck(false);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here before any bind, which gives the Glide call in
        // onBindViewHolder a non-null context.
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_page_bg, parent, false);
        return new ViewHolder(view);
    }

    public interface OnPageBackgroundClickListener {
        void onSelect(int position, BackgroundBean bean);

        void onDownLoad(int position, BackgroundBean bean);

    }

}
