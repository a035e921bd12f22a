/*
 * Binds one tab entry by writing its name into the text view, and skips the bind when the adapter
 * or the entity is null.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.TabChooseEntity;
import com.seldeno.picent.mvp.ui.adapter.TabChooseAdapter;
import com.jess.arms.base.BaseHolder;

public class TabChooseHolder extends BaseHolder<TabChooseEntity> {
    @BindView(R.id.iv_logo)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Adapter passed in at construction; setData does nothing while it is null.
     */
    TabChooseAdapter listener;

    /**
     * Parsed from the hex string once, when each holder is created.
     */
    int highlightColor = Color.parseColor("#24A0FF");

    public TabChooseHolder(TabChooseAdapter listener, View view) {
        super(view);
        this.listener = listener;
    }

    @Override
    public void setData(TabChooseEntity entity, int position) {
        if (listener == null)
            return;
        if (entity == null)
            return;
        tvName.setText(entity.getName());
        listener.getSelectedIndex();
    }


}
