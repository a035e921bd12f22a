/*
 * Shows one beauty option in a list, with its name and icon, styled differently when its position
 * matches the index that the BeautyAdapter reports as selected.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.BeautyParams;
import com.seldeno.picent.mvp.ui.adapter.BeautyAdapter;
import com.jess.arms.base.BaseHolder;

public class BeautyHolder extends BaseHolder<BeautyParams> {

    @BindView(R.id.iv_icon)
    AppCompatImageView ivIcon;
    @BindView(R.id.iv_icon_hint)
    AppCompatImageView ivIconHint;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rootView)
    ViewGroup mRootView;
    /**
     * Fallback highlight colour, used only when the holder was built without a context.
     */
    int selectedColor = Color.parseColor("#24A0FF");
    BeautyAdapter adapter;
    Context context;

    public BeautyHolder(BeautyAdapter adapter, View itemView, Context context) {
        super(itemView);
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void setData(BeautyParams data, int position) {
        // Without an adapter or data nothing is bound, so the views keep whatever the previous
        // binding left in them.
        if (adapter == null) return;
        if (data == null) return;
        tvName.setText(data.getName());

        // Selection comes from comparing this row's position with the adapter's selected index.
        // For example, with index 2, row 2 gets the highlighted name and the hint icon, while
        // every other row gets white text and the plain icon.
        final int index = adapter.getSelectedIndex();
        if (index == position) {
            if (context == null) {
                tvName.setTextColor(selectedColor);
            } else {
                tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            ivIconHint.setImageResource(data.getIcon());
            ivIconHint.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
        } else {
            tvName.setTextColor(Color.WHITE);
            ivIcon.setImageResource(data.getIcon());
            ivIcon.setVisibility(View.VISIBLE);
            ivIconHint.setVisibility(View.GONE);
        }
    }
}
