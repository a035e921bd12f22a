/*
 * Shows a strip of page tiles with titles plus a final add tile, and tracks the current page with
 * each PageFragmentBean's selected flag. Ordinary tiles select themselves on tap and report both
 * the old and the new index through onSelected. The last tile instead clears the current choice
 * and calls onAdded. clearSelected returns the index it unflagged, which lets the click handler
 * tell a new choice from a repeated tap.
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
import com.seldeno.lansongvideoedit.bean.PageFragmentBean;
import com.seldeno.lansongvideoedit.util.GlideUtils;
import com.seldeno.lansongvideoedit.util.ViewUtil;
import com.seldeno.lansongvideoedit.view.RoundCornerImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PageFragmentsAdapter extends RecyclerView.Adapter<PageFragmentsAdapter.ViewHolder> {
    private Context context;
    private List<PageFragmentBean> data = new ArrayList<>();
    private OnPageFragmentListener onPageFragmentListener;

    /**
     * Unflags and redraws the first flagged entry and returns its index, or -1 when none is
     * flagged.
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
     * A null list is ignored and the current list stays in place.
     */
    public void setData(List<PageFragmentBean> list) {
        if (list != null) {
            this.data = list;
            notifyDataSetChanged();
        }
    }

    public void setOnPageFragmentListener(OnPageFragmentListener onPageFragmentListener) {
        this.onPageFragmentListener = onPageFragmentListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView img;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.rounded_img);
            title = itemView.findViewById(R.id.item_title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Check state is set before the branch, so the add tile also shows a check when its bean
        // is flagged.
        if (data.get(position).selected) {
            holder.img.setCheck(true);
        } else {
            holder.img.setCheck(false);
        }
        // The last entry is the add tile: it has no title and its image comes from its
        // contentImagePath without a default.
        if (position == data.size() - 1) {
            holder.title.setText("");
            GlideUtils.loadImageNoDefault(context, data.get(position).contentImagePath, holder.img, false);
           /*
            设置点击事件
            */
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ViewUtil.singleClick(v);
                    // Tapping add leaves no tile flagged, and the listener receives the add tile's
                    // index.
                    clearSelected();
                    if (onPageFragmentListener != null) {
                        onPageFragmentListener.onAdded(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.title.setText(data.get(position).title);
            // Ordinary tiles use a fixed drawable instead of a loaded image.
            holder.img.setImageResource(R.drawable.black2_radius_bg);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Example: tile 1 is selected and tile 3 is tapped. clearSelected returns 1, 3
                    // is flagged and redrawn, and onSelected(1, 3, bean) fires. Tapping 3 again
                    // returns 3, which clearSelected already redrew, so no callback fires. With
                    // nothing flagged, lastPosition is -1.
                    int selected = clearSelected();
                    data.get(position).selected = true;
                    if (selected != position) {
                        notifyItemChanged(position);
                        if (onPageFragmentListener != null) {
                            onPageFragmentListener.onSelected(selected, position, data.get(position));
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_round_and_title, parent, false);
        return new ViewHolder(view);
    }

    public interface OnPageFragmentListener {
        void onSelected(int lastPosition, int position, PageFragmentBean bean);

        void onAdded(int position);
    }
}
