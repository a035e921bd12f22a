/*
 * Binds a grouped photo list to a RecyclerView, with date header rows and photo cells each
 * inflated from its own layout and filled in convert according to the row's view type. Display
 * state (checkbox visibility, header mode, date unit, video badge style, selected photos and
 * headers) lives in fields set by setters that do not refresh anything, so changes take effect
 * only when rows bind again, for example after setItems. Checkbox changes in a photo cell are
 * reported through the StateListener with the row's current adapter position. It also supplies
 * scrollbar timeline labels and their relative positions, either computed from a header-to-photos
 * map or taken from ScrollbarData.
 */
package com.seldeno.picent.mvp.ui.adapter.viewadapter

import android.app.Activity
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seldeno.picent.R
import com.seldeno.picent.app.listener.StateListener
import com.seldeno.picent.app.utils.DateTimeUtils
import com.seldeno.picent.app.view.disableChangeAnimations
import com.seldeno.picent.app.view.dpIntToPx
import com.seldeno.picent.app.view.isIndexInRange
import com.seldeno.picent.app.view.isVisible
import com.seldeno.picent.app.view.makeInvisible
import com.seldeno.picent.app.view.setCheckedDrawables
import com.seldeno.picent.app.view.setOnCheckedChangeListener
import com.seldeno.picent.app.view.setScale
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.app.view.setVisibleOrGone
import com.seldeno.picent.mvp.model.entity.IHeader
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.model.entity.ScrollbarData
import com.seldeno.picent.mvp.ui.widget.ConstraintUtil
import com.seldeno.picent.mvp.ui.widget.scrollbar.viewprovider.PhotoTimelineDataProvider
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import lib.log.core.Logger
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * 相册照片显示列表适配器
 */
open class BasicPhotoRvAdapter(datas: MutableList<IMultiItemEntity>?)
    : BaseMultiItemQuickAdapter<IMultiItemEntity, BaseViewHolder>(datas),
        PhotoTimelineDataProvider {

    /**
     * 照片选中状态改变回调
     */
    private var onPhotoCheckedListener: StateListener? = null

    /**
     * Read on every bind; when false, photo checkboxes are hidden and the photo image is reset to
     * unscaled, and in the default and all-select header modes the choose button is gone.
     */
    private var showCheckBox = false   //是否显示选择框

    private var isSimilarView: Boolean = false //是否是相似照片

    /**
     * Video badge style used in bindPhoto: 1 shows only the play icon, 2 only the duration, 3 a
     * centred play icon plus the duration when it is nonzero; any other value leaves both views as
     * the recycled row had them.
     */
    private var viewType = 1

    /**
     * Replaced by reference in setSelectedPhotos, so later edits the caller makes to that set show
     * up at the next bind, where membership decides the checked drawable and the image scale.
     */
    private var selectedPhotos: MutableSet<PhotoEntity> = LinkedHashSet()
    /**
     * Shared by reference like selectedPhotos; a header contained here gets the "取消选择" label, any
     * other header gets "全选".
     */
    private var mAllUnselectedHeaders: MutableSet<IHeader> = LinkedHashSet()

    /**
     * The default of 3 equals MODE_DEFAULT, so headers take the default branch until
     * setHeaderViewType is called.
     */
    private var mHeaderViewType = 3
    /**
     * Only "日" and "月" are matched: "日" gives day labels, a 24dp play icon and 11sp duration text;
     * "月" gives year-month labels, 20dp and 9sp. Any other string formats headers as year-month
     * but sets neither icon size nor text size.
     */
    private var dateUnit = "日"

    /**
     * 时间轴刻度
     */
    private var timelineData: MutableList<String> = ArrayList()

    /**
     * timelineData在scrollbar上的相对位置
     */
    private var percents: MutableList<Float> = ArrayList()

    /**
     * 标题列表
     */
    private var titles: MutableList<String> = ArrayList()

    /**
     * convert relies on itemViewType being one of these two registered values; rows of any other
     * type bind nothing.
     */
    init {
        //创建布局类别，key 为布局类别，value 为布局资源 id
        addItemType(TYPE_HEADER, R.layout.item_header)
        addItemType(TYPE_PHOTO, R.layout.item_photo)
    }

    /**
     * 绑定头布局
     */
    private fun bindHeader(item: IMultiItemEntity, holder: BaseViewHolder) {
        val view = holder.itemView
        // Rows of TYPE_HEADER must hold an IHeader, otherwise this cast throws ClassCastException.
        val header = item as IHeader
        if (dateUnit == "日") {
            view.findViewById<TextView>(R.id.tv_tab_photo_header_date).text = DateTimeUtils.formatDayLabel(header.timestamp)
        } else {
            view.findViewById<TextView>(R.id.tv_tab_photo_header_date).text = DateTimeUtils.formatDate(header.timestamp, "yyyy年MM月")
        }

        // 根据头部模式设置清除按钮和全选按钮的显示
        val headerView = view.findViewById<FrameLayout>(R.id.btn_tab_photo_header_clear)
        val selectView = view.findViewById<TextView>(R.id.tv_tab_photo_header_choose)
        // Header type values other than 3, 4 and 5 match no branch, leaving the clear and choose
        // views as they were last bound.
        when (mHeaderViewType) {
            MODE_ALL_SELECT -> {
                makeInvisible(view.findViewById(R.id.btn_tab_photo_header_clear))
                view.findViewById<TextView>(R.id.tv_tab_photo_header_choose).apply {
                    setVisibleOrGone(showCheckBox)
                    this.text = if (mAllUnselectedHeaders.contains(item)) "取消选择" else "全选"
                }
            }
            MODE_DEFAULT -> {
                headerView.setVisibleOrGone(false)
                view.findViewById<TextView>(R.id.tv_tab_photo_header_choose).apply {
                    setVisibleOrGone(showCheckBox)
                    this.text = if (mAllUnselectedHeaders.contains(item)) "取消选择" else "全选"
                }
            }
            MODE_SIMILAR -> {
                makeInvisible(view.findViewById(R.id.btn_tab_photo_header_clear))
                makeInvisible(view.findViewById(R.id.tv_tab_photo_header_choose))
            }
        }
        // Click handlers are added only for views left visible by the branch above, so the child
        // click callback only comes from buttons the user can see.
        if (headerView.isVisible()) {
            holder.addOnClickListener(R.id.btn_tab_photo_header_clear)
        }
        if (selectView.isVisible()) {
            holder.addOnClickListener(R.id.tv_tab_photo_header_choose)
        }

    }

    /**
     * 初始化照片显示
     */
    private fun bindPhoto(helper: BaseViewHolder, item: IMultiItemEntity) {
        // Rows of TYPE_PHOTO must hold a PhotoEntity, otherwise this cast throws
        // ClassCastException.
        val photo = item as PhotoEntity
        val holder = helper
        val itemView = holder.itemView
        val cb_tab_photo_choose = itemView.findViewById<TextView>(R.id.cb_tab_photo_choose)
        if (showCheckBox) {
            setVisible(cb_tab_photo_choose)
            //处理Similar的情况
            if (mHeaderViewType == MODE_SIMILAR) {
                // In similar mode a photo appears checked only when its own isViewChecked flag is
                // set and it is also in selectedPhotos; in the other modes membership alone
                // decides.
                cb_tab_photo_choose.setCheckedDrawables(
                    photo.isViewChecked && selectedPhotos.contains(item))
                itemView.findViewById<ImageView>(R.id.iv_tab_photo_photo)
                    .setScale(photo.isViewChecked && selectedPhotos.contains(item))
            } else {
                cb_tab_photo_choose.setCheckedDrawables(selectedPhotos.contains(item))
               itemView.findViewById<ImageView>(R.id.iv_tab_photo_photo)
                    .setScale(selectedPhotos.contains(item))
            }
            // The listener reads adapterPosition when the event fires rather than the position at
            // bind time, and isIndexInRange skips positions outside mData, such as -1 when the row
            // is no longer bound.
            cb_tab_photo_choose.setOnCheckedChangeListener { _, isChecked ->
                val iv_tab_photo_photo = itemView.findViewById<ImageView>(R.id.iv_tab_photo_photo)
                // The image scale follows the new state at once, whether or not a listener is set.
                iv_tab_photo_photo.setScale(isChecked)
                if (mData.isIndexInRange(holder.adapterPosition)) {
                    if (onPhotoCheckedListener != null) {
                        onPhotoCheckedListener!!.onStateChanged(isChecked, holder.adapterPosition)
                    }
                }
            }
            // The recommend label is only updated while checkboxes are shown.
            itemView.findViewById<TextView>(R.id.tv_photo_recommend).setVisibleOrGone(photo.isOptimal)
        } else {
            makeInvisible(cb_tab_photo_choose)
            // Resetting the scale stops a recycled row from keeping the enlarged look of a
            // selected photo.
            itemView.findViewById<ImageView>(R.id.iv_tab_photo_photo).setScale(false)
        }

        // Entries whose type is 273 hide both duration and play icon whatever viewType is set.
        if (photo.type == 273) { //隐藏时长和播放键
            makeInvisible(itemView.findViewById(R.id.tv_tab_photo_duration))
            makeInvisible(itemView.findViewById(R.id.iv_photo_play))
        } else {
            when (viewType) {
                // 只有播放键（无时长）
                1 -> {
                    makeInvisible(itemView.findViewById(R.id.tv_tab_photo_duration))
                    setVisible(itemView.findViewById(R.id.iv_photo_play))
                }
                // 只有时长，没有播放键
                2 -> {
                    setVisible(itemView.findViewById(R.id.tv_tab_photo_duration))
                    makeInvisible(itemView.findViewById(R.id.iv_photo_play))
                }
                3 -> {
                    // Centres the play icon on all four edges of the main layout; commit is only
                    // called inside the "日" or "月" branch below.
                    val constraintUtil = ConstraintUtil(itemView.findViewById<ConstraintLayout>(R.id.ly_item_photo_main)).begin()
                    constraintUtil
                            .start_toStartOf(R.id.iv_photo_play, R.id.ly_item_photo_main)
                            .end_toEndOf(R.id.iv_photo_play, R.id.ly_item_photo_main)
                            .top_toTopOf(R.id.iv_photo_play, R.id.ly_item_photo_main)
                            .bottom_toBottomOf(R.id.iv_photo_play, R.id.ly_item_photo_main)
                    // 日显示24dp，月显示20dp
                    if (dateUnit == "日") {
                        constraintUtil
                                .setWidth(R.id.iv_photo_play, if (mContext == null) 0 else mContext.dpIntToPx(24))
                                .setHeight(R.id.iv_photo_play, if (mContext == null) 0 else mContext.dpIntToPx(24))
                                .commit()
                    } else if (dateUnit == "月") {
                        constraintUtil
                                .setWidth(R.id.iv_photo_play, if (mContext == null) 0 else mContext.dpIntToPx(20))
                                .setHeight(R.id.iv_photo_play, if (mContext == null) 0 else mContext.dpIntToPx(20))
                                .commit()
                    }
                    // 时长显示
                    itemView.findViewById<TextView>(R.id.tv_tab_photo_duration).setVisibleOrGone(photo.duration != 0L)
                    setVisible(itemView.findViewById(R.id.iv_photo_play))
                }
            }
        }

        // 根据日期单位调整时长文字大小
        if (dateUnit == "日") {
            // setTextSize with a single float argument uses sp units, so this is 11sp for day view
            // and 9sp for month view.
            itemView.findViewById<TextView>(R.id.tv_tab_photo_duration).setTextSize(11.toFloat())
        } else if (dateUnit == "月") {
            itemView.findViewById<TextView>(R.id.tv_tab_photo_duration).setTextSize(9.toFloat())
        }
        // Duration 文本替换
        itemView.findViewById<TextView>(R.id.tv_tab_photo_duration).text = DateTimeUtils.formatDuration(photo.duration)

        // 图片展示
        val requestOptions = RequestOptions().error(R.mipmap.ic_damage_small)
        // The image is loaded only through a live Activity context; for a non-Activity, destroyed
        // or finishing context no load is started for this row. Exceptions from the Glide call are
        // logged and binding continues.
        if (mContext is Activity) {
            val activity = mContext as Activity
            if (!activity.isDestroyed) {
                if (!activity.isFinishing) {
                    try {
                        Glide.with(activity)
                                .load(photo.url)
                                .apply(requestOptions)
                                .into(itemView.findViewById<ImageView>(R.id.iv_tab_photo_photo))
                    } catch (e: Exception) {
                        Logger.error("[BasicPhotoRvAdapter:237-initPhotoData]:[错误]---> $e")
                    }
                }
            }
        }
        // Both the image and its container get click and long-click handlers on each bind, so
        // callers tell them apart by the view id passed to the adapter callbacks.
        holder.addOnClickListener(R.id.iv_tab_photo_photo)
        holder.addOnClickListener(R.id.ly_item_photo_main)
        holder.addOnLongClickListener(R.id.iv_tab_photo_photo)
        holder.addOnLongClickListener(R.id.ly_item_photo_main)
    }

    /**
     * 为Item绑定数据
     */
    override fun convert(helper: BaseViewHolder, item: IMultiItemEntity) {
        // Dispatches on the row's view type to the header or photo binder.
        when (helper.itemViewType) {
            // 分组头部
            TYPE_HEADER -> {
                bindHeader(item, helper)
            }
            TYPE_PHOTO -> {
                bindPhoto(helper, item)
            }
        }
    }

    /**
     * 保存所有分组的 Header
     */
    fun setAllUnselectedHeaders(allHeaders: MutableSet<IHeader>) {
        this.mAllUnselectedHeaders = allHeaders
    }

    /**
     * 刷新BasicPhotoRvAdapter
     */
    fun setItems(multiList: MutableList<IMultiItemEntity>) {
        // Replaces the data list reference without copying and redraws every row, which also
        // applies setter changes made since the last bind.
        mData = multiList
        notifyDataSetChanged()
        recyclerView?.disableChangeAnimations()
    }

    override fun getPercents(): List<Float>? {
        return percents
    }

    override fun getTitles(): List<String>? {
        // Returns timelineData, the month labels or ScrollbarData.timeLines, not the titles field.
        Logger.debug("[BasicPhotoRvAdapter:196-getTitles]:[mTimelineData] $timelineData")
        return timelineData
    }

    fun setHeaderViewType(headerViewType: Int) {
        mHeaderViewType = headerViewType
    }

    fun setOnPhotoCheckedListener(listener: StateListener?) {
        onPhotoCheckedListener = listener
    }

    @Deprecated("耗时")
    fun calculateTimelinePercents(size: Int, allItemMap: Map<IHeader, List<PhotoEntity>>) {
        // 计算每个月份分组在滚动条上的起始位置比例
        timelineData.clear()
        // Builds one start fraction per group, so percents and timelineData always end up the same
        // length.
        val timelineDatas = ArrayList<Float>()
        var percent = 0f
        val allSize = size
        var each: Float // 每组所占数量（含头部）
        for ((key, value) in allItemMap) {
            timelineData.add(DateTimeUtils.formatDate(key.timestamp, "yyyy年MM月"))
            // percent counts rows before this group, headers included, and dividing by size gives
            // the group's start fraction. Example: size 10 with groups of 3 and 5 photos gives
            // 0/10 = 0, then percent becomes 4 so the second start is 0.4, and percent ends at 10.
            // A size of 0 makes the first value 0f/0, which is NaN. Label order follows the map's
            // iteration order.
            timelineDatas.add(percent / allSize)
            each = 1 + value.size.toFloat()
            percent += each
        }
        percents.clear()
        percents.addAll(timelineDatas)
    }

    fun setScrollBarData(t: ScrollbarData) {
        // Keeps the ScrollbarData lists themselves; a later setTimelineAll or
        // calculateTimelinePercents clears and refills those same list objects.
        timelineData = t.timeLines
        percents = t.percents
        titles = t.titles
    }

    @Deprecated("")
    fun setTimelineAll(titles: List<String>,
                       timelineData: List<String>,
                       percents: List<Float>) {
        // Copies contents into the lists already held instead of replacing the references.
        this.titles.clear()
        this.titles.addAll(titles)

        this.timelineData.clear()
        this.timelineData.addAll(timelineData)

        this.percents.clear()
        this.percents.addAll(percents)
    }

    fun setSelectedPhotos(selectedPhotos: MutableSet<PhotoEntity>) {
        this.selectedPhotos = selectedPhotos
    }

    fun setSimilarView(isSimilarView: Boolean) {
        this.isSimilarView = isSimilarView
    }

    fun setVideoViewType(viewType: Int) {
        this.viewType = viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Passes 1, the value of TYPE_HEADER, to FullSpanUtil together with the RecyclerView and
        // this adapter.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1)
    }

    fun setDateUnit(dateUnit: String) {
        this.dateUnit = dateUnit
    }

    fun setCheckBoxVisible(showCheckBox: Boolean) {
        this.showCheckBox = showCheckBox
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Uses the same view type 1 as onAttachedToRecyclerView, applied to each holder as it is
        // attached to the window.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1)
    }

    companion object {
        /**
         * 若 Item 是 Header，则返回 TYPE_HEADER
         * 若 Item 是 Photo，则返回 TYPE_PHOTO
         */
        const val TYPE_HEADER = 1
        const val TYPE_PHOTO = 2
        /**
         * MODE_MANAGE and MODE_DEFAULT share the value 3, so bindHeader treats them identically.
         */
        const val MODE_MANAGE = 3
        const val MODE_DEFAULT = 3
        const val MODE_ALL_SELECT = 4
        const val MODE_SIMILAR = 5
    }

}
