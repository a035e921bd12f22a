/*
 * Lists groups of similar photos, one group per row, each row holding a three-column grid driven
 * by a fresh DaySimilarChildRvAdapter for that group. One selectedPhotos set is handed to every
 * child adapter, so a check in any group updates the shared set before the change is forwarded to
 * onPhotoCheckedListener. Photo clicks from a child are forwarded to onPhotoClickListener with -1
 * and the clicked entity.
 */
package com.seldeno.picent.mvp.ui.adapter.viewadapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldeno.picent.R
import com.seldeno.picent.app.listener.ItemClickListener
import com.seldeno.picent.app.listener.StateListener
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.item_similar_photo.view.*

/**
 * 按组显示相似照片的RV适配器
 */
class DaySimilarRvAdapter(daySimilar: List<List<PhotoEntity>>?) : BaseQuickAdapter<List<PhotoEntity>, BaseViewHolder>(R.layout.item_similar_photo, daySimilar) {

    // 照片点击的监听器
    private var onPhotoClickListener:ItemClickListener<PhotoEntity>? = null      // 照片点击的监听器
    fun setOnPhotoClickListener(onPhotoClickListener: ItemClickListener<PhotoEntity>?) {
        this.onPhotoClickListener = onPhotoClickListener
    }

    // 照片选中状态改变的监听器
    private var onPhotoCheckedListener: StateListener? = null  // 照片选中状态改变的监听器
    fun setOnPhotoCheckedListener(onPhotoCheckedListener: StateListener?) {
        this.onPhotoCheckedListener = onPhotoCheckedListener
    }

    // 选中的照片列表
    private var selectedPhotos:MutableSet<PhotoEntity> = mutableSetOf<PhotoEntity>()
    fun setSelectedPhotos(selectedPhotos: MutableSet<PhotoEntity>) {
        this.selectedPhotos = selectedPhotos
    }


    // A new layout manager and child adapter are built on every bind, and the child receives
    // whichever set selectedPhotos holds at that moment.
    override fun convert(helper: BaseViewHolder, item: List<PhotoEntity>) {
        //设置RecyclerView的布局管理器
        helper.itemView.rv_item_similar_photo.layoutManager = GridLayoutManager(mContext,3)
        //创建一个子适配器
        val dayChildAdapter = DaySimilarChildRvAdapter(item)

        //为子适配器设置选中的照片
        dayChildAdapter.setSelectedPhotos(selectedPhotos)

        //将创建的子适配器设置到RecyclerView中，用于显示每一组相似的照片
        helper.itemView.rv_item_similar_photo.adapter = dayChildAdapter

        //当子视图的某个位置被点击时，触发点击的监听事件
        dayChildAdapter.setOnItemChildClickListener { adapter, view, position ->
            onPhotoClickListener?.onClick(-1, item[position])
        }

        //当子视图的某个位置被选中时，触发选中的监听事件
        dayChildAdapter.setOnPhotoCheckedListener (object : StateListener{
            override fun onStateChanged(isOpen: Boolean, position: Int) {
                // position is the child's layout position inside this group, so item[position] is
                // the toggled photo; adding a photo already present or removing one that is absent
                // leaves the set unchanged.
                if(isOpen) selectedPhotos.add(item[position])
                else selectedPhotos.remove(item[position])

                onPhotoCheckedListener?.onStateChanged(isOpen, position)
            }
        })

    }

}
