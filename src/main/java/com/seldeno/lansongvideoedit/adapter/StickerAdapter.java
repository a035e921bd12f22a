/*
 * Shows sticker covers in a RecyclerView, each with a download badge and a circular progress bar.
 * setStickers refills the adapter's own list and rebinds every item. onBindViewHolder loads the
 * cover, shows the badge for stickers not yet downloaded, and lets refreshDownloadStatus set the
 * bar from the sticker's percent. Tapping an image records the position on the holder and passes
 * holder, position and sticker to the selection listener, which can then update that holder while
 * a download runs.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.tellerel.lib_widget.CircleProgressBar;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.StickerBean;
import com.seldeno.lansongvideoedit.util.GlideUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    Context context;
    List<StickerBean> stickers = new ArrayList<>();
    private OnStickerSelectListener onStickerSelectListener;

    public StickerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Maps percent onto the bar. Zero or negative hides it while keeping its layout space (status
     * 0). Values 1 to 99 show it with that progress (status 2). 100 or more removes it from layout
     * (status 3), so 100 hides the bar at completion. A null bar is skipped.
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

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public void setOnStickerSelectListener(OnStickerSelectListener onStickerSelectListener) {
        this.onStickerSelectListener = onStickerSelectListener;
    }

    public interface OnStickerSelectListener {
        void onSelected(ViewHolder viewHolder, int position, StickerBean item);
    }

    /**
     * Clears and refills the internal list instead of keeping the caller's. Passing null throws
     * from ArrayList.addAll once the old items are cleared.
     */
    public void setStickers(List<StickerBean> stickers) {
        if (this.stickers != null) {
            this.stickers.clear();
        }
        this.stickers.addAll(stickers);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtils.loadImageNoDefault(context, stickers.get(position).cover, holder.img, true);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onStickerSelectListener != null) {
                    // Recorded on the holder before calling the listener, which receives that same
                    // holder.
                    holder.selectPos = position;
                    onStickerSelectListener.onSelected(holder, position, stickers.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The badge shows only for stickers whose isDownloaded() is false.
        holder.ivDownload.setVisibility(stickers.get(position).isDownloaded()? View.GONE : View.VISIBLE);
        // Called on every bind so recycled holders don't show stale progress.
        refreshDownloadStatus(holder.circleProgressBar, stickers.get(position).percent);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays -1 until this holder's image is tapped with a listener set.
         */
        int selectPos = -1;
        ImageView img;
        ImageView ivDownload;
        CircleProgressBar circleProgressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.show_img);
            ivDownload = itemView.findViewById(R.id.iv_item_download_icon);
            circleProgressBar = itemView.findViewById(R.id.pb_item_download);
        }
    }
}
