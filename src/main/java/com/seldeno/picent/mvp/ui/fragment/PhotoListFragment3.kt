/*
 * Drives an album's photo list screen: a day wall (DayPhotoFragment) plus optional month and
 * year-header views are kept in step with media data that arrives through the inherited
 * presenter's observers. observeMediaData holds the main load path; it fills photoList,
 * photoList2, monthMultiItemList and the two group maps, pushes them into the child views and then
 * asks the presenter for scroll-bar data, which observeScrollbar hands to the fast scrollers.
 * Selection lives in the inherited selectedPhotoSet and the isSelectMode flag, and is mirrored to
 * both views through checkbox and header refreshes. EventBus subscribers handle album updates,
 * photos inserted after editing and scroll-sync messages from the detail page; album updates that
 * arrive while the page is hidden wait in pendingRefresh until onResume. initParams must run
 * before anything touches dayView, since that property is lateinit.
 */
package com.seldeno.picent.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldeno.picent.R
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.CustomAlbum
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.base.LoadingObserver
import com.seldeno.picent.app.base.albumbase.PhotoFragment
import com.seldeno.picent.app.listener.ChangeListener
import com.seldeno.picent.app.listener.ItemClickListener
import com.seldeno.picent.app.listener.ProgressListener
import com.seldeno.picent.app.utils.DateTimeUtils
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.utils.TraceTimeUtils
import com.seldeno.picent.app.view.fragmentDpIntToPx
import com.seldeno.picent.app.view.makeInvisible
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.app.view.showIconToast
import com.seldeno.picent.app.view.showToastInFragment
import com.seldeno.picent.mvp.model.entity.IHeader
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.MediaData
import com.seldeno.picent.mvp.model.entity.PhotoAlbumData
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.model.entity.ScrollbarData
import com.seldeno.picent.mvp.ui.activity.ClearPhotoActivity
import com.seldeno.picent.mvp.ui.activity.CommonPhotoDetailActivity
import com.seldeno.picent.mvp.ui.dialogfragment.FirstCollectDialog
import com.seldeno.picent.mvp.ui.dialogfragment.ShareDialogFragment
import com.seldeno.picent.mvp.ui.fragment.photoviews.DayPhotoFragment
import com.seldeno.picent.mvp.ui.fragment.photoviews.MonthJumpFragment
import com.seldeno.picent.mvp.ui.fragment.photoviews.YearPhotoFragment
import lib.log.core.Logger
import app.ui.device.CameraPermissionHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 相册页-照片列表页面
 */
open class PhotoListFragment3: PhotoFragment() {

    /**
     * Set when a share is clicked in the selected-photo dialog; the next onResume with storage
     * permission leaves select mode once and clears it again.
     */
    private var needRestore = false
    /**
     * Nullable, and every use in this class goes through a safe call, so while it is unset only
     * the day wall reacts to loads, selection and listeners.
     */
    protected var monthView: MonthJumpFragment? = null
    /**
     * Receives the month headers from headersObserver and the month map and header list from each
     * non-empty media load.
     */
    protected var monthHeaderView: YearPhotoFragment? = null
    /**
     * Flipped to true at the end of each media load, after onDataLoaded and onDataReady, and also
     * when the album turns out empty.
     */
    @JvmField
    var dataLoaded = false

    /**
     * False makes a photo click open the plain detail page, and true opens the selection detail
     * for a result; in month view it also blocks zooming out to the year view.
     */
    @JvmField
    var isSelectMode = false  //多选状态
    /**
     * Created in initParams and used without null checks, so any call before initParams throws.
     */
    lateinit var dayView: DayPhotoFragment  //日照片墙
    /**
     * Compared only against the literals "日", "月" and "年"; any other value makes the click and
     * scroll-sync code find no layout manager.
     */
    @JvmField
    var viewType = "日" //视图状态：日、月或年

    /**
     * Forwarded to the selection detail intent; at the default Int.MAX_VALUE this class sets no
     * cap on how many photos can be picked.
     */
    @JvmField
    var maxLimitNumber = Int.MAX_VALUE
    @JvmField
    var spanCount = 0

    /**
     * Snapshot of the active grid's visible range, taken on each photo click and read by
     * eventListChangeWithPhoto to decide whether to scroll back.
     */
    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0

    /**
     * Index in photoList of the last clicked photo; if a clicked entity is not in photoList the
     * previous index is kept.
     */
    private var originPosition = 0

    /**
     * Set by onAlbumChanged while the page is hidden; onResume consumes it by clearing the album
     * and reloading.
     */
    private var pendingRefresh = false

    /**
     * Kept so each scroll-sync event replaces the previous listener instead of stacking another
     * one on the RecyclerView.
     */
    private var dayScrollListener: RecyclerView.OnScrollListener? = null
    private var monthScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Hides the checkboxes in both views but leaves selectedPhotoSet as it is.
     */
    open fun exitSelectMode() {
        monthView?.showCheckBox(false)
        dayView.showCheckBox(false)
        isSelectMode = false
    }

    /**
     * Clears both views' selections and then turns select mode on, so it serves as the entry into
     * a fresh selection.
     */
    open fun resetViewState() {
        monthView?.emptySelection()
        dayView.emptySelection()
        isSelectMode = true
    }

    /**
     * 全选
     */
    fun selectAll() {
        // Both views' selections are emptied first, then every photo in photoList is added; being
        // a set, selectedPhotoSet ends with one entry per photo, and header checkboxes are
        // recomputed afterwards.
        monthView?.emptySelection()
        dayView.emptySelection()
        selectedPhotoSet.addAll(photoList.toMutableSet())
        dayView.checkHeaderStatus()
        monthView?.checkHeaderStatus()
        isSelectMode = true
    }

    /**
     * Forwards header lists only to monthHeaderView; with no header view set, emissions are
     * dropped.
     */
    override fun headersObserver(): Observer<List<IHeader>>? =
        object : BaseObserver<List<IHeader>>() {
            override fun onNext(data: List<IHeader>) {
                monthHeaderView?.setHeaders(data)
            }
        }

    /**
     * Replaces the selection wholesale with the emitted photos, for example restoring picks made
     * on another page, before redrawing through refreshData.
     */
    override fun photosObserver(): Observer<List<PhotoEntity>>? =
        object : BaseObserver<List<PhotoEntity>>() {
            override fun onNext(data: List<PhotoEntity>) {
                //为所有照片设置选择状态
                selectedPhotoSet.clear()
                selectedPhotoSet.addAll(data.toMutableSet())
                // 更新UI显示
                refreshData()
            }
        }


    /**
     * Uses the same refreshList(1) call that viewModeListener makes after each zoom step.
     */
    override fun refreshSelection() {
        monthView?.refreshList(1)
        dayView.refreshList(1)
    }

    /**
     * 刷新展示照片列表
     */
    open fun refreshData() {}

    /**
     * 更新选择状态显示
     */
    override fun updateSelectionUI() {
        //更新选择框状态
        dayView.checkHeaderStatus()
        monthView?.checkHeaderStatus()

        // Empty here and left for subclasses to override; it runs after every selection update and
        // data change.
        onMediaUpdated()
    }

    /**
     * 显示选择的照片弹框
     */
    protected fun showSelectedPhotoDialog(selectedPhotoList: List<PhotoEntity>) {
        // The list travels as JSON under "param_selected_list"; the host activity must be non-null
        // here or the !! throws.
        val dialogFragment = ShareDialogFragment()
        val bundle = Bundle()
        bundle.putString("param_selected_list", JsonUtils.toJson(selectedPhotoList))
        dialogFragment.showDialogWithBundle(getHostActivity()!!, bundle, "")
        // The share click only sets a flag; select mode actually ends in the next onResume.
        dialogFragment.setShareClickListener { needRestore = true }
    }

    override fun initParams() {
        // The day wall is built from the host activity, which must already be attached when this
        // runs.
        dayView = DayPhotoFragment(getHostActivity()!!)
    }

    fun initData() {}

    override fun lazyLoad() {}

    /**
     * 监听滚动条数据变化
     */
    override fun observeScrollbar(): Observer<ScrollbarData>? =
        object : BaseObserver<ScrollbarData>() {
            // The fast scrollers are fed the flattened lists, photoList2 for days and
            // monthMultiItemList for months, and then each view gets the scroll-bar data, with
            // true for the day view and false for the month view.
            override fun onNext(data: ScrollbarData) {
                dayView.fastScroller?.setData(photoList2)
                monthView?.fastScroller?.setData(monthMultiItemList)
                // 通知更新子视图，以便子视图可以更新它的滚动条
                dayView.setScrollBarData(data, true)
                monthView?.setScrollBarData(data, false)
            }
        }

    /**
     * 父列表联动监听
     */
    @Subscriber(tag = "tag_send_photo_to_list_when_scroll")
    fun eventListChangeWithPhoto(photoAlbumData: PhotoAlbumData?) {

        // Syncs the grid to the photo currently shown on the detail page, then posts that photo
        // back under the detail tag. Example with firstVisiblePosition 30, spanCount 4 and
        // lastVisiblePosition 60: position 32 is below 34, so it scrolls there with a 43dp offset;
        // position 70 is at or past 60, so it scrolls plainly to 70, or back to 30 when the photo
        // is the one originally opened; position 45 causes no scroll.
        photoAlbumData!!.let {
            Logger.d("[WeixinFragment:865-eventListChangeWithPhoto]:[照片列表联动通知-首页接收]---> $it")
            // 需验证相册是否匹配
            if (it.albumName != null && album?.title != null) {
                // Both names are non-null at this point; a mismatch returns silently, while a null
                // name on either side skips to the error log below.
                if (it.albumName == album?.title) {
                    val photoEntity = it.photoEntity

                    var layoutManager: GridLayoutManager? = null
                    var position = 0
                    val viewType = viewType
                    if (viewType == "日") {
                        // If the day grid has no GridLayoutManager, the whole handler returns
                        // without posting the located photo.
                        layoutManager =
                            dayView.recyclerView.layoutManager as? GridLayoutManager ?: return

                        if (album != null) {
                            // Locks the same album object that observeMediaData holds while it
                            // replaces photoList2, so the lookup cannot see a half-replaced list.
                            synchronized(album!!) {
                                // 查询照片所在位置
                                position = photoList2.indexOf(photoEntity)
                            }
                        }
                        // Removes the previous listener before adding one that keeps the day
                        // view's visible bounds current as the grid moves.
                        dayScrollListener?.let { dayView.recyclerView.removeOnScrollListener(it) }
                        dayView.recyclerView.addOnScrollListener(object :
                            RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                dayView.updateVisibleBounds(layoutManager)

                            }
                        }.also { dayScrollListener = it })
                    } else if (viewType == "月") {
                        layoutManager =
                            monthView?.recyclerView?.layoutManager as? GridLayoutManager ?: return
                        if (album != null) {
                            synchronized(album!!) {
                                // 查询照片所在位置
                                position = monthMultiItemList.indexOf(photoEntity)
                            }
                        }

                        monthScrollListener?.let { monthView?.recyclerView?.removeOnScrollListener(it) }
                        monthView?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                monthView?.updateVisibleBounds(layoutManager)
                            }
                        }.also { monthScrollListener = it })
                    }
                    // Falls back to a span count of 3 when no layout manager was found, which
                    // happens when viewType is "年".
                    if (firstVisiblePosition + (layoutManager?.spanCount ?: 3) > position) {

                        layoutManager?.scrollToPositionWithOffset(position, this@PhotoListFragment3.fragmentDpIntToPx(43))
                    } else if (position >= lastVisiblePosition) {
                        // Compared with photoList rather than the view's own list, because
                        // originPosition was recorded as an index in photoList.
                        if (photoList.indexOf(photoEntity) == originPosition) {
                            layoutManager?.scrollToPositionWithOffset(firstVisiblePosition, this@PhotoListFragment3.fragmentDpIntToPx(43))
                        } else {
                            layoutManager?.scrollToPosition(position)

                        }
                    }

                    // 通知详情页当前定位的照片
                    EventBus.getDefault().post(photoEntity, "tag_send_located_photo_to_detail_when_scroll")
                }
                // Reached for both a match and a mismatch, so the error log below runs only when
                // one of the names is null.
                return
            }
            Logger.log("[MainPhotoFragment:689-eventListChangeWithPhoto]:[错误]---> ${it.albumName}")
        }

    }

    /**
     * 从编辑页面返回时，新增照片到列表中
     */
    @Subscriber(tag = "TAG_INSERT_PHOTO")
    fun insertPhoto(photoEntity: PhotoEntity) {
        // Updates only the two flattened lists; photoList and the group maps stay unchanged until
        // the next full load.
        Logger.i("[insertPhoto]:[编辑产生的照片]", photoEntity)
        // 更新day列表
        Logger.d("[insertPhoto]:[原列表] $photoList2")
        photoList2.add(photoEntity)
        Logger.d("[insertPhoto]:[排序之前的新列表] $photoList2")
        // The size check skips sorting when the new photo is the only entry.
        if (photoList2.size > 1) {
            photoList2.sortWith(DayComparator())
        }
        Logger.d("[insertPhoto]:[排序之后的新列表] $photoList2")
        dayView.refreshList()
        // 更新month列表
        monthMultiItemList.add(photoEntity)
        if (monthMultiItemList.size > 1) {
            monthMultiItemList.sortWith(MonthComparator())
        }
        monthView?.refreshList()
    }

    /**
     * Reverses the operands so larger stamps sort first; stamps 100 and 200 give order 200, 100.
     * Each element is cast to IMultiItemEntity, so any other type throws ClassCastException.
     */
    class DayComparator<T> : Comparator<T> {
        override fun compare(item1: T, item2: T): Int {
            return compareValues(
                (item2 as IMultiItemEntity).getStamp(),
                (item1 as IMultiItemEntity).getStamp()
            )
        }
    }

    /**
     * 收藏进度与结果监听
     */
    override fun observeProgress(selectedSize: Int): Observer<Boolean> =
        CollectObserver(selectedSize, this, getHostActivity())

    /**
     * On success it posts TAG_ALBUM_UPDATE with 1, which reaches onAlbumChanged. When
     * progressDialog.saveFirstCollectFlag() returns true, a dialog carrying the count is shown and
     * select mode ends only when that dialog is closed. Otherwise select mode ends at once and a
     * toast such as "5项已收藏" is shown for selectedSize 5.
     */
    class CollectObserver(
        private val selectedSize: Int,
        private val fragment: PhotoListFragment3,
        activity: FragmentActivity?
    ) : LoadingObserver<Boolean>(activity, "正在收藏") {

        // Each observer owns its own dialog instance, so separate collect operations never share
        // dialog state.
        val progressDialog = FirstCollectDialog()
        override fun onNext(t: Boolean) {
            super.onNext(t)
            // 告知数据更改
            EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE")
            if (progressDialog.saveFirstCollectFlag()) {
                val bundle = Bundle().apply {
                    putInt("param_selected_size", selectedSize)
                }
                progressDialog.showDialogWithBundle(fragment.getHostActivity()!!, bundle, "")
                progressDialog.setOnCloseListener {
                    progressDialog.dismiss()
                    fragment.exitSelectMode()
                }
            } else {
                fragment.exitSelectMode()
                fragment.showIconToast("${selectedSize}项已收藏", R.mipmap.ic_dialog_selected)
            }
        }

        // Select mode stays on after a failure, leaving the selection in place.
        override fun onError(e: Throwable) {
            super.onError(e)
            progressDialog.dismiss()
            // 显示失败
            showToastInFragment(fragment, "收藏失败")
        }
    }

    /**
     * Same newest-first ordering as DayComparator, applied to the month list.
     */
    class MonthComparator<T> : Comparator<T> {
        override fun compare(item1: T, item2: T): Int {
            return compareValues(
                (item2 as IMultiItemEntity).getStamp(),
                (item1 as IMultiItemEntity).getStamp()
            )
        }
    }

    /**
     * With a null album the emission is dropped entirely, so no list, state or dataLoaded change
     * happens. Otherwise everything runs under the album lock: replace photoList, rebuild
     * albumKey, prune the selection, then either fill both views or set an empty state, and
     * finally notify the hooks.
     */
    override fun observeMediaData(): Observer<MediaData>? = object : BaseObserver<MediaData>() {
        override fun onNext(data: MediaData) {
            if (album != null) {
                synchronized(album!!) {
                    photoList.clear()
                    photoList.addAll(data.mediaList)
                    albumKey = JsonUtils.toJson(photoList)
                    // Unchecked cast of dayMap; setDayGroupMap runs on every load, including empty
                    // ones.
                    setDayGroupMap(data.dayMap as Map<IHeader, MutableList<PhotoEntity>>)

                    // 图片列表加载完毕，准备过滤选中的照片
                    if (selectedPhotoSet.isNotEmpty())
                        // Drops selected photos that no longer exist in the freshly loaded list,
                        // so stale picks do not survive a reload.
                        mTransformPresenter.removeIfNotExistFromList(selectedPhotoSet)
                    // 判断列表是否为空
                    if (photoList.isNotEmpty()) {
                        setLoadState(100)
                        // 保存日组数据
                        dayGroupMap.clear()
                        dayGroupMap.putAll(data.dayMap)
                        dayView.setHeaderPhotoMap(data.dayMap)
                        // Assigns the same list object rather than a copy, so a later insertPhoto
                        // adds to data.dayMultiList itself.
                        photoList2 = data.dayMultiList
                        dayView.setMultiItemsAndRefresh(data.dayMultiList)
                        // Reapplies the current view type without animation, so a reload keeps the
                        // user on the same wall.
                        switchView(viewType, false)

                        // 保存月组数据
                        monthGroupMap.clear()
                        monthGroupMap.putAll(data.monthMap)
                        monthView?.setHeaderPhotoMap(data.monthMap)
                        monthHeaderView?.setPhotos(data.monthMap)
                        monthHeaderView?.setHeaders(data.monthHeaderList)
                        monthMultiItemList = data.monthMultiList
                        monthView?.setMultiItemsAndRefresh(data.monthMultiList)
                        // The month map is cast to a map keyed by HeaderEntity to match the
                        // presenter's signature; scroll-bar data is requested only after both
                        // views hold new data.
                        mPresenter?.getScrollbarData(album, data.monthMultiList, monthGroupMap as MutableMap<com.seldeno.picent.mvp.model.entity.HeaderEntity, MutableList<PhotoEntity>>)
                        // Reached only on the non-empty path, so a load that finds no photos does
                        // not end the trace.
                        TraceTimeUtils.endTrace()
                    } else {
                        // 非我的分类时显示普通视图
                        if (album !is CustomAlbum) {
                            setLoadState(3)
                        } else {
                            // 自定义分类为空则显示空视图
                            setLoadState(5)
                        }
                    }
                    // 加载完毕，通知页面
                    onDataLoaded()
                    // Both hooks run before dataLoaded is set, so on the first load they still
                    // read false.
                    onDataReady()
                    dataLoaded = true
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            setLoadState(2)
        }

        // Shows state 1 only when nothing has loaded yet; a reload over existing photos keeps the
        // old list visible.
        override fun onSubscribe(d: Disposable) {
            //如果本地数据为空，显示空白页
            if (photoList.isEmpty()) {
                setLoadState(1)
            }
        }
    }

    /**
     * Both views share the same listener instances from the overridable factories; monthView must
     * be assigned before this runs, or it gets no listeners.
     */
    override fun bindViewEvents(view: View) {
        monthView?.setViewSelectCallback(createViewLayoutListener())
        dayView.setViewSelectCallback(createViewLayoutListener())
        monthView?.setChangeListener(dataChangeListener)
        dayView.setChangeListener(dataChangeListener)
        monthView?.setPhotoCallback(createPhotoClickListener())
        dayView.setPhotoCallback(createPhotoClickListener())
        monthView?.setHeaderCallback(headerClickListener)
        dayView.setHeaderCallback(headerClickListener)
    }


    /**
     * 图片视图切换监听器
     */
    private val viewLayoutListener: ItemClickListener<View?> =
        object : ItemClickListener<View?> {
            // The position and view arguments are ignored; outside select mode the first such
            // click enters a fresh select mode and forces a relayout.
            override fun onClick(pos: Int, view: View?) {
                onLayoutChanged()
                if (!isSelectMode) {
                    resetViewState()
                    // 重绘
                    this@PhotoListFragment3.view?.requestLayout()
                }
            }
        }

    /**
     * 编辑界面监听器
     */
    private val dataChangeListener: ChangeListener = object : ChangeListener {
        // Fired by the child views on data edits; it redraws through refreshData and then runs the
        // onMediaUpdated hook.
        override fun onChange() {
            // 通知更新列表
            refreshData()
            onMediaUpdated()

        }
    }

    /**
     * 照片跳转监听器
     */
    private val photoClickListener: ItemClickListener<PhotoEntity?> =
        object : ItemClickListener<PhotoEntity?> {
            // In select mode it launches the selection detail for result 2133; otherwise it opens
            // the plain detail page at originPosition. Afterwards it records the active grid's
            // visible range; a non-grid manager or the "年" view gives 0 for both, and the
            // transition animation is disabled.
            override fun onClick(pos: Int, entity: PhotoEntity?) {

                // 点击跳转
                if (photoList.contains(entity)) {
                    originPosition = photoList.indexOf(entity)
                }
                if (isSelectMode) {
                    startActivityForResult(createSelectIntent(), 2133)
                } else {
                    getHostActivity()?.startActivity(
                        CommonPhotoDetailActivity.buildDefaultDetailIntent(
                            getHostActivity(),
                            photoList,
                            originPosition,
                            album?.title
                        )
                    )
                }
                // 记录当前view的可见位置，以便detail返回时，可以复位
                var layoutManager: GridLayoutManager? = null
                if (viewType == "日") {
                    layoutManager =
                        dayView.recyclerView.layoutManager as? GridLayoutManager
                } else if (viewType == "月") {
                    layoutManager =
                        monthView?.recyclerView?.layoutManager as? GridLayoutManager
                }
                firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
                lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                getHostActivity()?.overridePendingTransition(0, 0)
            }
        }

    /**
     * Overridable so subclasses can supply their own click behaviour; bindViewEvents calls it once
     * for each view.
     */
    protected open fun createPhotoClickListener(): ItemClickListener<PhotoEntity?> {
        return photoClickListener
    }

    protected open fun createViewLayoutListener(): ItemClickListener<View?> {
        return viewLayoutListener
    }

    /**
     * Sends a copy of the selection as a list, with mode 1 and the maxLimitNumber cap.
     */
    protected open fun createSelectIntent(): Intent {
        return CommonPhotoDetailActivity.buildDetailIntent(
            context,
            photoList,
            originPosition,
            1,
            selectedPhotoSet.toMutableList(),
            album?.title,
            maxLimitNumber
        )
    }

    /**
     * 跳转闲照模块
     */
    private var headerClickListener: ItemClickListener<IHeader?> =
        object : ItemClickListener<IHeader?> {
            // Computes the day or month range that contains the header's timestamp; the entity
            // must be non-null in those views. Any view other than "月" sends "clear_day", and in
            // "年" start and end stay 0.
            override fun onClick(pos: Int, entity: IHeader?) {
                var start: Long = 0
                var end: Long = 0
                if (viewType == "月") {
                    start = DateTimeUtils.startOfMonth(entity!!.timestamp)
                    end = DateTimeUtils.endOfMonth(entity!!.timestamp)
                } else if (viewType == "日") {
                    start = DateTimeUtils.startOfDay(entity!!.timestamp)
                    end = DateTimeUtils.endOfDay(entity!!.timestamp)
                }
                ClearPhotoActivity.start(
                    getHostActivity(),
                    if (viewType == "月") "clear_month" else "clear_day",
                    entity?.header,
                    start,
                    end
                )
            }
        }

    /**
     * Hook that receives the raw day map on each load, before the emptiness check; empty here.
     */
    protected open fun setDayGroupMap(value: Map<IHeader, MutableList<PhotoEntity>>) {
    }

    /**
     * 切换照片墙
     */
    @JvmOverloads
    open fun switchView(viewType: String, animation: Boolean = true) {}


    /**
     * A LinkedHashMap keeps headers in the order data.monthMap supplies them; it is cleared and
     * refilled only on non-empty loads.
     */
    protected var monthGroupMap: MutableMap<IHeader, MutableList<PhotoEntity>> =
        LinkedHashMap<IHeader, MutableList<PhotoEntity>>()

    /**
     * Same as monthGroupMap, but holding the day grouping.
     */
    @JvmField
    protected var dayGroupMap: MutableMap<IHeader, MutableList<PhotoEntity>> =
        LinkedHashMap<IHeader, MutableList<PhotoEntity>>()

    /**
     * 按月组排序的列表
     */
    protected var monthMultiItemList: MutableList<IMultiItemEntity> = ArrayList<IMultiItemEntity>()

    /**
     * Flattened day list shown by the day wall; eventListChangeWithPhoto looks up positions in it.
     */
    @JvmField
    protected var photoList2: MutableList<IMultiItemEntity> = mutableListOf()

    private var isFirst = true

    protected open fun onDataReady() {

    }

    protected open fun onMediaUpdated() {}

    /**
     * 首页被加载
     */
    protected open fun onDataLoaded() {}

    /**
     * This class only ever sets it to true, in onResume; while false, a visible page silently
     * drops album updates without marking pendingRefresh.
     */
    protected var canRefresh = true //能否刷新图集列表

    /**
     * Fast scrollers are hidden while paused and shown again in onResume.
     */
    override fun onPause() {
        super.onPause()
        dayView.fastScroller?.let { makeInvisible(it) }
        monthView?.fastScroller?.let {
            makeInvisible(it)
        }
    }

    override fun onResume() {
        super.onResume()
        dayView.fastScroller?.let { setVisible(it) }
        monthView?.fastScroller?.let {
            setVisible(it)
        }
        // Without storage permission nothing reloads, state 4 is shown and any pending refresh
        // stays queued for a later resume.
        if (CameraPermissionHelper.hasStoragePermission(getHostActivity())) {
            canRefresh = true
            if (needRestore) {
                exitSelectMode()
                needRestore = false
            }
            //刷新列表
            refreshData()
            // 检查是否存在缓存的刷新相册的消息
            if (pendingRefresh) {
                // Cleared before the reload starts, so a new update that arrives during loading
                // marks it again.
                pendingRefresh = false
                // 刷新图集
                album?.clear()
                mPresenter?.getPhotoData(getHostActivity()!!, album)

            }
        } else {
            // 缺乏权限
            setLoadState(4)
        }
    }


    /**
     * 相册变动
     */
    @Subscriber(tag = "TAG_ALBUM_UPDATE")
    fun onAlbumChanged(now: Int) {
        Logger.log("首页监听媒体库 start")
        // Visible with canRefresh reloads now; hidden only marks pendingRefresh; visible with
        // canRefresh false drops the update. The integer payload is not read.
        if (isVisibleToUser) {
            if (canRefresh) {
                Logger.log("首页监听媒体库 $canRefresh")
                mPresenter?.getPhotoData(getHostActivity()!!, album)
            }
        }else {
            // 如果当前页面不在前台，则标记pendingRefresh，表示切换时，需要刷新
            pendingRefresh = true
        }
    }

    protected open fun onLayoutChanged() {}

    /**
     * Starts true, so updates that arrive before any visibility callback reload immediately.
     */
    private var isVisibleToUser = true
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.d("[MainPhotoFragment:511-setUserVisibleHint]:[isVisibleToUser]---> $isVisibleToUser")
        this.isVisibleToUser = isVisibleToUser

        // Shows the same empty state as observeMediaData, 3 for normal albums and 5 for a
        // CustomAlbum, whenever visibility changes on an album with no photos.
        if (album != null && photoList.isEmpty()) {
            if (album !is CustomAlbum) {
                setLoadState(3)
            } else {
                setLoadState(5)
            }
        }
    }

    /**
     * Hook receiving the codes used here: 1 before the first load, 2 on load error, 3 or 5 for an
     * empty album, 4 without permission and 100 once photos are loaded.
     */
    protected open fun setLoadState(state: Int) {}

    /**
     * A non-null value that is not an AlbumExt is ignored, and the previous album stays.
     */
    override fun setAlbum(any: Any?) {
        if (any == null) {
            album = null
        } else if (any is AlbumExt) {
            album = any
        }
    }

    /**
     * Progress is compared with 1: above 1 zooms in toward "日", below 1 zooms out toward "年", and
     * exactly 1 changes nothing except from "年", which always goes to "月". In select mode the
     * month view can only zoom in. Example: in "月", 1.2 switches to "日" and 0.8 switches to "年"
     * unless select mode is on. Both views are redrawn after every call.
     */
    private var viewModeListener: ProgressListener = object : ProgressListener {
        override fun onProgress(progress: Float) {
            when (viewType) {
                "年" -> switchView("月")
                "月" ->
                    if (!isSelectMode) {
                        if (progress > 1) {
                            switchView("日")
                        } else if (progress < 1) {
                            switchView("年")
                        }
                    } else {
                        if (progress > 1) {
                            switchView("日")
                        }
                    }
                "日" -> if (progress < 1) {
                    switchView("月")
                }
            }
            monthView?.refreshList(1)
            dayView.refreshList(1)
        }

        override fun onMessage(msg: String) {
            // Switches to the month view first so that scrollToMonth acts on the visible month
            // grid.
            switchView("月")
            monthView?.scrollToMonth(msg)
        }
    }

}
