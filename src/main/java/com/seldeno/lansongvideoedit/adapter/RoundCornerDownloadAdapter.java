/*
 * Lists downloadable background images, each either ready to pick or waiting to be downloaded.
 * Each bind reads the bean's hasLocal and hasDownLoading flags. Local items show only the preview
 * and report taps through onSelect. Other items show a cover and a download button that reports
 * taps through onDownLoad. An item that is mid-download swaps the download button for a progress
 * bar. The adapter only reports taps, so a row changes only after its bean's flags are updated and
 * the row is redrawn.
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
import com.seldeno.lansongvideoedit.view.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RoundCornerDownloadAdapter extends RecyclerView.Adapter<RoundCornerDownloadAdapter.ViewHolder>{

    /**
     * Cached from the first parent in onCreateViewHolder and used by Glide in every bind.
     */
    private Context context;


    List<BackgroundBean> data = new ArrayList<>();

    private OnAssetsItemClickListener onAssetsItemClickListener;

    /**
     * Returns the live list, so callers can change flags on its beans in place before asking for a
     * redraw.
     */
    public List<BackgroundBean> getData(){
        return data;
    }

    /**
     * Unmarks the first selected item in the new list before the full redraw.
     */
    public void setData(List<BackgroundBean> data){
        this.data = data;
        clearSelected();
        notifyDataSetChanged();
    }

    public void setOnAssetsItemClickListener(OnAssetsItemClickListener onAssetsItemClickListener) {
        this.onAssetsItemClickListener = onAssetsItemClickListener;
    }

    public int getItemCount() {
        return data.size();
    }

    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(context == null){
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_page_bg, parent, false);

        return new ViewHolder(view);
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loads the thumbnail from the bean's path field.
        Glide.with(context).load(data.get(position).path).into(holder.preview);

        // Both branches set every view they touch because holders are recycled. The else branch
        // removes the preview listener, so a holder that last showed a local item no longer
        // reports onSelect.
        if(data.get(position).hasLocal){
            holder.cover.setVisibility(View.GONE);
            holder.downLoad.setVisibility(View.GONE);
            holder.preview.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if(onAssetsItemClickListener != null){
                        onAssetsItemClickListener.onSelect(position, data.get(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }else{
            holder.downLoad.setVisibility(View.VISIBLE);
            holder.cover.setVisibility(View.VISIBLE);
            holder.preview.setOnClickListener(null);

            // For items not yet on the device, the cover is always drawn unchecked.
            holder.cover.setCheck(false);

            holder.downLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if(onAssetsItemClickListener != null){
                        onAssetsItemClickListener.onDownLoad(position, data.get(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // This runs after the local branch. For an item that is not local but is downloading, it
        // hides the download button made visible above and shows the progress bar instead.
        if(data.get(position).hasDownLoading){
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.downLoad.setVisibility(View.GONE);
        }else{
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Unmarks the first selected item found, redraws that row and returns its index. Returns -1
     * when nothing is selected or the list is null.
     */
    private int clearSelected(){
        if(data != null){
            for(int i=0; i<data.size(); i++){
                if(data.get(i).selected){
                    data.get(i).selected = false;
                    notifyItemChanged(i);
                    return i;
                }
            }
        }
        return -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        //预览图
        RoundCornerImageView preview;

        //选中预览图显示的标识
        RoundCornerImageView cover;

        //下载进度
        ProgressBar progressBar;

        //下载图标按钮
        ImageView downLoad;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            preview = itemView.findViewById(R.id.page_bg_img);
            cover = itemView.findViewById(R.id.page_bg_cover_view);
            progressBar = itemView.findViewById(R.id.page_bg_download_progress);
            downLoad = itemView.findViewById(R.id.page_bg_download_img);

        }
    }

    public interface OnAssetsItemClickListener{
        //下标和数据对象
        void onSelect(int pos, BackgroundBean data);

        /**
         * Called with the bind-time position when the download button of a non-local item is
         * tapped.
         */
        void onDownLoad(int pos, BackgroundBean data);
    }
}
