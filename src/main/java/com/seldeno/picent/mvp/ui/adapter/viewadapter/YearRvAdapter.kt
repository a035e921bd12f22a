/*
 * Shows one row per month of a year, each with a month label and a seven-column grid of that
 * month's photos. setMonthPhotoMap copies the map's keys into headers, whose order becomes the row
 * order, and its entries into monthPhotoMap. onBindViewHolder then looks up each row's photos by
 * its header and refills the holder's grid. A tap on the row, or a finger lifted inside its grid,
 * reports the row position to OnYearClickListener.
 */
package com.seldeno.picent.mvp.ui.adapter.viewadapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldeno.picent.R
import com.seldeno.picent.app.utils.DateTimeUtils
import com.seldeno.picent.mvp.model.entity.IHeader
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import kotlinx.android.synthetic.main.item_year.view.*

/**
 * 年视图的RV适配器
 */
class YearRvAdapter : RecyclerView.Adapter<YearRvAdapter.YearViewHolder>() {

    // 监听器接口，当点击视图时触发相应的回调
    private var onItemClickListener: OnYearClickListener? = null

    // 头部数据列表，用于存储每个月的头部信息
    private val headers: MutableList<IHeader> = arrayListOf()

    // 存储每个月头部信息和对应的照片列表的映射关系的Map
    private val monthPhotoMap: MutableMap<IHeader,List<PhotoEntity>> = mutableMapOf()

    // 创建ViewHolder对象，用于显示每个月视图的布局
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearViewHolder {
        // 获取父视图的上下文
        val context = parent.context
        // 根据布局文件创建视图
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_year, parent, false)
        // 返回ViewHolder对象
        return YearViewHolder(view)
    }


    // 绑定数据到ViewHolder上，显示每个月视图的数据和交互事件处理
    override fun onBindViewHolder(holder: YearViewHolder, position: Int) {
        // 检查位置索引的有效性
        if (position in 0 until headers.size) {
            // 获取对应位置上的月度头部信息，并将对应的照片列表绑定到ViewHolder上
            holder.bindPhotos(monthPhotoMap[headers[position]])
        }
        // 获取ViewHolder中显示月份的文本视图，并设置文本内容
        holder.itemView.findViewById<TextView>(R.id.tv_year_view_month)?.let {
            it.text = DateTimeUtils.formatDate(headers[position].getTimestamp(),"M月")
        }
        // 设置ViewHolder的点击事件监听器，当点击视图时触发月份点击回调
        holder.itemView.setOnClickListener {
            // position is captured when the row is bound, so the callback receives that bind-time
            // index into headers.
            onItemClickListener?.onClick(position)
        }
    }

    // 返回年视图的月份数量
    override fun getItemCount(): Int {
        // Both branches give headers.size, so an empty list yields 0.
        return if (headers.isEmpty()) {
            0
        } else {
            headers.size
        }
    }

    // 设置新的月份头部信息和对应的照片列表映射关系
    fun setMonthPhotoMap(monthPhotoMap: Map<IHeader,List<PhotoEntity>>) {
        headers.clear()
        // Row order follows the iteration order of the passed map; the photo lists themselves are
        // shared, not copied.
        headers.addAll(monthPhotoMap.keys.toList())
        this.monthPhotoMap.clear()
        this.monthPhotoMap.putAll(monthPhotoMap)
        notifyDataSetChanged()
    }

    // 设置点击监听器
    fun setOnItemClickListener(onClickListener: OnYearClickListener) {
        this.onItemClickListener = onClickListener
    }

    // 自定义的ViewHolder类，用于显示每个月视图的布局
    class YearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // 照片数据列表，用于存储每个月份对应的照片
        private var photos: MutableList<PhotoEntity>? = arrayListOf()

        // 年视图内部的照片适配器
        private var photoAdapter: YearPhotoRvAdapter? = null

        init {
            // 获取视图上下文
            val context = itemView.context
            // 设置RecyclerView的显示内容和布局管理器，以及照片适配器
            itemView.rv_year_view_content?.let {
                it.layoutManager = GridLayoutManager(context, 7)
            }
            // bindPhotos clears and refills this same photos list and then notifies photoAdapter,
            // so the grid adapter is created once per holder and reused across binds.
            photoAdapter = YearPhotoRvAdapter(photos)
            itemView.rv_year_view_content?.let {
                it.adapter = photoAdapter
            }
            itemView.rv_year_view_content?.let {
                it.isNestedScrollingEnabled = false
            }
            // 设置RecyclerView的触摸监听事件，当松开手时触发视图的点击事件
            itemView.rv_year_view_content.setOnTouchListener { v, event ->
                if (event?.action == MotionEvent.ACTION_UP) {
                    // Lifting a finger inside the grid triggers the row's click listener set in
                    // onBindViewHolder; returning false leaves the event to the grid's own
                    // handling.
                    itemView.performClick()
                }
                false
            }
        }

        // 将照片数据列表绑定到ViewHolder上，并更新视图
        fun bindPhotos(list: List<PhotoEntity>?) {
            photos?.clear()
            // list must not be null: a header missing from monthPhotoMap gives null here, and the
            // !! throws.
            photos?.addAll(list!!)
            photoAdapter?.notifyDataSetChanged()
        }
    }

    // 定义一个接口，用于处理年视图的点击事件
    interface OnYearClickListener{
        fun onClick(position: Int) // 点击月份时的回调，传入头部的位置

    }

}
