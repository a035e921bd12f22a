/*
 * Lists filter entries as a rounded thumbnail with a title and tracks the current one through each
 * bean's selected flag. setData marks the first entry selected. A tap first clears the previously
 * flagged entry via clearSelected. It calls OnFilterSelectedListener only when the tap lands on a
 * different entry, then flags and redraws the tapped row. The context is taken from the first
 * parent seen in onCreateViewHolder.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.FilterBean;
import com.seldeno.lansongvideoedit.view.RoundCornerImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FilterRoundAdapter extends RecyclerView.Adapter<FilterRoundAdapter.ViewHolder> {

    Context context;
    List<FilterBean> data = new ArrayList<>();
    OnFilterSelectedListener onFilterSelectedListener;

    /**
     * Unflags the first selected entry it finds, redraws that row, and returns its index. It
     * returns -1 when no entry is flagged or data is null. The click handler compares this index
     * with the tapped position to tell a new choice from a repeated tap.
     */
    private int clearSelected() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).selected) {
                    data.get(i).selected = false;
                    notifyItemChanged(i);
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the caller's list as is and flags index 0 as the initial choice. The list must not be
     * empty, since get(0) throws IndexOutOfBoundsException on an empty list.
     */
    public void setData(List<FilterBean> data) {
        this.data = data;
        data.get(0).selected = true;

    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener onFilterSelectedListener) {
        this.onFilterSelectedListener = onFilterSelectedListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView imageView;
        TextView title;
        RelativeLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.rounded_img);
            title = itemView.findViewById(R.id.item_title);
            container = itemView.findViewById(R.id.rounded_container);
            // Posted so it runs after the item is laid out, when getWidth() returns the measured
            // width. The title is then stretched to the full item width, centered, and given a
            // fixed background color.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    title.getLayoutParams().width = itemView.getWidth();
                    title.setGravity(Gravity.CENTER);
                    title.setBackgroundColor(Color.parseColor("#73000000"));
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imageView.setImageResource(data.get(position).getResId());
        holder.title.setText(data.get(position).getTitleName());
        // Both branches set the check state because a recycled holder keeps the previous row's
        // state.
        if (data.get(position).selected) {
            holder.imageView.setCheck(true);
        } else {
            holder.imageView.setCheck(false);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Example: entry 2 is selected and entry 5 is tapped. clearSelected unflags 2 and
                // returns 2, the listener gets 5, and 5 is flagged. Tapping 5 again returns 5, so
                // no callback fires and 5 is simply flagged again.
                int selected = clearSelected();
                if (selected != position) {
                    if (onFilterSelectedListener != null) {
                        onFilterSelectedListener.onSelected(position, data.get(position));
                    }
                }
                data.get(position).selected = true;
                notifyItemChanged(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured once from the parent and reused for every later inflation.
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_round_and_title, parent, false);
        return new ViewHolder(view);
    }

    public interface OnFilterSelectedListener {
        void onSelected(int position, FilterBean filterBean);
    }
}
