/*
 * RecyclerView adapter that lists TransitionBean icons and names from a list it owns, giving the
 * selected icon a yellow background. A click first reports the position to the listener; position
 * 0 then clears the selection and any other position selects that row. selectedPos and oldPos
 * track the highlighted row so only affected rows are rebound.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.TransitionBean;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AnimationAddAdapter extends RecyclerView.Adapter<AnimationAddAdapter.ViewHolder> {

    /**
     * Owned by the adapter; setAnimations copies into it instead of keeping the caller's list.
     */
    private List<TransitionBean> animations = new ArrayList<>();
    private Context              context;

    OnAnimationClickListener onAnimationClickListener;
    private int               selectedPos = -1;
    private int               oldPos      = -1;

    public AnimationAddAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the highlight and rebinds the previously selected row, skipping the rebind if that
     * index is past the current item count.
     */
    public void cancelSelect() {
        if (selectedPos == -1) return;
        oldPos = selectedPos;
        selectedPos = -1;
        // The list may have shrunk through setAnimations since the row was selected, so an
        // out-of-range index is not notified.
        if (oldPos >= getItemCount()) {
            return;
        }
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
    }

    @Override
    public int getItemCount() {
        return animations.size();
    }

    /**
     * Moves the highlight, rebinding the old row (if any) and the new one.
     */
    public void refreshItem(int pos) {
        if (this.selectedPos != -1) {
            oldPos = this.selectedPos;
        }
        this.selectedPos = pos;
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(selectedPos);

    }

    /**
     * Clears and then copies, so the adapter keeps its own list; the whole list is rebound.
     */
    public void setAnimations(List<TransitionBean> animations) {
        if (this.animations != null) {
            this.animations.clear();
        }
        this.animations.addAll(animations);
        notifyDataSetChanged();
    }

    public void setOnAnimationClickListener(OnAnimationClickListener onAnimationClickListener) {
        this.onAnimationClickListener = onAnimationClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(animations.get(position).resId).into(holder.animationIcon);
        holder.animationName.setText(animations.get(position).name);
        if (selectedPos ==  position) {
            // 0xffffff00 is opaque yellow in ARGB; every other row gets a transparent background,
            // so recycled holders drop an old highlight.
            holder.animationIcon.setBackgroundColor(0xffffff00);
        }else {
            holder.animationIcon.setBackgroundColor(Color.TRANSPARENT);
        }
        // The handler keeps the position it was bound with, and a new handler is attached on every
        // bind.
        holder.animationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onAnimationClickListener != null) {
                    onAnimationClickListener.OnClickAnimation(position);
                }
                // Position 0 acts as the "none" entry, clearing the highlight instead of setting
                // it.
                if (position == 0) {
                    cancelSelect();
                } else {
                    refreshItem(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.animation_add_recyclerview_item, parent, false);

        return new ViewHolder(itemView);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView animationIcon;
        TextView  animationName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            animationIcon = (ImageView) itemView.findViewById(R.id.animation_icon);
            animationName = (TextView)itemView.findViewById(R.id.animation_title);
        }
    }

    public interface OnAnimationClickListener{
        void OnClickAnimation(int pos);
    }

}
