/*
 * Shows media thumbnails (videos and images) from MediaEntityBean entries, each with a duration
 * label, a numbered check circle and an added marker. Each row's look comes from the bean fields
 * path, type, duration, selected, selectedPosition and added. The adapter keeps its own list,
 * refilled by setDatas. Taps on the thumbnail go to OnItemClickListener. The check circle forwards
 * check and uncheck events to OnCheckListener, and checkEnable then decides whether the circle
 * itself changes state.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.seldeno.lansongvideoedit.view.CircleCheckView;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned list: setDatas copies entries into it rather than keeping the caller's list, and
     * getDatas hands out this same instance.
     */
    private List<MediaEntityBean> datas = new ArrayList<>();
    /**
     * When false, tapping an unchecked circle no longer turns it on by itself; see the check
     * listener in onBindViewHolder.
     */
    private boolean checkEnable = true;
    private OnCheckListener onCheckListener;
    private OnItemClickListener onItemClickListener;

    public MediaAdapter(Context context) {
        this.context = context;
    }

    public List<MediaEntityBean> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setCircleCheckEnable(boolean enable) {
        this.checkEnable = enable;
    }

    /**
     * Replaces the contents rather than the reference, so a list obtained earlier from getDatas
     * sees the new entries. Every row is then redrawn.
     */
    public void setDatas(List<MediaEntityBean> data) {
        if (datas != null)
            this.datas.clear();
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView resThumbnail;
        TextView durationTv;
        TextView addedStatusTv;
        RelativeLayout selectedStatus;
        CircleCheckView circleCheckView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.video_and_pic_item_container_rl);
            resThumbnail = itemView.findViewById(R.id.res_cover_pic);
            durationTv = itemView.findViewById(R.id.res_duration_tv);
            addedStatusTv = itemView.findViewById(R.id.added_status_video);
            selectedStatus = itemView.findViewById(R.id.selected_status);
            circleCheckView = itemView.findViewById(R.id.selected_circle_view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Row height is a third of the screen width minus MeasureUtil.dip2px(context, 60). For
        // example, a 1080 px screen where that call yields 180 gives (1080 - 180) / 3 = 300 px.
        holder.container.getLayoutParams().height = (MeasureUtil.getScreenWidth(context) - MeasureUtil.dip2px(context, 60)) / 3;
        // duration is narrowed to int before formatting, so values above Integer.MAX_VALUE
        // milliseconds wrap around.
        holder.durationTv.setText(TimeUtil.msToSecond((int) datas.get(position).duration));
        Glide.with(context).load(datas.get(position).path).into(holder.resThumbnail);
        // Only types starting with video or image change the duration label's visibility. Any
        // other type keeps whatever visibility the recycled view had.
        if (datas.get(position).type.startsWith("video")) {
            holder.durationTv.setVisibility(View.VISIBLE);
        } else if (datas.get(position).type.startsWith("image")) {
            holder.durationTv.setVisibility(View.GONE);
        }
        holder.resThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, datas.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        /*
        判断是否选中, 是否显示数字
         */
        if (datas.get(position).selected && datas.get(position).selectedPosition != -1) {
            // The overlay and checked circle need both the selected flag and a real index, so a
            // selected bean whose selectedPosition is -1 is drawn unchecked. The count is set in
            // both branches so a recycled circle does not show a stale number.
            holder.selectedStatus.setVisibility(View.VISIBLE);
            holder.circleCheckView.setCount(datas.get(position).selectedPosition);
            holder.circleCheckView.setCheck(true);
        } else {
            holder.selectedStatus.setVisibility(View.GONE);
            holder.circleCheckView.setCount(datas.get(position).selectedPosition);
            holder.circleCheckView.setCheck(false);
        }
        holder.circleCheckView.setCircleColor(Color.parseColor("#FFDB3253"));
        // Checking is always enabled on the view; checkEnable is applied in the callbacks below
        // instead.
        holder.circleCheckView.setCheckEnable(true);
        holder.circleCheckView.setOnCircleCheckListener(new CircleCheckView.OnCircleCheckListener() {
            @Override
            public void onCheck() {
                // The circle only changes state when a listener is set. With checkEnable false,
                // the listener still hears about the tap but the circle is not checked here.
                if (onCheckListener != null) {
                    onCheckListener.onCheck(position, datas.get(position));
                    if (checkEnable) {
                        holder.circleCheckView.setCheck(true);
                    }
                }
            }

            @Override
            public void onUnCheck() {
                if (onCheckListener != null) {
                    onCheckListener.onUnCheck(position, datas.get(position));
                    // Unchecking applies when checks are enabled, or when they are disabled but
                    // the circle is currently checked, so a checked circle can be cleared either
                    // way.
                    if (checkEnable || holder.circleCheckView.isCheck()) {
                        holder.circleCheckView.setCheck(false);
                    }
                }
            }
        });
        // The text is also cleared in the else branch so a recycled row does not keep the status
        // label.
        if (datas.get(position).added) {
            holder.addedStatusTv.setVisibility(View.VISIBLE);
            holder.addedStatusTv.setText(context.getResources().getString(R.string.res_status));
        } else {
            holder.addedStatusTv.setVisibility(View.GONE);
            holder.addedStatusTv.setText("");
        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_res_thumbnail, parent, false);
        return new ViewHolder(view);
    }

    public interface OnCheckListener {
        void onCheck(int position, MediaEntityBean bean);

        void onUnCheck(int position, MediaEntityBean bean);
    }

    public interface OnItemClickListener{
        void onItemClick(int position,MediaEntityBean bean );
    }
}
