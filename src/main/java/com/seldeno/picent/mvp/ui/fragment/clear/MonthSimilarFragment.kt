/*
 * Shows an album's similar photos as dated groups inside an embedded DayClearFragment list, and
 * lets the user select photos by hand, select all of them, or use the smart selection of
 * non-optimal photos before deleting the chosen ones. Data arrives first from the stored album in
 * initParams. Each onNext of observeCurrentAlbum then rebuilds the same header-plus-photos list
 * and moves the progress bar until the ratio reaches 100, which unlocks smart selection. Every
 * selection path ends in updateSelectionTitle, which keeps the delete button, the title and the
 * size text in step with selectedPhotoSet. onCreate reads the arguments into clearType and
 * fromActivity, and initListeners then uses fromActivity to decide whether to start loading.
 */
package com.seldeno.picent.mvp.ui.fragment.clear

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldeno.picent.R
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.utils.DateTimeUtils
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.utils.PermissionDialogs
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.dpIntToPx
import com.seldeno.picent.app.view.fragmentDpIntToPx
import com.seldeno.picent.app.view.makeGone
import com.seldeno.picent.app.view.makeInvisible
import com.seldeno.picent.app.view.makeVisible
import com.seldeno.picent.app.view.setCheckedDrawables
import com.seldeno.picent.app.view.setInvisibleIf
import com.seldeno.picent.app.view.setOnCheckedChangeListener
import com.seldeno.picent.app.view.setVisibleOrGone
import com.seldeno.picent.app.view.showToastInFragment
import com.seldeno.picent.app.listener.ChangeListener
import com.seldeno.picent.app.listener.RxObserver
import com.seldeno.picent.mvp.model.entity.HeaderClearEntity
import com.seldeno.picent.mvp.model.entity.IHeader
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.PhotoAlbumData
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity
import com.seldeno.picent.mvp.ui.fragment.photoviews.DayClearFragment
import com.seldeno.picent.mvp.ui.widget.StateView2
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.DeviceUtils
import lib.log.core.Logger
import io.reactivex.Observer
import kotlinx.android.synthetic.main.fragment_clear_month_similar.view.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 月相似照片及其他相似照片列表页
 */
class MonthSimilarFragment : ClearSelectFragment() {

    /**
     * Assigned in initParams from the host activity, and almost every other member dereferences
     * it; any access before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var monthSimilarView: DayClearFragment           // 相似照片列表视图
    /**
     * Set only in observeCurrentAlbum, and true only when the ratio equals exactly 100.0. While it
     * is false, the smart-select checkbox refuses to act and the title can show its loading text.
     */
    private var scanFinished: Boolean = false                // 识别完成
    /**
     * Read from the arguments in onCreate. When true, initListeners skips the first load, and the
     * value is posted with the rating-dialog event after deletion.
     */
    private var fromActivity: Boolean = false                     // 当前是否来源于Activity,初始化为false

    // 相似照片分组
    private var mediaGroups: MutableList<List<PhotoEntity>> = mutableListOf()
    /**
     * Maps each group's header to that group's photos; LinkedHashMap keeps the headers in group
     * order, the same order as items.
     */
    private val groupedPhotos: MutableMap<IHeader, List<PhotoEntity>> = LinkedHashMap()  // 保存分组的照片和分组头的映射
    /**
     * Flat list data where each header is followed by its group's photos, e.g. groups [[a,b],[c]]
     * give [H0,a,b,H1,c]. Positions in this list are the positions eventListChangeWithPhoto
     * scrolls to.
     */
    private val items: MutableList<IMultiItemEntity> = mutableListOf()
    /**
     * Keeps the last listener added to photoFragment's list so the next event can remove it first,
     * leaving at most one registered from here.
     */
    private var syncScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * @return 是否来自Activity
     */
    fun isFromActivity(): Boolean {
        return fromActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_clear_month_similar
    }

    override fun initParams() {
        // Without a host activity this returns before monthSimilarView is assigned, so later
        // accesses would fail.
        if (activity == null) return
        // The list view is created and attached to the container before any data exists;
        // setLoading shows its loading state until items are set.
        monthSimilarView = DayClearFragment(requireActivity())

        mView.fl_clear_photo_month_similar_container.addView(monthSimilarView.view)
        monthSimilarView.setLoading()

        mediaGroups.clear()
        // A null album gives empty groups and photos, so the list is set with no items.
        mediaGroups.addAll(album?.groups ?: mutableListOf())

        photoList.clear()
        photoList.addAll(album?.photos ?: mutableListOf())

        val size = mediaGroups.size
        if (size > 0) {
            // 生成分组的数据源
            for (group in 0 until size) {
                val groupList = mediaGroups[group]
                // Each header takes its title, end-of-day time and index from the group's first
                // photo: the date is formatted with year, month, day and weekday, e.g. two groups
                // give headers with indices 0 and 1.
                groupList[0]?.let { firstPhoto ->
                    // 组头
                    val headUpdate: IHeader = HeaderClearEntity(
                        DateTimeUtils.formatDate(
                            firstPhoto.takenTimestamp, "yyyy年MM月dd日 EEEE"
                        ),
                        DateTimeUtils.endOfDay(
                            firstPhoto.takenTimestamp
                        ), group
                    )
                    // 组内照片
                    groupedPhotos[headUpdate] = groupList
                    items.add(headUpdate)
                    items.addAll(groupList)
                }
            }
        }

        monthSimilarView.headerPhotoMap = groupedPhotos
        monthSimilarView.setMultiItemsAndRefresh(items)
        // Progress is the album's ratio truncated to Int, e.g. 42.7 gives 42, or 0 when there is
        // no album.
        mView.pb_clear_photo_month_similar_progress.progress = album?.ratio?.toInt() ?: 0
        mView.tv_title3_title.text = "识别中."
    }

    // 清除、刷新选择
    override fun updateSelectionUI() {
        // Delegates to the list view so that the header check states follow the current selection.
        monthSimilarView.checkHeaderStatus()
    }

    override fun refreshSelection() {
        monthSimilarView.refreshItems(1)
    }

    // 通知当前页面
    override fun onSelectionCommitted() {
        // 取出非最优照片选中状态
        val selectNonPhotos = monthSimilarView.nonOptimalPhotos
        // The smart-select checkbox shows checked only when selectedPhotoSet equals, by ==, the
        // list's non-optimal photos, as it does right after smart selection and before any manual
        // change.
        val checkView =
            mView.cb_clear_photo_similar_choose
        checkView.setCheckedDrawables(selectedPhotoSet == selectNonPhotos)

        // 更新头部已选择信息
        val selectSize = selectedPhotoSet.size
        updateSelectionTitle(selectSize, monthSimilarView.selectedSizeText)
        // The label is chosen by count alone: it shows the cancel text when the number selected
        // equals the number of photos, and the select-all text otherwise.
        mView.tv_title3_right.text = if (photoList.size == selectedPhotoSet.size) "取消" else "全选"
    }


    override fun onResume() {
        super.onResume()
        // Sent on every resume, with a value that tells whether the photo list is empty at that
        // moment.
        val photoHint = if (photoList.isEmpty()) "无数据" else "有数据"
        // 相似图片页面统计
        UmengAnalyticsProxy.trackEventPair(activity, "similar_photo_page_show", photoHint)
    }

    override fun onRefresh() {
    }

    /**
     * ===========================================================================================
     * -------------------------------------业务方法---------------------------------------------
     * ===========================================================================================
     */


    /**
     * 接受列表滚动传过来的消息，并刷新列表,跟具体页面结合的消息通知需要定义在对应的Fragment
     */
    @Subscriber(tag = "tag_send_photo_to_list_when_scroll")
    fun eventListChangeWithPhoto(data: PhotoAlbumData?) {
        Logger.debug("[WeixinFragment:865-eventListChangeWithPhoto]:[照片列表联动通知-月相似接收]---> ${data!!}")
        // 相册分类
        val albumName = data.albumName
        // Events that lack an album name, or that arrive while the current album has no title, are
        // logged and dropped. Events for a different album are ignored on the next line.
        if (albumName == null || album?.title == null) {
            Logger.error("[MainPhotoFragment:689-eventListChangeWithPhoto]:[错误]---> ${data.albumName}")
            return
        }
        if (albumName != album?.title) return

        val photoEntity = data.photoEntity
        // pos indexes items, which include headers, so it differs from the photo's index in
        // photoList.
        val pos = items.indexOf(photoEntity)

        val layoutManager = monthSimilarView.recyclerView.layoutManager

        // Scroll syncing is handled only when the list uses a grid layout.
        if (layoutManager !is GridLayoutManager) return
        // A target before the first visible position plus one row's span is scrolled to the top
        // with a 43 dp offset, e.g. first 10, span 4, pos 12 gives 14 > 12. A target past the last
        // visible position keeps the first visible row when its photoList index equals photoIndex;
        // otherwise it is scrolled to directly.
        if (((firstVisiblePosition + layoutManager.spanCount) > pos)) {
            layoutManager.scrollToPositionWithOffset(pos, mView?.context.dpIntToPx(43))
        } else if (pos > lastVisiblePosition) {
            if(photoList.indexOf(photoEntity) == photoIndex)
                layoutManager.scrollToPositionWithOffset(firstVisiblePosition, fragmentDpIntToPx(43))
            else
                layoutManager.scrollToPosition(pos)
        }

        // 更新列表片段的上下标识
        syncScrollListener?.let { photoFragment?.recyclerView?.removeOnScrollListener(it) }
        // The listener captures this list's layoutManager, so photoFragment's bounds are computed
        // from this grid whenever photoFragment's own list scrolls.
        val scrollListener = object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                photoFragment?.updateVisibleBounds(layoutManager)
            }
        }
        syncScrollListener = scrollListener
        photoFragment?.recyclerView?.addOnScrollListener(scrollListener)

        // 通知更新DetailPager
        EventBus.getDefault().post(photoEntity, "tag_send_located_photo_to_detail_when_scroll")
    }

    /**
     * Initial state: the select-all label with the right button disabled and light blue, the
     * smart-select unchecked and gray, and the title in loading mode.
     */
    override fun setupViews(view: View) {
        mView.iv_title3_left1.setImageResource(R.mipmap.ic_back)
        mView.iv_title3_right.makeGone()
        mView.tv_title3_right.makeVisible()
        mView.tv_title3_right.text = "全选"
        mView.tv_title3_right.setRightButtonState(false)

        mView.cb_clear_photo_similar_choose.setCheckedDrawables(false)
        mView.cb_clear_photo_similar_choose.setChooseTextColor(false)

        updateTitleVisibility(true)

        // 进入页面统计
        UmengAnalyticsProxy.addUmengTags(activity, "浏览了相似图片功能的用户")
    }

    override fun initListeners() {
        // When the fragment is launched from an activity, no load is requested here.
        if (!fromActivity) {
            mPresenter?.snippetLoadPhotoList(album)
        }
    }

    override fun bindViewEvents(view: View) {
        mView.btn_title3_left1.setOnClickListener {
            activity?.onBackPressed()
        }

        mView.tv_title3_right.setOnClickListener {
            // The prompt is shown on every click, before the toggle happens.
            PermissionDialogs.showSelectPhotoPrompt(activity)
            // The label text holds the state: select-all selects everything and switches to
            // cancel, and cancel clears and switches back. Any other text only refreshes the
            // title.
            if (mView.tv_title3_right.text == "全选") {
                mView.tv_title3_right.text = "取消"
                monthSimilarView.selectAll()
            } else if (mView.tv_title3_right.text == "取消") {
                mView.tv_title3_right.text = "全选"
                monthSimilarView.clearSelection()
            }

            // 转换头部为已选择
            val selectSize = selectedPhotoSet.size
            updateSelectionTitle(selectSize, monthSimilarView.selectedSizeText)

            // The smart-select check image is cleared after either action.
            mView.cb_clear_photo_similar_choose.setCheckedDrawables(false)  //移除勾
        }

        // 相似照片智能选择
        mView.cb_clear_photo_similar_choose.setOnCheckedChangeListener { _, isChecked ->
            if (scanFinished) {
                // Checking hides the tip, stores the shown flag, and runs the non-optimal
                // selection; unchecking clears the selection. Each path sends the click event with
                // 1 or 0.
                when (isChecked) {
                    true -> {
                        // 首次显示提示后，进行隐藏并存入SP
                        mView.ly_similar_tip.makeGone()
                        activity?.let { DataHelper.setStringSF(it, "KEY_HAS_SHOW_SIMILAR_TIP", "true") }
                        // 埋点 - 点击统计
                        UmengAnalyticsProxy.trackEventPair(
                            activity,
                            "similar_intelligent_select_click", "1"
                        )
                        // 执行最优选择逻辑
                        monthSimilarView.selectSimilarPhotos()
                    }

                    else -> {
                        // 埋点
                        UmengAnalyticsProxy.trackEventPair(
                            activity,
                            "similar_intelligent_select_click", "0"
                        )
                        //执行清除选择
                        monthSimilarView.clearSelection()
                    }
                }
                // After either path, the header selections are reset and the right label goes back
                // to select-all.
                selectedHeaders.clear()
                mView.tv_title3_right.text = "全选"

                // 转换头部为已选择
                val selectSize = selectedPhotoSet.size
                updateSelectionTitle(selectSize, monthSimilarView.selectedSizeText)
            } else {
                // Before recognition finishes, only the check image is reset and a toast explains
                // that the feature is not ready yet.
                mView.cb_clear_photo_similar_choose.setCheckedDrawables(false)
                showToastInFragment("识别完成之后才可以使用哦")
                // 识别未完成时点击统计
                UmengAnalyticsProxy.trackEvent(activity, "click_smart_select_before_finish")
            }
        }

        mView.btn_clear_photo_similar.setOnClickListener {
            // The selection is copied when the button is clicked, and a confirmed delete passes
            // that copy to updateStaticList.
            val selected = selectedPhotoSet.toList()
            val dialog = createDeleteDialog(selected)
            // When no dialog is returned, the click only adds the analytics tag below.
            if (dialog != null)
                dialog.setIObserver(object : RxObserver<Boolean> {
                    override fun onNext(t: Boolean) {
                        dialog.dismiss()
                        // Totals the sizes of selectedPhotoSet at confirm time, e.g. 1000 and 2500
                        // give 3500, and that total is passed to CleaningGarbageActivity.
                        mTransformPresenter.updateStaticList(album, selected)
                        // 计算大小跳转页面
                        val totalSize = selectedPhotoSet.fold(0L) { sum, element ->
                            sum + element.size
                        }
                        CleaningGarbageActivity.startWithCleanedSize(mContext, totalSize)
                    }
                })

            //使用了相似图片功能的用户
            UmengAnalyticsProxy.addUmengTags(mContext, "使用了相似图片功能的用户")
        }

        // Routes the list view's selection changes and item clicks to this fragment's listeners.
        monthSimilarView.apply {
            changeListener = selectionChangeListener
            photoCallback = itemClickListener
        }

        // 相似照片智能选择 - tip关闭
        mView.btn_similar_tip_close.setOnClickListener {
            //存入SP，标记提示已显示
            activity?.let { DataHelper.setStringSF(it, "KEY_HAS_SHOW_SIMILAR_TIP", "true") }
            // The stored flag makes the null check in observeCurrentAlbum hide the tip on later
            // completions.
            mView.ly_similar_tip.makeGone()
            // 埋点
            UmengAnalyticsProxy.trackEvent(activity, "similar_smart_select_tip_close_click")
        }
    }

    /**
     * 根据传入的key恢复相册数据
     */
    override fun restoreData(data: Any?) {
        super.restoreData(data)
        // Data that is not a String gives an empty key.
        val key = data as? String ?: ""
        albumKey = key
        val stored = JsonUtils.get(key)
        // Only an AlbumExt stored under the key replaces album and starts a reload; any other
        // value leaves album as it was.
        if (stored is AlbumExt) {
            album = stored

            mPresenter?.snippetLoadPhotoList(album)
        }
    }

    // 根据状态更新页面显示
    private fun updateStateView(type: Int) {
        // Types 2 and 11 both show the fixed title, hide the loading title, the right button and
        // the content; 11 also records an event. Type 100 shows the content, shows the loading
        // title while the scan is unfinished, and hides the right button when the list is empty.
        when (type) {
            2 -> {
                mView.tv_title3_title.makeVisible()
                mView.tv_title3_title.text = "相似图片"
                mView.tv_title3_title_loading.makeGone()
                mView.tv_title3_right.makeInvisible()
                mView.group_similar_content.makeGone()
            }
            11 -> {
                mView.tv_title3_title.makeVisible()
                mView.tv_title3_title.text = "相似图片"
                mView.tv_title3_title_loading.makeGone()
                mView.tv_title3_right.makeInvisible()
                mView.group_similar_content.makeGone()
                UmengAnalyticsProxy.trackEvent(activity, "no_similar_photos_state_show")
            }
            100 -> {
                updateTitleVisibility(!scanFinished)
                mView.tv_title3_right.setInvisibleIf(photoList.isEmpty())
                mView.group_similar_content.makeVisible()
            }
        }

        // 处理当前传入的状态
        mView.ly_state_similar.setStateType(type)

        // The listener is attached again on every call, and a button click on the state view
        // reloads the album whatever type is passed.
        mView?.ly_state_similar?.apply {
            setOnButtonClickListener(object : StateView2.OnViewClickListener {
                override fun onClick(type: Int) {
                    mPresenter?.snippetLoadPhotoList(album)
                }
            })
        }

        view?.requestLayout()
    }

    /**
     * 删除完成后的观察者
     */
    override fun albumObserver(): Observer<AlbumExt>? {
        // On a delete result, finishes the host activity, stores the remaining group count, and
        // posts fromActivity to the rating-dialog tag.
        return object : BaseObserver<AlbumExt>() {
            override fun onNext(album: AlbumExt) {
                super.onNext(album)

                activity?.finish()

                DataHelper.setStringSF(
                    activity,
                    "KEY_SIMILAR_GROUP_NUMBER",
                    album.groups.size.toString()
                )

                EventBus.getDefault().post(isFromActivity(), "tag_show_rating_dialog")
                Logger.debug("[MonthSimilarFragment:242-onNext]:[删除了月相似照片成功了]---> 是否发送到首页  ${isFromActivity()}")
            }
        }
    }

    /**
     * 识别进度更新
     */
    override fun observeCurrentAlbum(): Observer<AlbumExt>? {
        // Runs for each progress emission and rebuilds the whole list from newAlbum each time.
        return object : BaseObserver<AlbumExt>() {
            override fun onNext(newAlbum: AlbumExt) {
                Logger.debug("[MonthSimilarFragment:261-onNext]:[识别进度]---> ${newAlbum.ratio}")
                // 更新本地数据源 更新页面上的照片列表
                photoList.clear()
                // photoList is replaced before updateStateView(100), so the right button's
                // visibility follows the new list.
                photoList.addAll(newAlbum.photos)
                // 更新状态
                updateStateView(100)

                // Both collections are cleared so that repeated emissions do not duplicate
                // headers. The header index is the position in newAlbum.groups, so a skipped group
                // leaves a gap in the indices.
                groupedPhotos.clear()
                items.clear()

                mediaGroups.clear()
                mediaGroups.addAll(newAlbum.groups)
                val size = mediaGroups.size
                if (size > 0) {
                    // 生成分组的数据源
                    for (group in 0 until size) {
                        val groupList = mediaGroups[group]
                        // 组头
                        if (groupList != null && groupList[0] != null) {
                            val headUpdate: IHeader = HeaderClearEntity(
                                DateTimeUtils.formatDate(
                                    groupList[0]!!.takenTimestamp, "yyyy年MM月dd日 EEEE"
                                ), DateTimeUtils.endOfDay(groupList[0]!!.takenTimestamp), group
                            )
                            // 组内照片
                            groupedPhotos[headUpdate] = groupList
                            items.add(headUpdate)
                            items.addAll(groupList)
                        }
                    }
                }

                monthSimilarView.photoGroups = mediaGroups
                monthSimilarView.headerPhotoMap = groupedPhotos
                monthSimilarView.setMultiItemsAndRefresh(items)
                mView.pb_clear_photo_month_similar_progress.progress = newAlbum.ratio.toInt()
                monthSimilarView.photoList = photoList
                // Exact equality: a ratio of 99.9 keeps smart selection locked.
                scanFinished = newAlbum.ratio == 100.0

                // The tip is shown only while the shown flag has never been stored.
                if (newAlbum.ratio == 100.0) {

                    activity?.let {
                        mView.ly_similar_tip.setVisibleOrGone(
                            DataHelper.getStringSF(
                                it,
                                "KEY_HAS_SHOW_SIMILAR_TIP"
                            ) == null
                        )
                    }

                    // An empty photo list at completion switches to type 11 and returns early,
                    // which skips the requestLayout below and leaves the progress bar visible.
                    if (photoList.isEmpty()) {
                        updateStateView(11)
                        return
                    } else {
                        updateTitleVisibility(false)
                        // 转换头部为已选择
                        val selectSize = selectedPhotoSet.size
                        updateSelectionTitle(selectSize, monthSimilarView.selectedSizeText)
                        mView.tv_title3_right.setRightButtonState(true)
                        mView.cb_clear_photo_similar_choose.setChooseTextColor(true)
                        // 相似照片统计
                        if (clearType == "clear_all") {
                            val similarNum = newAlbum.groups.size
                            DataHelper.setStringSF(
                                activity,
                                "KEY_SIMILAR_GROUP_NUMBER",
                                similarNum.toString()
                            )
                            UmengAnalyticsProxy.trackEventPair(
                                activity,
                                "similar_photos_group_num", newAlbum.groups.size.toString()
                            )
                        }

                        // The progress bar is hidden only when recognition has finished with
                        // photos.
                        mView.pb_clear_photo_month_similar_progress.makeInvisible()
                    }
                }

                view?.requestLayout()
            }
        }
    }

    /**
     * 当前列表改变通知
     */
    private val selectionChangeListener = object : ChangeListener {
        // Runs when the list view reports a selection change, and repeats the checkbox, title and
        // right-label updates of onSelectionCommitted.
        override fun onChange() {
            val selectNonPhotos = monthSimilarView.nonOptimalPhotos
            mView.cb_clear_photo_similar_choose.setCheckedDrawables(selectedPhotoSet == selectNonPhotos)

            // 转换头部为已选择
            val selectSize = selectedPhotoSet.size
            updateSelectionTitle(selectSize, monthSimilarView.selectedSizeText)

            // 改变右上角按钮状态
            mView.tv_title3_right.text = if (photoList.size == selectSize) "取消" else "全选"
        }
    }

    /**
     * A size of 0 disables delete, shows the prompt text and restores the loading title if the
     * scan is unfinished. A size of 3 enables delete and shows 3 in the title, with the size text
     * in parentheses.
     */
    private fun updateSelectionTitle(selectSize: Int, selectSizeExt: String?) {
        if (selectSize == 0) {
            mView.btn_clear_photo_similar.isEnabled = false
            mView.tv_title3_title.text = "请选择"
            mView.tv_title3_title2.makeGone()
            updateTitleVisibility(!scanFinished)
        } else {
            mView.btn_clear_photo_similar.isEnabled = true
            mView.tv_title3_title.text = "已选择" + selectSize + "项"
            mView.tv_title3_title2.makeVisible()

            // The secondary text gets a 6 dp left padding only when an activity is present.
            activity?.let { context ->
                mView.tv_title3_title2.setPadding(DeviceUtils.dpToPixel(context, 6f).toInt(), 0, 0, 0)
            }

            mView.tv_title3_title2.text = "(${selectSizeExt})"
            updateTitleVisibility(false)
        }
    }

    /**
     * Black when true and gray otherwise; does nothing without an activity.
     */
    private fun TextView.setChooseTextColor(colorBool: Boolean) {
        activity?.let {
            if (colorBool) {
                setTextColor(ContextCompat.getColor(it, R.color.black))
            } else {
                setTextColor(ContextCompat.getColor(it, R.color.gray_999999))
            }
        }
    }

    /**
     * 设置右上角按钮是否可用状态
     */
    private fun TextView.setRightButtonState(isEnable: Boolean) {
        // 全选按钮状态可用
        isEnabled = isEnable

        // The enabled state is set even without an activity, but the color is changed only when
        // one is present.
        activity?.let {
            if (isEnable) {
                setTextColor(ContextCompat.getColor(it, R.color.blue_24a0ff))
            } else {
                setTextColor(ContextCompat.getColor(it, R.color.blue_93D0FE))
            }
        }
    }

    /**
     * 更新文本显示样式
     */
    private fun updateTitleVisibility(isLoading: Boolean) {
        // Loading hides both title texts. Otherwise the secondary text is shown only when the
        // selection is non-empty.
        if (isLoading) {
            // 更新title显示
            mView.tv_title3_title.makeGone()
            mView.tv_title3_title2.makeGone()
            mView.tv_title3_title_loading.makeVisible()
        } else {
            mView.tv_title3_title.makeVisible()
            mView.tv_title3_title_loading.makeGone()
            if (selectedPhotoSet.isEmpty()) mView.tv_title3_title2.makeGone() else mView.tv_title3_title2.makeVisible()
        }
    }

    /**
     * 设置title布局位置
     */
    private fun setTitleWidth(isGravityLeft: Boolean) {
        // The cast throws ClassCastException if the title's parent does not give ConstraintLayout
        // params. Left mode fixes the width at 70 dp with start gravity; the other mode wraps the
        // content and centers it.
        val layoutParam = mView.tv_title3_title.layoutParams as ConstraintLayout.LayoutParams

        if (isGravityLeft) {
            layoutParam.width = fragmentDpIntToPx(70)
            mView.tv_title3_title.gravity = Gravity.START
        } else {
            layoutParam.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            mView.tv_title3_title.gravity = Gravity.CENTER
        }

        mView.tv_title3_title.layoutParams = layoutParam
    }

    fun setFromActivity(fromActivity: Boolean) {
        this.fromActivity = fromActivity
    }

    companion object {
        /**
         * The same keys are used by newInstance to write arguments and by onCreate to read them.
         */
        private const val CLEAR_TYPE_KEY = "clearType"
        private const val FROM_ACTIVITY_KEY = "TAG_FROM_ACTIVITY"

        /**
         * 根据 albumKey 拿到对应相册中的全部照片
         *
         * @param mapAlbumKey 相册的 key，跨 Fragment 传值时需要
         */
        @JvmStatic
        fun newInstance(
                mapAlbumKey: String,
                clearType: String = "clear_month"
        ): MonthSimilarFragment {
            // Writes the album key and a clear type, which defaults to "clear_month"; only
            // "clear_all" enables the group statistics in observeCurrentAlbum.
            val fragment = MonthSimilarFragment()
            val bundle = Bundle()

            bundle.putString("param_album_key", mapAlbumKey)
            bundle.putString(CLEAR_TYPE_KEY, clearType)

            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        @Deprecated(message = "不再作为单独页面")
        fun newInstanceFromActivity(fromActivity: Boolean): MonthSimilarFragment {
            // Writes only the from-activity flag, so onCreate sets no clear type for this path.
            val fragment = MonthSimilarFragment()
            val bundle = Bundle()

            bundle.putBoolean(FROM_ACTIVITY_KEY, fromActivity)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 读取清理类型与来源
        if (arguments?.containsKey(CLEAR_TYPE_KEY) == true)
            clearType = arguments?.getString(CLEAR_TYPE_KEY) ?: ""

        if (arguments?.containsKey(FROM_ACTIVITY_KEY) == true)
            setFromActivity(arguments?.getBoolean(FROM_ACTIVITY_KEY) ?: false)
    }
}
