/*
 * RecyclerView adapter for photo entities using item_photo_to_video_preview rows. It stores an int
 * position that callers set and read. Each PhotoToVideoPreviewHolder is handed this adapter, so it
 * has access to that value.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.holder.PhotoToVideoPreviewHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class PhotoToVideoPreviewAdapter extends DefaultAdapter<PhotoEntity> {

    /**
     * Only stored and returned here; it starts at 0 until setPosition is called.
     */
    private int position;

    public PhotoToVideoPreviewAdapter(List<PhotoEntity> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<PhotoEntity> getHolder(View itemView, int viewType) {
        return new PhotoToVideoPreviewHolder(this, itemView);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_photo_to_video_preview;
    }
}
