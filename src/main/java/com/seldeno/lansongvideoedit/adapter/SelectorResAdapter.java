/*
 * Shows the media items the user has picked, numbered from 1, each with a thumbnail, a duration
 * label and a delete button. Video items show their own duration and image items show a fixed
 * 00:03. Both load their thumbnail with Glide from the bean's path. The adapter works on the
 * caller's list itself and never removes items. A delete tap only reports the position, so any
 * removal and redraw happen outside this class.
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

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectorResAdapter extends RecyclerView.Adapter<SelectorResAdapter.ViewHolder> {
    /**
     * The caller's list itself, read on every bind.
     */
    private List<MediaEntityBean> selected;
    private OnSelectedResDeleteListener onSelectedResDeleteListener;
    private Context context;

    /**
     * The context given here is the one used for every Glide load.
     */
    public SelectorResAdapter(List<MediaEntityBean> selected , Context context){
        this.selected = selected;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return selected.size();
    }

    public void setOnSelectedResDeleteListener(OnSelectedResDeleteListener onSelectedResDeleteListener) {
        this.onSelectedResDeleteListener = onSelectedResDeleteListener;
    }

    public interface OnSelectedResDeleteListener{
        void onResDelete(int position);
    }

    /**
     * Switching to a different list object empties the old one first, so a caller still holding
     * the old list sees it cleared. Passing the same list only redraws.
     */
    public void setSelected(List<MediaEntityBean> selected) {
        if(this.selected != null && this.selected != selected){
            this.selected.clear();
        }
        this.selected = selected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_edit_selected_res, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Types are matched by prefix, so for example video/mp4 takes the first branch and
        // image/jpeg takes the second.
        if(selected.get(position).type.startsWith("video")){
            holder.duration.setText(TimeUtil.msToSecond((int)selected.get(position).duration));
            Glide.with(context).load(selected.get(position).path).into(holder.imageView);
        }else if(selected.get(position).type.startsWith("image")){
            holder.duration.setText("00:03");
            Glide.with(context).load(selected.get(position).path).into(holder.imageView);
        }
        // Adds 1 to turn the 0-based position into the 1-based count shown, and appends an empty
        // string to make it text.
        holder.count.setText(position+1+"");
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(onSelectedResDeleteListener != null){
                    // Reports the position captured when this row was bound.
                    onSelectedResDeleteListener.onResDelete(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;

        ImageView delete;

        TextView count;

        TextView duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.selected_pic_img);
            delete = itemView.findViewById(R.id.selected_delete_img);
            count = itemView.findViewById(R.id.video_edit_ac_selected_count_tv);
            duration = itemView.findViewById(R.id.video_edit_ac_selected_dur_tv);
        }
    }
}
