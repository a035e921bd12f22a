/*
 * Binds each album summary to an item_clear_photo row, showing a title prefixed with a fixed word,
 * a colored item count, the formatted total size and four thumbnail slots loaded through Glide. A
 * null or empty photo list switches the row to a message naming the title, and hides the group and
 * the size. Row clicks go to the listener stored by setOnViewClickListener, which passes the row's
 * position.
 */
package com.seldeno.picent.mvp.ui.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.seldeno.picent.R
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.utils.FileSizeUtils
import com.seldeno.picent.app.view.makeGone
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.app.listener.ItemClickListener
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ClearPhotoAdapter(data: List<AlbumExt>?) : BaseQuickAdapter<AlbumExt, BaseViewHolder>(R.layout.item_clear_photo, data) {
    /**
     * Read only when a click happens, so a listener set after rows are bound still takes effect;
     * while it is null, clicks do nothing.
     */
    private var mOnViewClickListener: ItemClickListener<*>? = null

    override fun convert(helper: BaseViewHolder, item: AlbumExt) {
        val view: View =helper.itemView
        view.findViewById<TextView>(
                R.id.tv_title).text ="清理"+ item.title

        val totalCount= item.totalCount
        // Only the count sits inside the font tag, so only the number takes the color and the text
        // after it stays plain.
        view.findViewById<TextView>(
                R.id.tv_prompt_number).text= Html.fromHtml("<font color='#24A0FF'>"+totalCount+"</font>"+"项可清理")

        view.findViewById<TextView>(
                R.id.tv_size).text=FileSizeUtils.formatFileSize(item.totalSize)

        // Shared by every thumbnail load in this row: a URL or resource that fails to load shows
        // the damage icon instead.
        val hintRequestOptions= RequestOptions().error(R.mipmap.ic_damage_small)
        val imageViews = arrayOf<ImageView>(
                view.findViewById(R.id.imageView1),
                view.findViewById(R.id.imageView2),
                view.findViewById(R.id.imageView3),
                view.findViewById(R.id.imageView4))

        val photos: List<PhotoEntity>? =item.photos

        // Null and empty lists both go to the else branch.
        if(photos!=null&& photos.size>0){

            //相册有图片时展示组和大小
            val groupHeadClear = view.findViewById<androidx.constraintlayout.widget.Group>(R.id.group_item_clear)
            groupHeadClear.setVisible()

            val tvClearSize = view.findViewById<TextView>(R.id.tv_size)
            tvClearSize.setVisible()

            // All four slots are set on every bind, so a reused row never keeps an old thumbnail.
            // For example, with two photos, slots 0 and 1 load them and slots 2 and 3 get the
            // placeholder.
            for (i in 0..imageViews.size - 1) {
                if (i > photos.size - 1) {
                    //photos中没有元素了，增加一个占位图
                    Glide.with(mContext).load(R.mipmap.sort_bg_sub_item).apply(hintRequestOptions).into(imageViews[i])
                    continue
                }
                val photo = photos[i]
                //判断非法地址，无效时使用占位图
                if (photo != null && !TextUtils.isEmpty(photo.url)) {
                    Glide.with(mContext).load(photo.url).apply(hintRequestOptions).into(imageViews[i])
                } else {
                    Glide.with(mContext).load(R.mipmap.sort_bg_sub_item).apply(hintRequestOptions).into(imageViews[i])
                }
            }

            // layoutPosition is read at click time, not at bind time.
            view.setOnClickListener { v ->
                mOnViewClickListener?.onClick(helper.layoutPosition)
            }
        }else{
            // Replaces the HTML count text set earlier in this method.
            view.findViewById<TextView>(R.id.tv_prompt_number).text="当前没有${item.title}需要清理哦"
            //相册为空时隐藏组和大小
            val groupHeadClear = view.findViewById<Group>(R.id.group_item_clear)
            groupHeadClear.makeGone()

            val tvClearSize = view.findViewById<TextView>(R.id.tv_size)
            tvClearSize.makeGone()
        }
    }

    fun setOnViewClickListener(onViewClickListener: ItemClickListener<*>?) {
        this.mOnViewClickListener = onViewClickListener
    }
}
