/*
 * Lists photo-to-video templates with BaseRvMultiAdapter, using one normal layout for type 0 and
 * the same ad layout for types 1 and 2. After the base class binds an item, the current display
 * mode is pushed to the holder. Changing the mode therefore takes setCurrentIndex followed by a
 * refresh.
 */
package com.seldeno.picent.mvp.ui.adapter;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.PhotoToVideoListHolder;

import java.util.List;

public class PhotoToVideoListAdapter extends BaseRvMultiAdapter<BasePhotoVideoTemplateEntity, PhotoToVideoListHolder> {

    // 当前的显示模式，绑定时传给 holder
    private int currentIndex = 0;

    public PhotoToVideoListAdapter(List<BasePhotoVideoTemplateEntity> data) {
        super(data);
    }

    @Override
    protected void initItemTypes() {
        addItemType(0, R.layout.item_photo_to_video_list);
        addItemType(1, R.layout.item_photo_to_video_list_ad);
        addItemType(2, R.layout.item_photo_to_video_list_ad);
    }

    /**
     * 获取当前的显示模式
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void convert(PhotoToVideoListHolder holder, BasePhotoVideoTemplateEntity item) {
        super.convert(holder, item);
        // This runs after super.convert, so the mode is applied on top of the base binding.
        holder.setDisplayMode(currentIndex);
    }

    /**
     * 设置显示模式
     */
    public void setCurrentIndex(int selectIndex) {
        this.currentIndex = selectIndex;
    }
}
