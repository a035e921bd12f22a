/*
 * Shows photos in a three-column grid grouped under date headers, and handles selection, a sticky
 * date header, a fast scroller and autoplay of the videos on screen. createView inflates the
 * layout and connects the adapter, the drag-select and pinch listener and the scroll listener.
 * setItems, setHeaderPhotos and setScrollbarData then supply data, and setItems also installs the
 * sticky header and starts playback. Taps, long presses, drag ranges and header checkboxes all
 * feed selectedPhotos and selectedHeaders, and updateHeaderFor or syncHeaderSelection recompute
 * each header's state from its photos in headerPhotos. createView must run before any method that
 * reads adapter or layoutManager, since both are lateinit.
 */
package com.seldeno.picent.mvp.ui.fragment.photoviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldeno.picent.R
import com.seldeno.picent.app.utils.DateTimeUtils
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.dpToPx
import com.seldeno.picent.app.view.makeInvisible
import com.seldeno.picent.app.view.notifyAdapter
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.app.view.setVisibleOrGone
import com.seldeno.picent.app.listener.ChangeListener
import com.seldeno.picent.app.listener.ItemClickListener
import com.seldeno.picent.app.listener.ProgressListener
import com.seldeno.picent.app.listener.StateListener
import com.seldeno.picent.ad.DragSelectTouchListener
import com.seldeno.picent.mvp.model.entity.HeaderEntity
import com.seldeno.picent.mvp.model.entity.IHeader
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.model.entity.ScrollbarData
import com.seldeno.picent.mvp.ui.adapter.viewadapter.HomeDayRvAdapter
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.OnStickyChangeListener
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyItemDecoration
import lib.log.core.Logger
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 主页 - 日
 */
class HomeDayView(context: Context) : BasePhotoFragment<List<PhotoEntity>>(context) {

    /**
     * getCurrentVideo subscribes to this tag, so a post with it updates currentVideo, the video
     * that playVisibleVideos tries to resume from.
     */
    companion object {
        // 当前播放视频的TAG，用于接收当前播放的视频
        const val CURRENT_VIDEO_TAG = "tag_current_playing_video"
    }


    /// RecyclerView
    /// 内容列表
    var recyclerView: RecyclerView? = null
        /**
         * Other classes can read the list, but only createView assigns it.
         */
        private set
    /// 内容分组的Adapter
    private lateinit var adapter: HomeDayRvAdapter
    /// 内容分组的布局管理器
    private lateinit var layoutManager: GridLayoutManager
    /// 拖选&缩放监听
    private var gestureHelper: DragSelectTouchListener? = null
    /// fastScroller
    var fastScroller: FastScroller? = null
    /// 滚动位置，滚动停止或重新设置数据时置为0
    private var pendingScrollPosition:Int = 0

    /// 播放视频相关数据回调
    var dataCallback: VideoViewData? = null

    /// 由外部传入的条目回调监听
    var generalListener: ItemClickListener<*>? = null
    /**
     * selectPhotoAt calls this with the long-pressed position and a null view.
     */
    var itemChildListener: ItemClickListener<View>? = null
    var photoClickListener: ItemClickListener<PhotoEntity>? = null
    var changeListener: ChangeListener? = null
    /**
     * Receives the raw scale factor of each pinch step, above 1 when the fingers spread and below
     * 1 when they pinch.
     */
    var zoomListener: ProgressListener? = null

    /// 当前视频
    private var currentVideo: PhotoEntity? = null
    /// 所有条目
    private var items = mutableListOf<IMultiItemEntity>()
    /// 所有表头 - 对应照片
    private var headerPhotos = mutableMapOf<IHeader, MutableList<PhotoEntity>>()
    /// 可视区域里所有的视频
    private val playableVideos = mutableListOf<PhotoEntity>()

    override fun createView(): View {
        // Registration happens here, so getCurrentVideo receives posts only after the view has
        // been created.
        EventBus.getDefault().register(this)

        val contentView = View.inflate(context, R.layout.view_home_day, null)
        recyclerView =  contentView.findViewById<RecyclerView>(R.id.rv_home_day_content)
        fastScroller = contentView.findViewById<FastScroller>(R.id.fs_home_day_fast_scroll)
        // The manager is created and attached in one step, so the layoutManager field and the list
        // use the same instance, which playVisibleVideos and updatePhotoBounds depend on.
        layoutManager = GridLayoutManager(context, 3).apply { recyclerView?.layoutManager = this }
        // The adapter starts with the current items list, and setItems later hands it the
        // replacement list through updateItems.
        adapter = HomeDayRvAdapter(items).also { recyclerView?.adapter = it }
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Each cell gets 0.5dp on every side, so neighbouring cells end up 1dp apart.
                outRect.set(context.dpToPx(0.5F), context.dpToPx(0.5F), context.dpToPx(0.5F), context.dpToPx(0.5F))
            }
        })
        // One listener handles both drag selection and pinch. Its scale detector only forwards
        // factors to zoomListener and returns true, so each scale step counts as handled.
        gestureHelper = DragSelectTouchListener().apply {
            recyclerView?.addOnItemTouchListener(this)
        }.apply { setScaleDetector(ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                zoomListener?.onProgress(detector.scaleFactor)
                return true
            }
        })) }

        // region 监听事件
        // 条目 - 子条目点击
        adapter.setOnItemChildClickListener { _, view, i ->
            if (i in 0 until items.size) {
                // Type 2 items are cast to PhotoEntity and type 1 items to IHeader. Tapping a
                // photo first records the screen bounds of the visible photos, then reports the
                // click.
                val itemData = items[i]
                if (itemData.itemType == 2) {
                    val item = (itemData as PhotoEntity)
                    when (view.id) {
                        R.id.iv_home_day_photo, R.id.ly_item_home_day_photo_main -> {
                            updatePhotoBounds(layoutManager)
                            photoClickListener?.onClick(i, item)
                        }
                        else -> {}
                    }
                }
                if (itemData.itemType == 1) {
                    val item = (itemData as IHeader)
                    when (view.id) {
                        R.id.cb_home_day_header_selector -> {
                            // A header's checkbox toggles on its current membership in
                            // selectedHeaders, and selectHeader adds all of that header's photos.
                            if (!selectedHeaders.contains(item)) { selectHeader(item, i) }
                            else { deselectHeader(item, i) }
                        }
                        else -> {}
                    }
                }
                rootView.requestLayout()
            }
        }
        // 条目 - 子条目长按
        adapter.setOnItemChildLongClickListener { _, view, i ->
            selectPhotoAt(i)
            // Returning true consumes the long press after the drag has started.
            true
        }
        // 拖选
        gestureHelper?.setSelectionListener { startPos, endPos, select ->
            selectRange(startPos, endPos, select)
            // After every drag range, generalListener receives -1 as the position.
            generalListener?.onClick(-1)
        }
        // 选择状态改变 - 条目点击/拖选
        adapter.setOnSelectStateListener( object : StateListener {
            override fun onStateChanged(state: Boolean, position: Int) {
                if (position in 0 until items.size) {
                    val photo = items[position]
                    // Adapter toggles: true adds the photo and false removes it, then listeners
                    // and the photo's date header are refreshed.
                    if (state) { selectedPhotos.add(photo as PhotoEntity) }
                    else { selectedPhotos.remove(photo as PhotoEntity) }
                    changeListener?.onChange()
                    updateHeaderFor(position)
                }
            }
        })
        // fs拖选
        fastScroller?.setRecyclerView(recyclerView)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Logger.debug("[HomeDayView:191-onScrollStateChanged]:[滚动状态]---> ${newState == RecyclerView.SCROLL_STATE_IDLE}")
                // Autoplay starts only when scrolling settles, not on every frame of a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScrollPosition = 0
                    playVisibleVideos()
                }
            }
        })
        // endregion 监听事件

        return contentView
    }

    /**
     * 自定义标题的捆绑效果
     */
    private fun setupStickyHeader() {
        // The header is looked up through rootView, so the layout from createView must already be
        // attached.
        val stickyHeader = rootView.findViewById<StickyHeadContainer>(R.id.ly_home_day_sticky_header)
        val stickyDate = stickyHeader.findViewById<TextView>(R.id.tv_home_day_header_date)
        val stickySelector = stickyHeader.findViewById<TextView>(R.id.tv_home_day_header_text)
        StickyItemDecoration(stickyHeader, 1).apply {
            setOnStickyChangeListener(HomeDayStickyListener(stickyHeader))
        }.also { stickySelector.makeInvisible()
            recyclerView?.addItemDecoration(it)
        }
        // The callback receives an adapter position. Only header positions update the date text
        // and the select-all label.
        stickyHeader.setDataCallback { position ->
            val itemData = items[position]
            if (itemData is IHeader) {
                // 表头
                val inDate = (itemData as IHeader)
                // 表头的时间
                val intervalDate = inDate.timestamp
                stickyDate.text = DateTimeUtils.formatDateWithWeek(inDate.timestamp)
                Logger.debug("[HomeDayView:327-setStickyHeader]:[头部显示]---> $position $intervalDate  ${DateTimeUtils.formatDateWithWeek(inDate.timestamp)}")
                // 当前是否有列表全选
                stickySelector.text =
                    if (selectedHeaders.contains(inDate)) "取消选择"
                    else "全选"
                // 点击列表全选
                stickySelector.setOnClickListener {
                    // The click toggles using the header and position captured at binding, and
                    // sets the label directly to match the new state.
                    if (selectedHeaders.contains(inDate)) {
                        deselectHeader(inDate, position)
                        stickySelector.text = "全选"
                    }
                    else {
                        selectHeader(inDate, position)
                        stickySelector.text = "取消选择"
                    }
                }
            }
        }
    }


    /**
     * 处理缩放布局之后，图片列表的位置/大小的刷新
     */
    fun updatePhotoBounds(layoutManager: GridLayoutManager?) {
        // 可见范围内第一个分项的序号
        var startPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

        // 从第一个可见分项开始处理，遇到没有视图的分项时结束
        while ((startPosition < items.size)) {
            // The walk stops at the first position without an attached view. For example, if the
            // first visible position is 12 and views exist up to 29, photos 12 to 29 get bounds.
            // Headers are skipped but still need a view, and a view that is not a ConstraintLayout
            // leaves the rect empty.
            val item = layoutManager?.findViewByPosition(startPosition)
            val itemBounds = Rect()
            item?.let {
                if (it is ConstraintLayout) { it.getGlobalVisibleRect(itemBounds) }
            } ?: return
            val photo = items[startPosition]
            if (photo !is PhotoEntity) {
                startPosition++
                continue
            }
            photo.setBounds(itemBounds)
            startPosition++
        }
    }

    /**
     * 设置列表的快速滚动条
     */
    private fun setupScrollbar() {
        // 延迟初始化滚动条的时间轴
        recyclerView?.postDelayed({ fastScroller?.initTimelineView() }, 1000)
        // 松开滚动条之后的操作
        fastScroller?.setOnActionUpListener { time ->
            val params: Map<String, String> = mapOf("view" to "日", "time" to "${time}")
            // Sends the scroller's released time value together with the view label "日".
            UmengAnalyticsProxy.trackEventMap(rootView.context, "slide_block_control", params)
            playVisibleVideos()
        }
    }

    /**
     * 表头全选
     *
     * @param header
     * @param position
     */
    private fun selectHeader(header: IHeader, position: Int) {
        // A header missing from the map gives an empty list, so only the header itself is marked.
        // The count passed is its photos plus one, for example 5 for a header with 4 photos.
        val photos = headerPhotos[header] ?: mutableListOf()
        selectedPhotos.addAll(photos)
        selectedHeaders.add(header)
        recyclerView?.notifyAdapter(3, position,photos.size + 1)
        changeListener?.onChange()
    }

    /**
     * 取消表头全选
     *
     * @param header
     * @param position
     */
    private fun deselectHeader(header: IHeader, position: Int) {
        val photos = headerPhotos[header] ?: mutableListOf()
        selectedPhotos.removeAll(photos)
        selectedHeaders.remove(header)
        // Mirrors selectHeader: removes the header's photos from the selection and passes the same
        // count.
        recyclerView?.notifyAdapter(3, position, photos.size + 1)
        changeListener?.onChange()
    }

    /**
     * 直接选中指定位置的分项图片
     *
     * @param position
     */
    private fun selectPhotoAt(position: Int) {
        if (position !in 0 until items.size) return
        val itemData = items[position]
        if (itemData.itemType != 2) return
        val photo = itemData as PhotoEntity
        // 开始拖选 & 选中图片 & 刷新列表
        gestureHelper?.startDrag(position)
        itemChildListener?.onClick(position, null)
        selectedPhotos.add(photo)
        recyclerView?.notifyAdapter(2, position)
        changeListener?.onChange()
        updateHeaderFor(position)
    }

    private fun selectRange(start: Int, end: Int, select: Boolean) {
        // Out-of-range or reversed ranges are ignored entirely; start 5 with end 3 does nothing.
        // Headers inside the range are refreshed but not selected, and changeListener fires once
        // per position.
        if (start < 0 || end >= items.size || start > end) return
        for (position in start..end) {
            val photo = items[position]
            if (photo is PhotoEntity) {
                if (select) selectedPhotos.add(photo)
                else selectedPhotos.remove(photo)
            }
            recyclerView?.notifyAdapter(2, position)
            updateHeaderFor(position)
            changeListener?.onChange()
        }
    }

    /**
     * 播放可见范围内的视频
     */
    @SuppressLint("CheckResult")
    fun playVisibleVideos() {
        // 清除记录的可见范围内的视频数据
        playableVideos.clear()
        // 第一个和最后一个完全可见的序号
        val startItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Only completely visible positions count, so partly cut-off cells at the edges are
        // excluded.
        val endItem = layoutManager.findLastCompletelyVisibleItemPosition()
        Logger.debug("[HomeDayView:213-getCurrentPageAllVideosAndPlayThis]:[当前显示的position]---> $startItem - $endItem")
        // Both positions are -1 until the list has laid out, so while items wait for a layout
        // pass the call reposts itself on the list and retries.
        if (startItem > -1 && endItem > -1) {
            for (position in startItem..endItem) {
                if(position !in 0 until items.size) continue
                val itemData = items[position]
                // Only PhotoEntity items whose type equals 546 are collected.
                if (itemData is PhotoEntity && itemData.type == 546) {
                    playableVideos.add(itemData)
                }
            }
            Logger.debug("[HomeDayView:240-getCurrentPageAllVideosAndPlayThis]:[当前页面的视频]---> ${playableVideos.size}")
            // 视频数据传给页面
            if (playableVideos.isNotEmpty()) {
                // Playback resumes at currentVideo's index in the visible list, or at 0 when it is
                // null or off screen. If it is the third visible video, the index is 2.
                val startPosition = playableVideos.indexOf(currentVideo).let { if (it < 0) 0 else it }
                EventBus.getDefault().post(VideoData(startPosition, playableVideos), "TAG_PLAY_VIDEO")
            }
        }
        else if (items.isNotEmpty() && recyclerView?.isLayoutRequested == true) { recyclerView?.post { playVisibleVideos() } }
    }

    fun resetSelection(showCheckBox: Boolean = true) {
        // Both sets are cleared and passed to the adapter before the full refresh, so rebinding
        // shows no stale checks.
        selectedPhotos.clear()
        selectedHeaders.clear()
        adapter.updateSelectedPhotos(selectedPhotos)
        adapter.updateSelectedHeaders(selectedHeaders)
        adapter.setCheckBoxVisible(showCheckBox)
        adapter.notifyDataSetChanged()
        // 列表头部 - 全选Selector
        val stickyHeader = rootView.findViewById<StickyHeadContainer>(R.id.ly_home_day_sticky_header)
        val stickySelector = stickyHeader.findViewById<TextView>(R.id.tv_home_day_header_text)
        // When showCheckBox is false, the sticky select-all label is hidden as GONE.
        stickySelector.setVisibleOrGone(showCheckBox)
    }

    fun syncHeaderSelection() {
        synchronized(items) {
            items.forEach { header ->
                if (header !is IHeader) return@forEach
                // A header counts as selected when the number of its selected photos equals its
                // photo count. With 3 photos and 2 selected, it is removed. A header with no
                // photos, or none in the map, counts 0 of 0 and is added.
                val headerPhotos = if (headerPhotos.containsKey(header)) headerPhotos[header] else mutableListOf()
                var selectLength = 0
                headerPhotos?.forEach {
                    if (selectedPhotos.contains(it)) { selectLength++ }
                }
                if (headerPhotos?.size == selectLength) {
                    selectedHeaders.add(header)
                }
                else {
                    selectedHeaders.remove(header)
                }
            }
            // A single refresh follows the loop, not one refresh per header.
            recyclerView?.notifyAdapter(1)
        }
    }

    fun setHeaderPhotos(headerPhotos: MutableMap<IHeader, MutableList<PhotoEntity>>) {
        this.headerPhotos.clear()
        // Entries are copied into this view's own map, so later changes to the caller's map are
        // not seen, while the photo lists themselves are shared.
        this.headerPhotos.putAll(headerPhotos)
    }

    fun scrollTo(type: Int = 1, position: Int = -1, number: Int = -1) {
        // Only forwards to notifyAdapter, with the default arguments type 1, position -1 and
        // number -1.
        recyclerView?.notifyAdapter(type, position, number)
    }

    fun setScrollbarData(data: ScrollbarData) {
        adapter.updateScrollbarData(data)
        // Each call registers the release listener again and schedules another timeline setup 1000
        // ms later.
        setupScrollbar()
    }

    fun setItems(items: MutableList<IMultiItemEntity>) {
        // The caller's list is kept by reference, so the caller's later changes are read here too.
        this.items = items
        adapter.updateItems(items)
        setupStickyHeader()
        pendingScrollPosition = 0
        playVisibleVideos()
    }


    private fun updateHeaderFor(position: Int) {
        if (position !in 0 until items.size) return
        val photo = items[position]
        if (photo !is PhotoEntity) return
        val photoTime = photo.takenTimestamp
        val headerTitle = DateTimeUtils.formatDate(photoTime,"yyyy年MM月dd日 EEEE")
        // Formatting to the day and parsing it back cuts the time down to that date, matching the
        // timestamp the header was built with.
        val headerTime = DateTimeUtils.parseDate(DateTimeUtils.formatDate(photoTime,"yyyy年MM月dd日 EEEE"),"yyyy年MM月dd日 EEEE")
        val headerEntity = HeaderEntity(headerTitle, headerTime)
        // The header is found by indexOf, so this relies on a new HeaderEntity comparing equal to
        // the stored one. If none matches, nothing changes.
        var headerPosition = items.indexOf(headerEntity)
        if (headerPosition !in 0 until items.size) return
        synchronized(headerPhotos) {
            // 同步表头的全选状态
            val headerPhotos = headerPhotos[headerEntity]
            val selectedPhotos = mutableListOf<PhotoEntity>()
            headerPhotos?.forEach {
                if (this@HomeDayView.selectedPhotos.contains(it)) { selectedPhotos.add(it) }
                else { selectedPhotos.remove(it) }
            }
            // Same rule as syncHeaderSelection: the header is selected when all of its photos are
            // in selectedPhotos.
            if (headerPhotos?.size == selectedPhotos.size) { selectedHeaders.add(headerEntity) }
            else { selectedHeaders.remove(headerEntity) }
        }
        items[headerPosition] = headerEntity
        adapter.setData(headerPosition, headerEntity)
        // The updated header is stored back in items and in the adapter, and then the photo's own
        // position is refreshed.
        scrollTo(2, position)
    }

    /**
     * 记录当前播放的视频
     */
    @Subscriber(tag = CURRENT_VIDEO_TAG)
    fun getCurrentVideo(photo: PhotoEntity) {
        // currentVideo is only recorded here; it takes effect the next time playVisibleVideos
        // runs.
        currentVideo = photo
    }

    /**
     * 吸顶标题的隐藏/显示监听
     */
    class HomeDayStickyListener(private val stickyHead: StickyHeadContainer) : OnStickyChangeListener {
        override fun onInVisible() {
            // When the decoration reports no sticky header, the container is reset and hidden.
            stickyHead.reset()
            stickyHead.makeInvisible()
        }
        override fun onScrollable(position: Int) {
            // Moves the container's child for the given scroll offset and shows it.
            stickyHead.scrollChild(position)
            stickyHead.setVisible()
        }
    }

}
