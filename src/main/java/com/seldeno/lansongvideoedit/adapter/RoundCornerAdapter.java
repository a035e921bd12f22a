/*
 * Shows a row of rounded image thumbnails for a list of BackgroundBean items and marks the one the
 * user taps as selected. A tap unmarks the first item found selected, marks the tapped item and
 * redraws both rows. The listener hears about the tap only when the tapped item was not the one
 * already selected. Selection lives in each bean's selected flag, so the adapter changes the list
 * passed to setData in place.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.BackgroundBean;
import com.seldeno.lansongvideoedit.util.GlideUtils;
import com.seldeno.lansongvideoedit.view.RoundCornerImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RoundCornerAdapter extends RecyclerView.Adapter<RoundCornerAdapter.ViewHolder>{

    /**
     * Taken from the first parent seen in onCreateViewHolder and reused for image loading in every
     * bind.
     */
    Context context;

    List<BackgroundBean> data = new ArrayList<>();

    private OnAssetsItemClickListener onAssetsItemClickListener;

    /**
     * Replaces the list without resetting any flags, so items that arrive already marked selected
     * show as checked.
     */
    public void setData(List<BackgroundBean> data){
        this.data = data;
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_round_and_title, parent, false);

        return new ViewHolder(view);
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        GlideUtils.loadImageNoDefault(context, data.get(position).resPath, holder.imageView, false);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Clearing first returns the previous index. For example, with item 3 selected and
                // item 5 tapped, pos is 3 and the listener fires for 5. Tapping 3 again gives pos
                // 3, equal to position, so the listener stays quiet, yet the item is marked
                // selected again.
                int pos = clearSelected();
                if(position != pos && onAssetsItemClickListener != null){
                    onAssetsItemClickListener.onSelect(position, data.get(position));
                }
                data.get(position).selected = true;
                notifyItemChanged(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The check state is set in both branches because recycled holders keep the state from
        // their last bind.
        if(data.get(position).selected){
            holder.imageView.setCheck(true);
        }else{
            holder.imageView.setCheck(false);
        }
    }

    /**
     * Unmarks only the first selected item found, redraws that row and returns its index. Returns
     * -1 when nothing is selected or the list is null.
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

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        RoundCornerImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            imageView = itemView.findViewById(R.id.rounded_img);

            // The shared layout has a title, but this list hides it.
            title.setVisibility(View.GONE);
        }
    }

    public interface OnAssetsItemClickListener{
        //下标和数据对象
        void onSelect(int pos, BackgroundBean data);
    }
}
