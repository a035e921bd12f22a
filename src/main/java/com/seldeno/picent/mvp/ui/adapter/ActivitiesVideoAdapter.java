/*
 * Binds photo-to-video template entries to rows of one layout on the DefaultAdapter base.
 * getHolder hands the colour stored by setColor to each holder when the holder is created. Call
 * setColor before the list creates its rows, because rows that already exist keep the colour they
 * were given.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.ColorInt;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.ActivitiesVideoHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class ActivitiesVideoAdapter extends DefaultAdapter<PhotoToVideoTemplateEntity> {

    private int color;

    public ActivitiesVideoAdapter(List<PhotoToVideoTemplateEntity> $list) {
        super($list);
    }


    @Override
    public BaseHolder<PhotoToVideoTemplateEntity> getHolder(View itemView, int viewType) {
        ActivitiesVideoHolder holder = new ActivitiesVideoHolder(itemView);
        // Gives the holder a reference back to this adapter.
        holder.setAdapter(this);
        holder.setBorderColor(this.color);
        return holder;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_activities_photo_to_video;
    }
}
