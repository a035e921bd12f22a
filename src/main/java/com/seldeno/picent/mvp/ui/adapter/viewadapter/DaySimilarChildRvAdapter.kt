/*
 * Binds each PhotoEntity of one similar-photo group into an item_photo cell: the duration label
 * and play icon are hidden, the check box is shown, and the image is loaded with Glide. The cell's
 * check drawable and photo scale come from selectedPhotos, a set the owning adapter passes in and
 * keeps updated. Clicks and long clicks on the photo are registered as child events for the owning
 * adapter. Check changes rescale the photo and are reported through onPhotoCheckedListener with
 * the cell's layout position.
 */
package com.seldeno.picent.mvp.ui.adapter.viewadapter

import com.seldeno.picent.R
import com.seldeno.picent.app.listener.StateListener
import com.seldeno.picent.app.view.makeGone
import com.seldeno.picent.app.view.setCheckedDrawables
import com.seldeno.picent.app.view.setOnCheckedChangeListener
import com.seldeno.picent.app.view.setScale
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.app.view.setVisibleOrGone
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.item_photo.view.*

class DaySimilarChildRvAdapter(data: List<PhotoEntity>?)  : BaseQuickAdapter<PhotoEntity, BaseViewHolder>(
    R.layout.item_photo, data) {

    // 照片选中状态改变的监听器
    private var onPhotoCheckedListener: StateListener? = null  // 照片选中状态改变的监听器
    fun setOnPhotoCheckedListener(onPhotoCheckedListener: StateListener?) {
        this.onPhotoCheckedListener = onPhotoCheckedListener
    }

    // 选中的照片列表
    private var selectedPhotos:Set<PhotoEntity> = mutableSetOf<PhotoEntity>()

    // Keeps the given set by reference rather than copying it, so additions or removals made by
    // the caller show up on the next convert; membership is tested with contains, which relies on
    // PhotoEntity equality.
    fun setSelectedPhotos(selectedPhotos: Set<PhotoEntity>) {
        this.selectedPhotos = selectedPhotos
    }


    override fun convert(helper: BaseViewHolder, entity: PhotoEntity?) {
        if (entity == null) return
        val itemview = helper.itemView ?: return

        // 先把时长view设置为Gone
        itemview.tv_tab_photo_duration.makeGone()
        // 展示【相似】的图片时
        itemview.cb_tab_photo_choose.setVisible()                   //显示check box
        itemview.iv_photo_play.makeGone()                           //Gone 播放图标

        // If loading fails, the ic_damage_small image is shown instead.
        Glide.with(mContext).load(entity.getUrl())
            .apply(RequestOptions().error(R.mipmap.ic_damage_small))
            .into(itemview.iv_tab_photo_photo)


        helper.addOnClickListener(R.id.iv_tab_photo_photo)
        helper.addOnLongClickListener(R.id.iv_tab_photo_photo)
        itemview.tv_photo_recommend.setVisibleOrGone(entity.isOptimal())        //设置推荐
        //初始化CheckBox的图标和缩放比例
        itemview.cb_tab_photo_choose.setCheckedDrawables(selectedPhotos.contains(entity))
        itemview.iv_tab_photo_photo.setScale(selectedPhotos.contains(entity))

        //设置CheckBox的选中状态监听器
        itemview.cb_tab_photo_choose.setOnCheckedChangeListener { button, isChecked ->
            // 根据选中状态来设置图片的缩放
            helper.itemView.iv_tab_photo_photo.setScale(isChecked)
            // 向照片选中状态改变的监听器发送通知
            onPhotoCheckedListener?.onStateChanged(isChecked, helper.layoutPosition)
        }

    }


}
