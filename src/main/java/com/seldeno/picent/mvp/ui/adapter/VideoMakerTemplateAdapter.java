/*
 * Lists photo-to-video templates in item_video_maker_template rows. It defines no binding itself
 * and passes only the layout and the list to the fully named base adapter.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.VideoMakerTemplateHolder;

import java.util.List;

public class VideoMakerTemplateAdapter
        extends com.welbetro.album.app.base.BaseRvAdapter<PhotoToVideoTemplateEntity, VideoMakerTemplateHolder> {
    public VideoMakerTemplateAdapter(Context mContext, List<PhotoToVideoTemplateEntity> data) {
        super(R.layout.item_video_maker_template, data);
    }
}
