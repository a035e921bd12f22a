package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.PhotoToVideoTemplateHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

/**
 * The horizontal photo-to-video template chooser: one cell per template (cover, name, download
 * progress, lock and selection), bound by PhotoToVideoTemplateHolder.
 */
public class TemplateListAdapter extends DefaultAdapter<PhotoToVideoTemplateEntity> {

    public TemplateListAdapter(List<PhotoToVideoTemplateEntity> $list) {
        super($list);
    }

    @Override
    public BaseHolder<PhotoToVideoTemplateEntity> getHolder(View itemView, int viewType) {
        return new PhotoToVideoTemplateHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_photo_to_video_template_chooser;
    }
}
