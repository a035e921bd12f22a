/*
 * Lists saved video cache configurations, showing each one's name, update time, duration and
 * thumbnail, in one of two modes held in viewType. In mode 1 the corner icon is a menu, and taps
 * go to the check and item listeners. In any other mode, a tap on either the icon or the row
 * toggles that row's position in checkItemList, which works as multi-select. setConfigurations
 * replaces the contents, setViewType switches mode and rebinds every row, and getCheckItemList
 * hands the selection back sorted. The selection is stored as adapter positions, not as
 * configurations.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.seldeno.lansongvideoedit.util.VideoCacheConfiguration;
import com.seldeno.lansongvideoedit.util.ViewUtil;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoCacheAdapter extends RecyclerView.Adapter<VideoCacheAdapter.ViewHolder> {
    /**
     * The adapter's own list; setConfigurations copies entries into it rather than keeping the
     * caller's list.
     */
    List<VideoCacheConfiguration> configurations = new ArrayList<>();
    Context context;
    /**
     * Adapter positions of the checked rows, in the order they were checked.
     */
    List<Integer> checkItemList = new ArrayList<>();
    /**
     * This adapter's display mode. It is separate from the viewType argument of
     * onCreateViewHolder, which always inflates the same layout.
     */
    int viewType = 1;

    public VideoCacheAdapter(Context context) {
        this.context = context;
    }

    /**
     * Toggles a row and sets its icon on the given holder directly, so only that row changes and
     * no notify call is needed.
     */
    private void setCheckStatus(int position, @NonNull ViewHolder holder) {
        if (checkItemList.contains(position)) {
            holder.check.setImageResource(R.drawable.icon_video_cache_uncheck);
            // The cast makes this List.remove(Object), which removes by value. With checked rows
            // [3], remove(3) without the cast would take index 3 of a one-element list and throw.
            checkItemList.remove((Integer) position);
        } else {
            holder.check.setImageResource(R.drawable.icon_video_cache_check);
            checkItemList.add(position);
        }
    }

    public List<Integer> getCheckItemList() {
        // Sorts in place and returns the adapter's own list, not a copy. For example, checking 4
        // and then 1 gives [4, 1], which is returned as [1, 4].
        Collections.sort(checkItemList);
        return checkItemList;
    }

    @Override
    public int getItemCount() {
        return configurations.size();
    }

    /**
     * Both branches end in a full rebind. An empty argument just leaves the list cleared.
     */
    public void setConfigurations(List<VideoCacheConfiguration> configurations) {
        if (this.configurations != null) {
            this.configurations.clear();
        }
        if (configurations.size() == 0) {
            notifyDataSetChanged();
        } else {
            this.configurations.addAll(configurations);
            notifyDataSetChanged();
        }
    }

    public interface OnClickItemListener {
        void onClickItem(int position, VideoCacheConfiguration configuration);
    }

    public interface OnClickCheckListener {
        void onClickCheck(int position);
    }

    private OnClickCheckListener onClickCheckListener;
    private OnClickItemListener onClickItemListener;

    public void setOnClickCheckListener(OnClickCheckListener onClickCheckListener) {
        this.onClickCheckListener = onClickCheckListener;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        // Switching to any mode other than 2 drops the current selection, so old checks do not
        // reappear when multi-select is entered again.
        if (viewType != 2) {
            checkItemList.clear();
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_cache, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(configurations.get(position).getCustomName());
        // Shows only the text before the first hyphen of the update time, or the whole string if
        // it has none.
        holder.updateTime.setText("更新于 " + configurations.get(position).getUpdateTime().split("-")[0]);
        holder.duration.setText(TimeUtil.usToSecond(configurations.get(position).getVideoDuration()));

        // Mode 1 shows the menu icon. Every other mode shows the icon matching checkItemList at bind time.
        if (viewType == 1) {
            holder.check.setImageResource(R.drawable.icon_video_cache_menu);
        } else if (checkItemList.contains(position)) {
            holder.check.setImageResource(R.drawable.icon_video_cache_check);
        } else {
            holder.check.setImageResource(R.drawable.icon_video_cache_uncheck);
        }

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewUtil.singleClick(v);
                // In mode 1 the icon reports only the position to the check listener. In other
                // modes it toggles the row like the row itself does.
                if (viewType == 1) {
                    if (onClickCheckListener != null) {
                        onClickCheckListener.onClickCheck(position);
                    }
                } else {
                    setCheckStatus(position, holder);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewUtil.singleClick(v);
                // In mode 1 a row tap passes both the position and its configuration. In other
                // modes the whole row acts as a checkbox.
                if (viewType == 1) {
                    if (onClickItemListener != null) {
                        onClickItemListener.onClickItem(position, configurations.get(position));
                    }
                } else {
                    setCheckStatus(position, holder);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        // The thumbnail is loaded by Glide from the configuration's thumbnail path into the
        // recycled image view.
        Glide.with(context)
                .load(configurations.get(position).getThumbnailPath())
                .into(holder.thumbnail);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.video_cache_list_item_rl);
            thumbnail = itemView.findViewById(R.id.video_cache_thumbnail_iv);
            name = itemView.findViewById(R.id.video_cache_name_tv);
            updateTime = itemView.findViewById(R.id.video_cache_update_time_tv);
            duration = itemView.findViewById(R.id.video_cache_duration_tv);
            check = itemView.findViewById(R.id.video_cache_check);
        }

        RelativeLayout item;
        ImageView thumbnail;
        TextView name, updateTime, duration;
        ImageView check;
    }
}
