/*
 * Lists video transitions, each with a name, an icon loaded from a resource id and a check mark
 * driven by the bean's isSelect flag. setTransitionBeans copies the given beans into the internal
 * list and rebinds every item. A click on any row except the first clears isSelect on every bean
 * that had it, refreshing each of those rows, and then marks the clicked bean. Every click,
 * including one on the first row, passes the position to the listener and refreshes the clicked
 * row.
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
import com.seldeno.lansongvideoedit.bean.TransitionBean;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class TransitionAdapter extends RecyclerView.Adapter<TransitionAdapter.ViewHolder> {
    private Context context;

    private ArrayList<TransitionBean> transitionBeans = new ArrayList<>();
    private int selectedPos = -1;
    private int oldPos = -1;
    private onTransitionItemClick onTransitionItemClick;


    public TransitionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return transitionBeans.size();
    }

    public void setOnTransitionItemClick(TransitionAdapter.onTransitionItemClick onTransitionItemClick) {
        this.onTransitionItemClick = onTransitionItemClick;
    }

    public interface onTransitionItemClick {
        void onTransitionClick(int position);
    }

    /**
     * Copies into the internal list rather than keeping the caller's. A null argument throws from
     * addAll after the old items are cleared.
     */
    public void setTransitionBeans(ArrayList<TransitionBean> transitionBeans) {
        if (this.transitionBeans != null) {
            this.transitionBeans.clear();
        }

        this.transitionBeans.addAll(transitionBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(transitionBeans.get(position).name);
        // resId is handed to Glide as a resource id, so the icon is loaded from app resources.
        Glide.with(context).load(transitionBeans.get(position).resId).into(holder.imageView);
        if (transitionBeans.get(position).isSelect) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click on row 0 leaves every isSelect flag as it is, so it only notifies the
                // listener and rebinds row 0.
                if (position != 0) {
                    // Each bean that is currently selected is cleared and rebound, so its check
                    // mark is hidden even if several were set.
                    for (int i = 0; i < transitionBeans.size(); i++) {
                        if (transitionBeans.get(i).isSelect) {
                            transitionBeans.get(i).isSelect = false;
                            notifyItemChanged(i);
                        }
                    }
                    transitionBeans.get(position).isSelect = true;
                }
                // Runs after the flags are updated, so the beans already hold the new selection
                // when the listener is called.
                if (onTransitionItemClick != null) {
                    onTransitionItemClick.onTransitionClick(position);
                }

                // Rebinds the clicked row so its check mark reflects the new flag.
                notifyItemChanged(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_transition, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;
        ImageView checkImage;
        RelativeLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_des);
            imageView = itemView.findViewById(R.id.iv_icon);
            checkImage = itemView.findViewById(R.id.iv_video_select);
            item = itemView.findViewById(R.id.transition_dialog_item_rl);
        }
    }
}
