/*
 * Shows the photos of one album inside AlbumPhotoActivity and drives that activity's title bar and
 * a bottom action bar from the selection state inherited from the base fragment. The album is
 * never put in the arguments: newInstance stores only a cache key, onCreate reads the album from
 * JsonUtils under that key, and onDestroyView removes the entry unless the activity is changing
 * configuration. switchView empties the photo container and adds the year, month or day view
 * through posted runnables, then picks which title-bar right control shows from the fragment type
 * and selection mode. The footer buttons send the selected photos to the presenter for collecting
 * or uncollecting, to a delete dialog, or to a share dialog, and onResume reloads the photo data
 * on every resume.
 */
package com.seldeno.picent.mvp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.seldeno.picent.R
import com.seldeno.picent.ad.ScaleAnimationHelper
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.CollectAlbum
import com.seldeno.picent.app.album.VideoAlbum
import com.seldeno.picent.app.base.LoadingObserver
import com.seldeno.picent.app.listener.RxObserver
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.fragmentDpIntToPx
import com.seldeno.picent.app.view.makeGone
import com.seldeno.picent.app.view.makeInvisible
import com.seldeno.picent.app.view.setCheckedDrawables
import com.seldeno.picent.app.view.setInvisibleIf
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.app.view.setVisibleOrGone
import com.seldeno.picent.app.view.showToastInFragment
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.ui.activity.AlbumPhotoActivity
import com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity
import com.seldeno.picent.mvp.ui.activity.SelectPhotosActivity
import com.seldeno.picent.mvp.ui.dialogfragment.DeleteConfirmDialogFragment
import com.seldeno.picent.mvp.ui.widget.StateView2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.simple.eventbus.EventBus

class PhotoListFragment2 : PhotoListFragment3() {

    companion object {
        const val FRAGMENT_TYPE_KEY = "fragmentType"
        const val SYSTEM_ALBUM_TITLE = "系统相册分类详情"
        const val CUSTOM_ALBUM_TITLE = "自定义相册分类详情"
        private const val ALBUM_PARAM_KEY = "PARAM_KEY_ALBUM"

        /**
         * fragmentType should be one of the two title constants: onCreate overwrites the field's
         * default with whatever is stored here, even null, and any other value matches neither
         * branch of switchView's title logic and counts as a non-system album in refreshData.
         */
        fun newInstance(fragmentType: String?, albumKey: String): PhotoListFragment2 {
            val fragment = PhotoListFragment2()
            val bundle = Bundle()
            bundle.putString(ALBUM_PARAM_KEY, albumKey)
            bundle.putString(FRAGMENT_TYPE_KEY, fragmentType)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * The key the album is cached under in JsonUtils, kept so onDestroyView removes that same
     * entry.
     */
    private var cachedAlbumKey: String? = null

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached;
     * most callers use safe calls, but the state-view button listener uses !!.
     */
    private var albumActivity : AlbumPhotoActivity? = null

    private var fragmentType: String? = SYSTEM_ALBUM_TITLE
    /**
     * Any scroll of either the day list or the month list shows the fast scrollers of both;
     * bindViewEvents adds this one listener to both recycler views.
     */
    private val scrollListener =   object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            dayView.fastScroller.setVisible()
            monthView?.fastScroller.setVisible()
        }

    }
    /**
     * Assigned in setupViews, so exitSelectMode and resetViewState throw if they run before the
     * views are set up.
     */
    lateinit var photoExtraView : View


    override fun onRefresh() {

    }

    override fun onLoadFinished() {

    }

    /**
     * The title shows the selection count in select mode, for example 3 selected gives "已选择3项",
     * and "请选择" for none. States 1, 2, 3 and 5 hide the right text and the photo-list group. State
     * 100 shows the group and hides the right text only while photoList is empty. Any other state
     * leaves both as they were.
     */
    override fun setLoadState(stateType: Int) {
        val activity = albumActivity
        val title = activity?.getTitleView()
        var string: String? = null

        if(isSelectMode){
            string = if(selectedPhotoSet.isEmpty()) "请选择" else "已选择${selectedPhotoSet.size}项"
        }else{
            // The comparison "!= false" is true when album is null, title is null or title is
            // empty, so all three fall back to "照片".
            string = if(album?.title?.isEmpty() != false)"照片" else album?.title
        }
        val tvTitle : TextView? = title?.findViewById(R.id.tv_title3_title)
        tvTitle?.setText(string)

        when(stateType){
            1, 2, 3, 5 -> {
                title?.findViewById<TextView>(R.id.tv_title3_right)?.makeInvisible()
                rootView?.findViewById<Group>(R.id.group_photo_list)?.makeGone()
            }
            100 -> {
                title?.findViewById<TextView>(R.id.tv_title3_right)?.setInvisibleIf(photoList.isEmpty())
                rootView?.findViewById<Group>(R.id.group_photo_list)?.setVisible()
            }
        }
        rootView?.findViewById<StateView2>(R.id.ly_state_photo_list)?.setStateType(stateType)
        // The listener is replaced on every call. Its button in state 5 opens SelectPhotosActivity
        // for this album, and in any other state it asks the presenter to load the list again.
        rootView?.findViewById<StateView2>(R.id.ly_state_photo_list)?.setOnButtonClickListener(object:StateView2.OnViewClickListener{
            override fun onClick(state: Int) {
                if(state == 5){
                    SelectPhotosActivity.start(albumActivity!!,album)
                }else{
                    mPresenter?.snippetLoadPhotoList(album)
                }
            }
        })
    }

    /**
     * Returns early while detached. Outside select mode, a null title falls back to "照片", but an
     * empty one is shown as is, unlike in setLoadState. System albums show the "多选" text and hide
     * the frame button, and custom albums do the reverse.
     */
    override fun refreshData() {
        if(null == albumActivity){
            return
        }
        val isSystemType = fragmentType == SYSTEM_ALBUM_TITLE
        val activity = albumActivity as AlbumPhotoActivity
        val titleView = activity.getTitleView()

        if (isSelectMode) {
            val required = if(selectedPhotoSet.size == 0) "请选择" else "已选择${selectedPhotoSet.size}项"
            titleView.findViewById<TextView>(R.id.tv_title3_title).setText(required)
            titleView.findViewById<FrameLayout>(R.id.btn_title3_right).makeGone()
            titleView.findViewById<TextView>(R.id.tv_title3_right).setVisible()
            // The tag mirrors the text so a click handler can read the current mode from it. When
            // both sizes are 0, the label is "取消全选".
            if (selectedPhotoSet.size == photoList.size){
                titleView.findViewById<TextView>(R.id.tv_title3_right).text = "取消全选"
                titleView.findViewById<TextView>(R.id.tv_title3_right).tag = "取消全选"
            }
            else{
                titleView.findViewById<TextView>(R.id.tv_title3_right).text = "全选"
                titleView.findViewById<TextView>(R.id.tv_title3_right).tag = "全选"
            }
        } else {
            val required = album?.title ?: "照片"
            titleView.findViewById<TextView>(R.id.tv_title3_title).text = required
            titleView.findViewById<FrameLayout>(R.id.btn_title3_right).setVisibleOrGone(!isSystemType)
            titleView.findViewById<TextView>(R.id.tv_title3_right).setVisibleOrGone(isSystemType)

            titleView.findViewById<TextView>(R.id.tv_title3_right).text = "多选"
            titleView.findViewById<TextView>(R.id.tv_title3_right).tag = "默认"
        }
    }

    /**
     * Resets the right control to "全选" in both text and tag, whatever the mode.
     */
    override fun onLayoutChanged() {

        albumActivity?.getTitleView()?.findViewById<TextView>(R.id.tv_title3_right)?.text = "全选"
        albumActivity?.getTitleView()?.findViewById<TextView>(R.id.tv_title3_right)?.tag = "全选"
    }

    /**
     * Redraws the title so the selected count and the select-all label follow the committed
     * selection.
     */
    override fun onSelectionCommitted() {
        refreshData()
    }


    /**
     * 切换显示视图
     * @param viewType 视图类型，年、月、日等
     * @param animate 是否需要动画
     */
    override fun switchView(viewType: String, animate: Boolean) {
        // Non-animated switches go ahead even while an animation runs; only animated ones are
        // dropped.
        if (rootView == null || animate && ScaleAnimationHelper.getInstance().isAnimating()) {
            return
        }

        // 清除视图容器中的各个视图

        Handler().post { clearPhotoViews() }

        // 添加新的视图到容器中

        when (viewType) {
            "年" -> {
                // 显示照片-年视图
                val view : View = monthHeaderView?.view ?: return
                // When called on the main thread, posted runnables run in order, so the posted
                // clear removes old views before this add, and runOnUiThread then runs at once. If
                // the header view is null, the method has already posted the clear and returns,
                // leaving the container empty and viewType unchanged.
                Handler().post { showYearView(view) }

                // 播放特效

                if (animate) {
                    ScaleAnimationHelper.getInstance().playOvershootRebound(view)
                }
            }
            "月" -> {
                // 按月显示照片
                val view = monthView?.view ?: return
                Handler().post { showMonthView(view) }
                // 播放特效

                if (animate) {
                    // this.viewType still holds the previous type here. Day to month plays
                    // overshoot, month to month plays shrink, and year to month plays nothing.
                    if (this.viewType=="日") {
                        ScaleAnimationHelper.getInstance().playOvershootRebound(view)
                    } else if (this.viewType=="月") {
                        ScaleAnimationHelper.getInstance().playShrinkRebound(view)
                    }
                }
                if (isSelectMode) {
                    monthView?.checkHeaderStatus()
                }
            }
            "日" -> {
                // 按日显示照片
                val view = dayView.view
                Handler().post { showDayView(view) }
                // 播放特效

                if (animate) {
                    // Switching to the day view always plays the shrink rebound, whatever the
                    // previous type was.
                    ScaleAnimationHelper.getInstance().playShrinkRebound(view)
                }

                if (isSelectMode) {
                    dayView.checkHeaderStatus()
                }
            }
        }

        // The local view values are scoped to the when branches, so this is the fragment's own
        // root view.
        view?.requestLayout()

        val activity = albumActivity
        val titleView = activity?.getTitleView()
        // For system albums the right text shows in month and day views and hides in year view.
        // For custom albums the text and frame buttons swap with select mode, and any other
        // fragmentType leaves the title bar untouched.
        if(fragmentType == SYSTEM_ALBUM_TITLE) {
            titleView?.findViewById<FrameLayout>(R.id.btn_title3_right)?.makeGone()
            if(viewType != "年"){
                titleView?.findViewById<TextView>(R.id.tv_title3_right)?.setVisible()
            }else{
                titleView?.findViewById<TextView>(R.id.tv_title3_right)?.makeGone()
            }
        }else if(fragmentType == CUSTOM_ALBUM_TITLE){
            if(isSelectMode){
                titleView?.findViewById<TextView>(R.id.tv_title3_right)?.setVisible()
                titleView?.findViewById<FrameLayout>(R.id.btn_title3_right)?.makeGone()
            }else{
                titleView?.findViewById<TextView>(R.id.tv_title3_right)?.makeGone()
                titleView?.findViewById<FrameLayout>(R.id.btn_title3_right)?.setVisible()
            }
        }
        // 保存视图类型
        this.viewType = viewType
    }

    /**
     * After the base class leaves select mode, hides the bottom action bar, redraws the title and
     * restores the back icon.
     */
    override fun exitSelectMode() {
        super.exitSelectMode()
        photoExtraView.makeGone()
        refreshData()
        albumActivity?.setLeftImage("back")
    }

    /**
     * Shows the bottom action bar again after the base reset.
     */
    override fun resetViewState() {
        super.resetViewState()
        photoExtraView.setVisible()
    }

    /**
     * The selection is copied into a list first, so the presenter and the dialog get a fixed
     * snapshot. For a video album with nothing selected, favor and delete say no video is
     * selected, while share always says no photo.
     */
    private fun onFooterClick(view: View) {
        val selectedPhotoList = selectedPhotoSet.toList()

        if (selectedPhotoList.isEmpty()) {
            // 分享按钮始终提示照片
            showToastInFragment(if (album is VideoAlbum && view.id != R.id.btn_share) "没有选择视频" else "没有选择照片")
            return
        }
        when (view.id) {
            R.id.btn_favor -> {
                // In the favorites album the favor button removes photos from favorites, matching
                // the "取消收藏" label set in setupViews.
                if (album is CollectAlbum) {
                    mPresenter?.cancelCollectPhotoList(selectedPhotoList)
                } else {
                    mPresenter?.collectPhotoList(selectedPhotoList)
                }
            }
            R.id.btn_delete -> {
                // While the deletion runs, canRefresh is false from onSubscribe until onComplete.
                // On success the deleted photos leave photoList, select mode ends and the data
                // reloads.
                val dialog: DeleteConfirmDialogFragment? = createDeleteDialog(selectedPhotoList)
                dialog?.setIObserver(object : RxObserver<Boolean> {
                    override fun onNext(aBoolean: Boolean) {
                        dialog?.dismiss()
                        photoList?.removeAll(selectedPhotoList)
                        exitSelectMode()
                        mPresenter?.getPhotoData(albumActivity, album)
                        // Sums size over selectedPhotoSet, for example 1000 and 2500 give 3500,
                        // and hands the total to CleaningGarbageActivity.
                        var sizeTotal = 0L
                        for (photo in selectedPhotoSet) {
                            sizeTotal += photo.size
                        }
                        CleaningGarbageActivity.startWithCleanedSize(albumActivity, sizeTotal)
                    }

                    override fun onSubscribe(d: Disposable) {
                        canRefresh = false
                    }

                    override fun onComplete() {
                        canRefresh = true
                    }
                })
            }
            R.id.btn_share -> {
                // Also logs a "share_icon_click" analytics event with value "0".
                showSelectedPhotoDialog(selectedPhotoList)
                UmengAnalyticsProxy.trackEventPair(context, "share_icon_click", "0")
            }
        }
    }

    /**
     * Its loading and result messages concern removal from favorites. On success it toasts the
     * count, for example "2项已取消收藏", posts 1 under "TAG_ALBUM_UPDATE", and finishes the activity
     * once photoList is null or empty. On failure it shows a failure toast after the base error
     * handling.
     */
    override fun observeDelete(photos: List<PhotoEntity>): Observer<Boolean> {
        return object : LoadingObserver<Boolean>(albumActivity, "正在取消收藏") {
            override fun onNext(aBoolean: Boolean) {
                super.onNext(aBoolean)
                photoList?.removeAll(photos)
                this@PhotoListFragment2.showToastInFragment("${photos.size}项已取消收藏")
                exitSelectMode()
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE")
                if (photoList.isNullOrEmpty()) {
                    albumActivity?.finish()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                this@PhotoListFragment2.showToastInFragment("取消收藏失败")
            }
        }
    }


    /**
     * 切换到按日显示照片
     */
    private fun showDayView(view: View) {
        // All three show helpers add to fl_photo_container via runOnUiThread. ViewGroup.addView
        // throws if the view still has a parent, so the container must be cleared before each add.
        albumActivity?.runOnUiThread { addDayViewOnUi(view) }
    }

    private fun addDayViewOnUi(view: View) {
        rootView.findViewById<FrameLayout>(R.id.fl_photo_container).addView(view)
    }

    /**
     * Removes every child of the container, so only one of the year, month or day views is
     * attached at a time.
     */
    private fun clearPhotoViews() {
        albumActivity?.runOnUiThread { removeAllViewsOnUi() }
    }

    private fun removeAllViewsOnUi() {
        rootView.findViewById<FrameLayout>(R.id.fl_photo_container).removeAllViews()
    }

    /**
     * 切换到按月显示照片
     */
    private fun showMonthView(view: View) {
        albumActivity?.runOnUiThread { addMonthViewOnUi(view) }
    }

    private fun addMonthViewOnUi(view: View) {
        rootView.findViewById<FrameLayout>(R.id.fl_photo_container).addView(view)
    }

    /**
     * 切换到按照年显示照片
     */
    private fun showYearView(view: View) {
        albumActivity?.runOnUiThread { addYearViewOnUi(view) }
    }

    private fun addYearViewOnUi(view: View) {
        rootView.findViewById<FrameLayout>(R.id.fl_photo_container).addView(view)
    }

    override fun initParams() {
        super.initParams()
        // Applies header style 4 to the day view after the base setup.
        dayView.setHeaderStyle(4)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_photo_list
    }

    /**
     * Favor and delete are looked up on rootView, and share on the passed view. All three route to
     * onFooterClick, and the shared scroll listener is added to both lists; monthView may be null.
     */
    override fun bindViewEvents(view: View) {
        super.bindViewEvents(view)
        //底部点击事件
        rootView.findViewById<TextView>(R.id.btn_favor).setOnClickListener {
            onFooterClick(it)
        }
        rootView.findViewById<TextView>(R.id.btn_delete).setOnClickListener {
            onFooterClick(it)
        }
        view.findViewById<TextView>(R.id.btn_share).setOnClickListener {
            onFooterClick(it)
        }
        dayView.recyclerView.addOnScrollListener(scrollListener)
        monthView?.recyclerView?.addOnScrollListener(scrollListener)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is any other activity.
        this.albumActivity = context as AlbumPhotoActivity?;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once at creation; refreshData and switchView compare this against the two title
        // constants.
        fragmentType = arguments?.getString(FRAGMENT_TYPE_KEY)
        cachedAlbumKey = arguments?.getString(ALBUM_PARAM_KEY)
        // Only the cache key travels in the arguments. The album must already be cached under
        // cachedAlbumKey before onCreate. A missing entry or a non-AlbumExt value leaves album null.
        album = JsonUtils.get(cachedAlbumKey) as? AlbumExt
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The cache entry belongs to this fragment and is dropped when its view is destroyed,
        // unless the host is being recreated for a configuration change.
        if (activity?.isChangingConfigurations != true) {
            JsonUtils.remove(cachedAlbumKey)
        }
    }

    /**
     * Drops the activity reference so later callbacks skip their work or use safe calls.
     */
    override fun onDetach() {
        super.onDetach()
        albumActivity = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including returns from SelectPhotosActivity or
        // CleaningGarbageActivity.
        mPresenter?.getPhotoData(albumActivity, album)
    }


    /**
     * Runs with album already read in onCreate, so the favor button is labeled by album type.
     */
    override fun setupViews(view: View) {
        // 初始化控件及资源

        photoExtraView = view.findViewById<LinearLayout>(R.id.ly_photo_select_operation)

        dayView.refreshAdapterAt(3)
        monthView?.refreshAdapterAt(3)

        // Both icons are the same resource, so only the checked flag and the text differ between
        // favorites and other albums.
        if (album is CollectAlbum) {
            rootView.findViewById<TextView>(R.id.btn_favor).setCheckedDrawables(true, gravity = Gravity.TOP, checkedIcon = R.mipmap.photo_list_ic_collect_default, uncheckedIcon = R.mipmap.photo_list_ic_collect_default, padding = fragmentDpIntToPx(0))
            rootView.findViewById<TextView>(R.id.btn_favor).text = "取消收藏"
        } else {
            rootView.findViewById<TextView>(R.id.btn_favor).setCheckedDrawables(false, gravity = Gravity.TOP, checkedIcon = R.mipmap.photo_list_ic_collect_default, uncheckedIcon = R.mipmap.photo_list_ic_collect_default, padding = fragmentDpIntToPx(0))
            rootView.findViewById<TextView>(R.id.btn_favor).text = "收藏"
        }
    }
}
