/*
 * Shows one album's groups of similar photos from the same day so the user can pick photos and
 * delete them. initParams builds a separate photo-view helper (mDaySimilarClearView), puts its
 * view into a container and gives it the album's groups. observeCurrentAlbum feeds it new groups
 * and progress as analysis runs, and unlocks "全选" and smart select once the ratio reaches 100.
 * Selection changes come back through similarSelectionListener and onSelectionCommitted, which
 * recount from the helper and refresh the title bar. The delete button's dialog hands the chosen
 * photos to mTransformPresenter, and albumObserver finishes the host once the deletion result
 * arrives.
 */
package com.seldeno.picent.mvp.ui.fragment.clear

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.listener.ChangeListener
import com.seldeno.picent.app.listener.RxObserver
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.fragmentDpIntToPx
import com.seldeno.picent.app.view.makeGone
import com.seldeno.picent.app.view.makeInvisible
import com.seldeno.picent.app.view.setCheckedDrawables
import com.seldeno.picent.app.view.setOnCheckedChangeListener
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.app.view.setVisibleOrGone
import com.seldeno.picent.app.view.showToastInFragment
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity
import com.seldeno.picent.mvp.ui.activity.ClearPhotoDetailActivity
import com.seldeno.picent.mvp.ui.widget.LoadingTextView
import com.jess.arms.utils.DataHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Observer
import lib.log.core.Logger
import org.simple.eventbus.EventBus

class DaySimilarFragment : ClearSelectFragment() {
    /**
     * Assigned only in initParams. Any member that reads it before initParams has run, or after
     * initParams returned early for a null activity, throws UninitializedPropertyAccessException.
     */
    private lateinit var mDaySimilarClearView: com.seldeno.picent.mvp.ui.fragment.photoviews.DaySimilarFragment
    /**
     * Becomes true only when an update reports a ratio of exactly 100.0. Until then smart select
     * is refused and an empty selection keeps the loading title.
     */
    private var analysisDone = false
    /**
     * Set in onAttach and cleared in onDetach, so the colour helpers and the tip flag see null
     * while the fragment is detached.
     */
    private var activity: ClearPhotoDetailActivity? = null

    companion object {
        /**
         * The album key is stored in the arguments under "param_album_key".
         */
        fun newInstance(mapAlbumKey: String): DaySimilarFragment {
            return DaySimilarFragment().apply {
                arguments = Bundle().apply {
                    putString("param_album_key", mapAlbumKey)
                }
            }
        }
    }

    /**
     * Registered on mDaySimilarClearView in bindViewEvents, so it runs whenever the helper reports
     * a selection change.
     */
    private val similarSelectionListener = object : ChangeListener {
        override fun onChange() {
            val allPhotos = mDaySimilarClearView.getNonOptimalPhotos()
            val chooseTextView = mView.findViewById<TextView>(com.seldeno.picent.R.id.cb_clear_photo_similar_choose)
            chooseTextView.setCheckedDrawables(selectedPhotoSet == allPhotos)
            updateSelectionUi(selectedPhotoSet.size, mDaySimilarClearView.getSelectedSize())
            // The label turns to "取消" only when the selection count equals photoList's size. For
            // example, 12 photos with 12 selected shows "取消", and 11 selected shows "全选".
            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).text = if (photoList.size == selectedPhotoSet.size) "取消" else "全选"
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast throws ClassCastException if the fragment is attached to any other host.
        activity = context as ClearPhotoDetailActivity
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    /**
     * Emptied and refilled in initParams and in each album update, so it holds only the latest
     * group list.
     */
    private val mediaGroups = mutableListOf<List<PhotoEntity>>()

    override val photoCount: Int get() {
        // Counts the photos inside the groups, not photoList. For example, groups of 3, 2 and 4
        // give 9.
        return mediaGroups.sumOf { it.size }
    }

    override fun getLayoutId(): Int = com.seldeno.picent.R.layout.fragment_clear_day_similar

    /**
     * Starts the screen locked: "全选" is shown but disabled, smart select is unchecked and grey,
     * and the loading title stays up until analysis finishes.
     */
    override fun setupViews(view: View) {
        mView.findViewById<ImageView>(com.seldeno.picent.R.id.iv_title3_left1).setImageResource(com.seldeno.picent.R.mipmap.ic_back)
        mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).setVisible()
        mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).text = "全选"

        mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).updateRightTextState(false)
        mView.findViewById<TextView>(com.seldeno.picent.R.id.cb_clear_photo_similar_choose).setCheckedDrawables(false)
        mView.findViewById<TextView>(com.seldeno.picent.R.id.cb_clear_photo_similar_choose).updateChooseTextColor(false)

        setTitleLoadingState(true)
        UmengAnalyticsProxy.addUmengTags(getHostActivity(), "浏览了相似图片功能的用户")
    }

    override fun initListeners() {

        // Starts loading the album's photos. If mPresenter is null, nothing is requested.
        mPresenter?.snippetLoadPhotoList(album)
    }

    /**
     * Photos of the current album that are not marked as optimal.
     */
    fun getNotOptimalPhotos(): List<PhotoEntity> {
        // A new list of the photos whose isOptimal flag is false; photoList itself is left as it
        // is.
        return photoList.filter { !it.isOptimal }
    }

    override fun refreshSelection() {
        mDaySimilarClearView.notifyDataChanged()
    }

    /**
     * Recomputes the same state as similarSelectionListener: the smart-select check, the counts
     * and the "全选"/"取消" label.
     */
    override fun onSelectionCommitted() {
        val allPhotos = mDaySimilarClearView.getNonOptimalPhotos()
        val chooseTextView = mView.findViewById<TextView>(com.seldeno.picent.R.id.cb_clear_photo_similar_choose)
        chooseTextView.setCheckedDrawables(selectedPhotoSet == allPhotos)
        updateSelectionUi(selectedPhotoSet.size, mDaySimilarClearView.getSelectedSize())
        mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).text = if (photoList.size == selectedPhotoSet.size) "取消" else "全选"
    }

    private fun TextView.updateChooseTextColor(flag: Boolean) {
        // When detached, the colour is left unchanged.
        if (activity == null) return
        if (flag) {
            setTextColor(ContextCompat.getColor(activity!!, com.seldeno.picent.R.color.black))
        } else {
            setTextColor(ContextCompat.getColor(activity!!, com.seldeno.picent.R.color.gray_999999))
        }
    }

    /**
     * With a count of 3 and a size of "12MB", the title reads "已选择3项" with "(12MB)" beside it. A
     * count of 0 disables the delete button and hides the size.
     */
    private fun updateSelectionUi(selectNum: Int, selectSize: String) {
        if (selectNum == 0) {
            mView.findViewById<TextView>(com.seldeno.picent.R.id.btn_clear_photo_similar).isEnabled = false
            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title).text = "请选择"

            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title2).makeGone()
            // With nothing selected, the loading title comes back while analysis is still running.
            setTitleLoadingState(!analysisDone)
        } else {
            mView.findViewById<TextView>(com.seldeno.picent.R.id.btn_clear_photo_similar).isEnabled = true
            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title).text = "已选择${selectNum}项"

            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title2).setVisible()
            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title2).setPadding(fragmentDpIntToPx(6), 0, 0, 0)
            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title2).text = "($selectSize)"
            setTitleLoadingState(false)
        }
    }

    /**
     * true hides both title texts and shows the loading view. false shows the title, and shows the
     * size text only when selectedPhotoSet is non-empty.
     */
    private fun setTitleLoadingState(flag: Boolean) {
        if (flag) {
            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title).makeGone()
            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title2).makeGone()
            mView.findViewById<LoadingTextView>(com.seldeno.picent.R.id.tv_title3_title_loading).setVisible()
        } else {
            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title).setVisible()
            mView.findViewById<LoadingTextView>(com.seldeno.picent.R.id.tv_title3_title_loading).makeGone()
            if (selectedPhotoSet.isEmpty()) {
                mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title2).makeGone()
            } else {
                mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title2).setVisible()

            }
        }
    }

    private fun TextView.updateRightTextState(flag: Boolean) {
        // The enabled state is set before the null check, so it takes effect even when no colour
        // can be resolved.
        this.isEnabled = flag
        if (activity == null) return
        if (flag) {
            setTextColor(ContextCompat.getColor(activity!!, com.seldeno.picent.R.color.blue_24a0ff))
        } else {
            setTextColor(ContextCompat.getColor(activity!!, com.seldeno.picent.R.color.blue_93D0FE))
        }
    }

    /**
     * true fixes the title at 70dp and aligns it to the start; false lets it wrap its content,
     * centred. Assigning the params back makes the change apply.
     */
    private fun setTitleLayout(flag: Boolean) {
        val params = mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title).layoutParams as ConstraintLayout.LayoutParams
        if (flag) {
            params.width = fragmentDpIntToPx(70)
            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title).gravity = Gravity.START
        } else {
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title).gravity = Gravity.CENTER
        }
        mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title).layoutParams = params
    }

    /**
     * After a successful deletion it closes the host activity and posts false under
     * "tag_show_rating_dialog" through EventBus.
     */
    override fun albumObserver(): Observer<AlbumExt>? {
        return object : BaseObserver<AlbumExt>() {
            override fun onNext(albumExt: AlbumExt) {
                super.onNext(albumExt)

                getHostActivity()?.finish()
                EventBus.getDefault().post(false, "tag_show_rating_dialog")
                Logger.debug("[DaySimilarFragment:171-onNext]:[删除了日相似照片成功了]")
            }
        }
    }

    override fun updateSelectionUI() {
    }

    override fun bindViewEvents(view: View) {
        // 返回按钮
        mView.findViewById<FrameLayout>(com.seldeno.picent.R.id.btn_title3_left1).setOnClickListener {
            activity?.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 全选按钮
        mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).setOnClickListener {
            // The label's current text serves as the toggle state, so the label must only ever be
            // "全选" or "取消" for a click to act.
            if (mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).text == "全选") {
                mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).text = "取消"
                mDaySimilarClearView.selectAll()
            } else if (mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).text == "取消") {
                mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).text = "全选"
                mDaySimilarClearView.deselectAll()
            }
            // The count is read back from the helper after the toggle, and smart select is
            // unchecked because a manual select-all replaces its choice.
            updateSelectionUi(mDaySimilarClearView.getSelectedPhotoList().size, mDaySimilarClearView.getSelectedSize())
            mView.findViewById<TextView>(com.seldeno.picent.R.id.cb_clear_photo_similar_choose).setCheckedDrawables(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 智能选择按钮
        mView.findViewById<TextView>(com.seldeno.picent.R.id.cb_clear_photo_similar_choose).setOnCheckedChangeListener { checkBox, flag ->
            if (!analysisDone) {
                mView.findViewById<TextView>(com.seldeno.picent.R.id.cb_clear_photo_similar_choose).setCheckedDrawables(false)
                showToastInFragment(this,"识别完成之后才可以使用哦")

                //umeng埋点
                UmengAnalyticsProxy.trackEvent(getHostActivity(), "click_smart_select_before_finish")
            } else {
                if (flag) {
                    mView.findViewById<ConstraintLayout>(com.seldeno.picent.R.id.ly_similar_tip).makeGone()
                    // Saving this flag hides the tip on later visits, just as the close button
                    // does.
                    DataHelper.setStringSF(activity, "KEY_HAS_SHOW_SIMILAR_TIP", "true")
                    //友盟埋点
                    UmengAnalyticsProxy.trackEventPair(getHostActivity(), "similar_intelligent_select_click", "1")
                    // Lets the helper select photos itself; the counts are refreshed just below.
                    mDaySimilarClearView.applyOptimalSelection()
                } else {
                    //友盟埋点
                    UmengAnalyticsProxy.trackEventPair(getHostActivity(), "similar_intelligent_select_click", "0")
                    mDaySimilarClearView.deselectAll()
                    // Resets the label, since the selection is now empty.
                    mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).text = "全选"
                }
                updateSelectionUi(mDaySimilarClearView.getSelectedPhotoList().size, mDaySimilarClearView.getSelectedSize())
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(checkBox)
        }

        // 底部删除按钮

        mView.findViewById<TextView>(com.seldeno.picent.R.id.btn_clear_photo_similar).setOnClickListener {
            // The list is captured once, so the confirm callback acts on exactly the photos shown
            // in the dialog.
            val selectedPhotos = mDaySimilarClearView.getSelectedPhotoList()
            val dialog = createDeleteDialog(selectedPhotos)
            // createDeleteDialog can return null. In that case no dialog is wired, but the
            // analytics below still run.
            if (dialog != null) {
                dialog.setIObserver(object : RxObserver<Boolean> {
                    override fun onNext(t: Boolean) {
                        dialog.dismiss()
                        mTransformPresenter.updateStaticList(album, selectedPhotos)
                        // The cleaned size is summed from selectedPhotoSet, not from the captured
                        // list.
                        CleaningGarbageActivity.startWithCleanedSize(activity, selectedPhotoSet.sumOf { it.size })
                    }
                })
            }
            //友盟埋点
            UmengAnalyticsProxy.addUmengTags(mContext, "使用了相似图片功能的用户")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Photo taps go to itemClickListener; selection changes go to the listener above.
        mDaySimilarClearView.setPhotoClickListener(itemClickListener)
        mDaySimilarClearView.setChangeListener(similarSelectionListener)

        mView.findViewById<ImageView>(com.seldeno.picent.R.id.btn_similar_tip_close).setOnClickListener {
            DataHelper.setStringSF(activity, "KEY_HAS_SHOW_SIMILAR_TIP", "true")
            mView.findViewById<ConstraintLayout>(com.seldeno.picent.R.id.ly_similar_tip).makeGone()
            //友盟埋点
            UmengAnalyticsProxy.trackEvent(getHostActivity(), "similar_smart_select_tip_close_click")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initParams() {
        // Without a host activity the helper is never created, and mDaySimilarClearView stays
        // uninitialized.
        if (activity == null) return
        mDaySimilarClearView = com.seldeno.picent.mvp.ui.fragment.photoviews.DaySimilarFragment(activity!!)
        mView.findViewById<FrameLayout>(com.seldeno.picent.R.id.fl_clear_photo_day_similar_container).addView(mDaySimilarClearView.view)

        mediaGroups.clear()
        // A null album leaves both lists empty, so the helper gets no groups.
        mediaGroups.addAll(album?.groups ?: mutableListOf())
        photoList.clear()
        photoList.addAll(album?.photos ?: mutableListOf())

        mDaySimilarClearView.setPhotoGroups(mediaGroups)
        // The ratio is truncated: 37.8 shows as 37, and a null album shows 0.
        mView.findViewById<ProgressBar>(com.seldeno.picent.R.id.pb_clear_photo_day_similar_progress).progress = (album?.ratio?.toInt() ?: 0)
        mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_title).text = "识别中."
    }

    /**
     * Each update replaces the groups and the progress. Only an update at exactly 100.0 unlocks
     * the controls and hides the progress bar.
     */
    override fun observeCurrentAlbum(): Observer<AlbumExt>? {
        return object : BaseObserver<AlbumExt>() {
            override fun onNext(albumExt: AlbumExt) {
                mediaGroups.clear()
                mediaGroups.addAll(albumExt.groups)
                mDaySimilarClearView.setPhotoGroups(mediaGroups)
                mView.findViewById<ProgressBar>(com.seldeno.picent.R.id.pb_clear_photo_day_similar_progress).progress = albumExt.ratio.toInt()
                // Exact comparison: 99.99 leaves analysisDone false and the controls locked.
                analysisDone = albumExt.ratio == 100.0
                if (albumExt.ratio == 100.0) {
                    // The tip shows only while DataHelper.getStringSF returns null for this key. The close button
                    // and turning smart select on both call DataHelper.setStringSF with the same key, so either one
                    // hides the tip on later visits.
                    mView.findViewById<ConstraintLayout>(com.seldeno.picent.R.id.ly_similar_tip).setVisibleOrGone(DataHelper.getStringSF(activity, "KEY_HAS_SHOW_SIMILAR_TIP") == null)
                    setTitleLoadingState(flag = false)

                    // The selection UI is refreshed here, before photoList is replaced below;
                    // updateSelectionUi does not read photoList.
                    updateSelectionUi(mDaySimilarClearView.getSelectedPhotoList().size, mDaySimilarClearView.getSelectedSize())
                    // Enables "全选" with its active colour once analysis is complete.
                    mView.findViewById<TextView>(com.seldeno.picent.R.id.tv_title3_right).updateRightTextState(flag = true)
                    mView.findViewById<TextView>(com.seldeno.picent.R.id.cb_clear_photo_similar_choose).updateChooseTextColor(flag = true)
                    // Invisible rather than gone, so the bar keeps its space in the layout.
                    mView.findViewById<ProgressBar>(com.seldeno.picent.R.id.pb_clear_photo_day_similar_progress).makeInvisible()
                }

                // photoList is swapped only after the UI updates above, so getNotOptimalPhotos and
                // the "全选" label check see the new photos only from here on.
                photoList.clear()
                photoList.addAll(albumExt.photos)
                // Requests a new layout pass after the group, progress and visibility changes.
                mView.requestLayout()
            }
        }
    }

    override fun onRefresh() {
        //no impl
    }

}
