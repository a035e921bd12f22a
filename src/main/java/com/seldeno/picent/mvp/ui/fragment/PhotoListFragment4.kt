/*
 * Lists device photos grouped by day inside ChooseActivity so the user can pick one, and returns
 * the picked photo's URI as the activity result. initListeners starts the load. The media observer
 * then fills photoList and the day groups, mounts dayView into the container and asks the
 * presenter for scrollbar data, which the scrollbar observer applies. setLoadState drives the
 * title, the list group and the state view from numeric states: 1 while an empty list loads, 2 on
 * error, 3 when empty and 100 when photos are shown. A separate photos observer copies the
 * selected set into the title subtitle.
 */
package com.seldeno.picent.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.seldeno.picent.R
import com.seldeno.picent.app.album.ImageAlbum
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.view.makeGone
import com.seldeno.picent.app.view.makeInvisible
import com.seldeno.picent.app.view.setInvisibleIf
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.app.listener.ItemClickListener
import com.seldeno.picent.mvp.model.entity.MediaData
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.model.entity.ScrollbarData
import com.seldeno.picent.mvp.presenter.PhotoPresenter
import com.seldeno.picent.mvp.ui.activity.ChooseActivity
import com.seldeno.picent.mvp.ui.fragment.photoviews.DayPhotoFragment
import com.seldeno.picent.mvp.ui.widget.StateView2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Overrides the base photo list for picking a single photo, reusing the fields it shares with the
 * base class: photoList, photoList2, selectedPhotoSet, dayView and album.
 */
class PhotoListFragment4 : PhotoListFragment3() {
    companion object {
        fun newInstance(): PhotoListFragment4 {
            return PhotoListFragment4()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_photo_list
    }

    /**
     * Does nothing unless the host is ChooseActivity. The title uses the album title when it is
     * non-empty and falls back to a fixed default when it is empty or null.
     */
    override fun setLoadState(stateType: Int) {
        (getActivity() as? ChooseActivity)?.also { chooseActivity ->
            chooseActivity.titleView.also { titleView ->
                titleView.findViewById<TextView>(R.id.tv_title3_title)?.also { tvTitle3Title ->
                    tvTitle3Title.text = if (album?.title?.isEmpty() == false) album?.title else "照片"
                }

                //根据状态切换标题右侧按钮和照片列表的显示
                when (stateType) {
                    // Error and empty states hide the right button but keep its space, and remove
                    // the list group from the layout. State 1 and other values leave both
                    // untouched and only update the state view.
                    2, 3, 5 -> {
                        titleView.findViewById<TextView>(R.id.tv_title3_right)?.also(::makeInvisible)
                        rootView?.findViewById<Group>(R.id.group_photo_list)?.also(::makeGone)
                    }

                    // With photos shown, the right button still stays invisible while photoList is
                    // empty.
                    100 -> {
                        titleView.findViewById<TextView>(R.id.tv_title3_right)?.also { tvTitle3Right ->
                            tvTitle3Right.setInvisibleIf(photoList.isEmpty())
                        }
                        rootView?.findViewById<Group>(R.id.group_photo_list)?.also(::setVisible)
                    }
                }

                //设置 stateView 显示
                rootView?.findViewById<StateView2>(R.id.ly_state_photo_list)?.setStateType(stateType)
            }
        }
    }

    override fun initListeners() {
        // getActivity()!! throws if the fragment is not attached when this runs.
        isSelectMode = true
        // A new ImageAlbum replaces any previous one before data is requested for it.
        album =ImageAlbum()
        (mPresenter as PhotoPresenter?)?.getPhotoData(getActivity()!!, album)
    }

    override fun refreshData() {
        (getActivity() as? ChooseActivity)?.also { chooseActivity ->
            chooseActivity.titleView.also { titleView ->
                titleView.findViewById<TextView>(R.id.tv_title3_subtitle).text = when {
                    // No selection shows a prompt; otherwise the count is inserted, so 3 selected
                    // photos give a subtitle containing 3.
                    selectedPhotoSet.size == 0 -> "请选择照片"
                    else -> "已选择${selectedPhotoSet.size}项"
                }
            }
        }
    }

    override fun photosObserver(): Observer<List<PhotoEntity>>? {
        return object : BaseObserver<List<PhotoEntity>>() {
            override fun onNext(photos: List<PhotoEntity>) {
                // Replaces the selection with the emitted list instead of merging into it.
                selectedPhotoSet.clear()
                selectedPhotoSet.addAll(photos)
                refreshData()
            }
        }
    }

    /**
     * Left empty, so refresh requests do not reload the photos.
     */
    override fun onRefresh() {
    }

    override fun initParams() {
        // Every observer and bindViewEvents use dayView, so it must exist before any of them runs.
        // getActivity()!! throws when detached.
        dayView = DayPhotoFragment(getActivity()!!)
    }

    override fun observeScrollbar(): Observer<ScrollbarData>? {
        return object : BaseObserver<ScrollbarData>() {
            override fun onNext(scrollbarData: ScrollbarData) {
                //设置 day view 和 scroller 数据
                dayView.fastScroller?.setData(photoList2)
                dayView.setScrollBarData(scrollbarData, true)
            }
        }
    }

    override fun observeMediaData(): Observer<MediaData>? {
        return object : BaseObserver<MediaData>() {
            override fun onSubscribe(disposable: Disposable) {
                // The loading state is shown only on the first load; a reload keeps the current
                // list on screen.
                if (photoList.isEmpty()) {
                    setLoadState(1)
                }
            }

            override fun onError(error: Throwable) {
                super.onError(error)
                setLoadState(2)
            }

            override fun onNext(mediaData: MediaData) {
                photoList.clear()
                photoList.addAll(mediaData.mediaList)
                // albumKey is the JSON of the whole current list, so it changes whenever the list
                // contents change.
                albumKey = JsonUtils.toJson(photoList)
                // Drops selected photos that are no longer in the loaded list.
                if (selectedPhotoSet.isNotEmpty()) {
                    mTransformPresenter.removeIfNotExistFromList(selectedPhotoSet)
                }

                if (photoList.isEmpty()) {
                    //空界面
                    setLoadState(3)
                } else {
                    // Switched to 100 before mounting, so the list group is already visible when
                    // dayView is added.
                    setLoadState(100)
                    //展示照片
                    dayView.setHeaderPhotoMap(mediaData.dayMap)
                    dayGroupMap.clear()
                    dayGroupMap.putAll(mediaData.dayMap)
                    // The container is cleared first so that dayView's view is not added a second
                    // time, because a view that already has a parent cannot be added again.
                    rootView.findViewById<FrameLayout>(R.id.fl_photo_container).removeAllViews()
                    rootView.findViewById<FrameLayout>(R.id.fl_photo_container).addView(dayView.view)
                    view?.requestLayout()
                    //设置 day view 和 scroller 数据
                    photoList2 = mediaData.dayMultiList
                    dayView.setMultiItemsAndRefresh(photoList2)
                    (mPresenter as PhotoPresenter?)?.getScrollbarData(album, photoList2, mediaData.dayMap)
                    dayView.checkHeaderStatus()
                }
            }
        }
    }

    override fun bindViewEvents(view: View) {
        dayView.setPhotoCallback(createPhotoClickListener())
    }

    override fun createPhotoClickListener(): ItemClickListener<PhotoEntity?> {
        return object : ItemClickListener<PhotoEntity?> {
            override fun onClick(position: Int, photoEntity: PhotoEntity?) {
                val data = Intent()
                // Passes the tapped photo's url as the result data and finishes, so the caller
                // receives exactly one picked photo.
                data.setData(Uri.parse(photoEntity?.url))
                getActivity()?.setResult(Activity.RESULT_OK, data)
                getActivity()?.finish()
            }
        }
    }
}
