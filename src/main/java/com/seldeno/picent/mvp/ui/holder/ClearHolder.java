/*
 * Binds a cleaning-item entity to a row: its name, its prompt text and an icon loaded with Glide.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.ClearItemEntity;
import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseHolder;

public class ClearHolder extends BaseHolder<ClearItemEntity> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    public ClearHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ClearItemEntity clearItemEntity, int pos) {
        // The views are required bindings, so they are non-null here.
        tvName.setText(clearItemEntity.getName());
        tvPrompt.setText(clearItemEntity.getPrompt());

        // Glide loads the icon from the entity using the icon view's own context.
        Glide.with(ivIcon.getContext())
                .load(clearItemEntity.getIcon())
                .into(ivIcon);
    }
}
