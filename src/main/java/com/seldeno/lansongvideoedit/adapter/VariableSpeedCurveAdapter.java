/*
 * Shows one row per speed-curve entry, each with a Glide-loaded icon and a title, and keeps one
 * selected position. A tap on an icon only reports its position through onClickCurve. The caller
 * then calls refreshItem, which records the new selection and asks RecyclerView to rebind the old
 * and new rows. Each rebind in onBindViewHolder works out from selectedPos whether the row gets a
 * red background or an edit label, and a tap on that label reports through onClickCurveEdit. Row 0
 * differs from the rest: when selected it turns red and never shows the edit label.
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
import com.seldeno.lansongvideoedit.bean.ClipBean;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VariableSpeedCurveAdapter extends RecyclerView.Adapter<VariableSpeedCurveAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so getItemCount and binding always read its current
     * contents.
     */
    private List<ClipBean> curves;
    private Context context;
    private int selectedPos = -1;  //默认-1表示第一次加载时之前没有选中项，不做多余刷新
    /**
     * The row selected before the current one; it stays -1 until a second refreshItem call.
     */
    private int oldPos = -1;

    private OnClickCurveSpeedListener onClickCurveSpeedListener;

    public VariableSpeedCurveAdapter(List<ClipBean> curves, Context context) {
        this.curves = curves;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return curves.size();
    }

    /**
     * Example: from the start, refreshItem(2) leaves oldPos at -1 and rebinds only row 2. A
     * following refreshItem(5) sets oldPos to 2 and rebinds rows 2 and 5, which hides row 2's edit
     * label.
     */
    public void refreshItem(int newPos) {
        /*
         *  当选中第一次加载界面时，oldPos=-1
         * */
        if (selectedPos != -1) {
            oldPos = selectedPos;
        }
        selectedPos = newPos;
        /*
         *  首先判断是否第一次（oldPos=-1），第一次不用刷新
         * */
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
        //ItemChanged才会执行onBindViewHolder
        notifyItemChanged(selectedPos);
    }

    /*
     * 对外暴露方法
     * */
    public interface OnClickCurveSpeedListener {
        void onClickCurve(int pos);

        void onClickCurveEdit(int pos);
    }

    /*
     * 对外暴露接口实现方法
     * */
    public void setOnClickCurveSpeedListener(OnClickCurveSpeedListener onClickCurveSpeedListener) {
        this.onClickCurveSpeedListener = onClickCurveSpeedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_variable_speed_curve, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context)
                .load(curves.get(position).getIconID())
                .into(holder.curveImg);

        holder.title.setText(curves.get(position).getTitleName());

        // Views are recycled, so the background is reset first; otherwise a view that showed row 0
        // in red could carry that colour to another row.
        holder.curveImg.setBackgroundColor(Color.TRANSPARENT);

        holder.curveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onClickCurveSpeedListener != null) {
                    // Reports the position this holder was bound with; the selection itself
                    // changes only when the caller calls refreshItem.
                    onClickCurveSpeedListener.onClickCurve(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /*
         * 选中第一项时，显示设置为底色为红色
         * */
        if (position == selectedPos && position == 0) {
            holder.curveImg.setBackgroundColor(Color.RED);
        }

        /*
         * 选中第N项时，显示设置为编辑文字（策略：判断selectedPos和当前选中项的pos是否一致，如果一致即设置）
         * */
        if (selectedPos != -1) {
            // The label is visible only for the selected row when it is not row 0. When hidden,
            // its click listener is also cleared, so a recycled view cannot report an edit for a
            // row that is not selected.
            if (selectedPos != position || position == 0) {
                holder.edit.setVisibility(View.GONE);
                holder.edit.setOnClickListener(null);
            } else {
                holder.edit.setVisibility(View.VISIBLE);
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (onClickCurveSpeedListener != null) {
                            onClickCurveSpeedListener.onClickCurveEdit(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            holder.edit.setVisibility(View.GONE);
            holder.edit.setOnClickListener(null);
        }
    }

    /**
     * Looks up the icon, title and edit label once per inflated view so binding does not search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView curveImg;
        TextView title;
        TextView edit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            curveImg = itemView.findViewById(R.id.variable_speed_curve_img);
            title = itemView.findViewById(R.id.variable_speed_curve_title);
            edit = itemView.findViewById(R.id.variable_speed_curve_edit);
        }
    }
}
