/*
 * Shows a row of operation buttons, each built from a VideoOperateBean's icon resource and name. A
 * tap on a button reports its position and the name shown on it to one settable listener, and
 * nothing happens when no listener is set. The layout inflater is created once from the
 * constructor's context and reused for every row.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.VideoOperateBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VideoOperateAdapter extends RecyclerView.Adapter<VideoOperateAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so item count and binding follow its current
     * contents.
     */
    private List<VideoOperateBean> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private OnClickListener onClickListener;

    public VideoOperateAdapter(List<VideoOperateBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnClickListener {
        void onClickListener(int pos, String operateName);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    @NonNull
    public VideoOperateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.item_video_operate, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoOperateAdapter.ViewHolder holder, int position) {

        holder.ivOperateIc.setImageResource(mList.get(position).resId);
        // Read directly from the bean's public fields rather than through getters.
        holder.tvOperateName.setText(mList.get(position).operateName);

        holder.llOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Passes the label text currently on screen, which is the operateName set by
                    // this same bind, so the listener can tell operations apart by name as well as
                    // by position.
                    onClickListener.onClickListener(position, holder.tvOperateName.getText().toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it only caches the container, icon
     * and label views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llOperate;
        ImageView ivOperateIc;
        TextView tvOperateName;

        ViewHolder(View itemView) {
            super(itemView);
            llOperate = itemView.findViewById(R.id.ll_operate);
            ivOperateIc = itemView.findViewById(R.id.iv_operate_ic);
            tvOperateName = itemView.findViewById(R.id.tv_operate_name);
        }
    }
}
