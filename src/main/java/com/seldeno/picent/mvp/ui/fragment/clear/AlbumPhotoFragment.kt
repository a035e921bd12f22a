/*
 * Shows one album's photos in a grid and keeps the grid's scroll position in step with a photo
 * detail view through the event bus. The album key travels in the fragment arguments.
 * initListeners hides the title's right-hand view and asks the presenter for the album's photos.
 * Each emission on observeCurrentAlbum replaces photoList and refreshes the grid. The event
 * handler scrolls to the photo named in an incoming event, reattaches a scroll listener that
 * reports visible bounds, and then reposts the photo to the detail tag.
 */
package com.seldeno.picent.mvp.ui.fragment.clear

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldeno.picent.R
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.view.makeInvisible
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.mvp.model.entity.PhotoAlbumData
import com.seldeno.picent.mvp.ui.widget.FakeProgressBar

import io.reactivex.Observer

import lib.log.core.Logger

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 专辑图片界面
 */
class AlbumPhotoFragment : ClearSelectFragment() {

    companion object {
        /**
         * The key is stored under "param_album_key" in the arguments, so it is restored with the
         * fragment when the system re-creates it.
         */
        fun newInstance(mapAlbumKey: String): AlbumPhotoFragment {
            val fragment = AlbumPhotoFragment()
            val bundle = Bundle()
            bundle.putString("param_album_key", mapAlbumKey)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onRefresh() {}

    private val boundsScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Each scroll passes the grid's layout manager to photoFragment so it can recompute
            // the visible range used by eventListChangeWithPhoto.
            photoFragment?.updateVisibleBounds(recyclerView.layoutManager as GridLayoutManager)
        }
    }

    override fun initListeners() {
        // This view stays hidden until observeCurrentAlbum sees a ratio of exactly 100.0.
        rootView.findViewById<TextView>(R.id.tv_title3_right).makeInvisible()
        mPresenter?.snippetLoadPhotoList(album)
    }

    override fun observeCurrentAlbum(): Observer<AlbumExt>? = object : BaseObserver<AlbumExt>() {
        override fun onNext(data: AlbumExt) {
            // Each emission replaces the list rather than appending to it, so repeated emissions
            // never duplicate photos.
            photoList.clear()
            photoList.addAll(data.photos)
            photoFragment?.setPhotoList(photoList)
            photoFragment?.setMultiItemsAndRefresh(photoList)
            // This is an exact comparison, so a partial ratio such as 50.0 leaves the progress bar
            // and the title text unchanged.
            if (data.ratio == 100.0) {
                rootView.findViewById<TextView>(R.id.tv_title3_right).setVisible()
                rootView.findViewById<FakeProgressBar>(R.id.pb_clear_photo_others_progress).makeInvisible()
                rootView.findViewById<TextView>(R.id.tv_title3_title).text = "请选择"
                view?.requestLayout()
            }
        }
    }

    @Subscriber(tag = "tag_send_photo_to_list_when_scroll")
    fun eventListChangeWithPhoto(photoAlbumData: PhotoAlbumData?){
        // A null event throws NullPointerException here.
        photoAlbumData!!
        Logger.debug("[WeixinFragment:865-eventListChangeWithPhoto]:[照片列表联动通知-垃圾页接收]---> $photoAlbumData")
        // Matching needs both names, so a null on either side is logged and the event is dropped.
        if (photoAlbumData.albumName == null ||
                album?.title == null) {
            Logger.error("[MainPhotoFragment:689-eventListChangeWithPhoto]:[错误]---> ${photoAlbumData.albumName}")
            return
        }
        // The tag is shared, so events for other albums are ignored.
        if (photoAlbumData.albumName != album?.title) {
            return
        }
        val photoEntity = photoAlbumData.photoEntity
        val destPosition = photoList.indexOf(photoEntity)
        val layoutManager = photoFragment?.recyclerView?.layoutManager
        val gridLayoutManager = layoutManager as? GridLayoutManager ?: return
        val spanCount = gridLayoutManager.spanCount
        // Example: with firstVisiblePosition 12 and spanCount 4, a destPosition of 14 passes (16 >
        // 14) and its row is aligned to the top. A destPosition of 30 with lastVisiblePosition 27
        // takes the next branch. A destPosition of 20 matches neither branch and causes no scroll.
        if (firstVisiblePosition + spanCount > destPosition){
            // 目标的位置已经在可视范围中
            gridLayoutManager.scrollToPositionWithOffset(destPosition, 0)
        } else if (destPosition >= lastVisiblePosition) {
            // 目标的位置在重新创建前的可视范围的最后一个item的后面，直接滚到目标item
            if (photoList.indexOf(photoEntity) == photoIndex) {
                // 若滑出屏幕，则无法更新位置下标，需要滑到刚滑出前的位置
                gridLayoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0)
            } else {
                gridLayoutManager.scrollToPosition(destPosition)
            }
        }
        // Removing before adding keeps repeated events from registering the listener more than
        // once.
        photoFragment?.recyclerView?.removeOnScrollListener(boundsScrollListener)
        photoFragment?.recyclerView?.addOnScrollListener(boundsScrollListener)
        EventBus.getDefault().post(photoEntity, "tag_send_located_photo_to_detail_when_scroll")
    }
}
