/*
 * Lists photos to be cleared, either as a flat grid or grouped by month with headers, and keeps
 * the grid in step with a photo detail view through the event bus. initListeners asks the
 * presenter for the album's media. observeMediaData fills photoList and chooses the displayed
 * items from the clear type. The event handler locates an incoming photo within those displayed
 * items and scrolls to it. It then reattaches a bounds-tracking scroll listener and forwards the
 * photo to the detail tag.
 */
package com.seldeno.picent.mvp.ui.fragment.clear

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldeno.picent.R
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.view.fragmentDpIntToPx
import com.seldeno.picent.app.view.makeGone
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.MediaData
import com.seldeno.picent.mvp.model.entity.PhotoAlbumData
import com.seldeno.picent.mvp.ui.widget.FakeProgressBar

import io.reactivex.Observer

import lib.log.core.Logger

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class ClearPhotoFragment : ClearSelectFragment() {

    // 列表中展示的条目
    private var items: List<IMultiItemEntity> = ArrayList()

    // 滚动时更新可视范围
    private val visibleBoundsScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // If the layout manager is not a GridLayoutManager, the cast yields null and the
            // scroll is ignored.
            val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
            photoFragment?.updateVisibleBounds(gridLayoutManager)
        }
    }

    companion object {
        // 垃圾清理的参数常量字面量
        private const val CLEAR_DAY = "clear_day"

        @JvmStatic
        fun newInstance(mapAlbumKey: String, clearType: String): ClearPhotoFragment {
            val fragment = ClearPhotoFragment()
            val bundle = Bundle()
            bundle.putString("param_album_key", mapAlbumKey)
            bundle.putString(CLEAR_DAY, clearType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onRefresh() {}

    override fun initListeners() {
        // The results arrive later through observeMediaData.
        mPresenter?.getPhotoData(getContext(), album)
    }

    override fun setupViews(view: View) {
        super.setupViews(view)
        // 隐藏进度条
        rootView.findViewById<FakeProgressBar>(R.id.pb_clear_photo_others_progress).makeGone()
    }

    override fun observeMediaData(): Observer<MediaData>? = object : BaseObserver<MediaData>() {
        override fun onNext(data: MediaData) {
            photoList.clear()
            photoList.addAll(data.mediaList)
            rootView.findViewById<TextView>(R.id.tv_title3_title).text = "请选择"
            // Day mode shows photoList directly. Any other type first hands photoFragment the
            // month header map, then shows the month list, which interleaves the headers.
            items = if (clearType == CLEAR_DAY)
                photoList
            else {
                photoFragment?.setHeaderPhotoMap(data.monthMap)
                data.monthMultiList
            }
            photoFragment?.setMultiItemsAndRefresh(items)
            view?.requestLayout()
        }
    }

    @Subscriber(tag = "tag_send_photo_to_list_when_scroll")
    fun eventListChangeWithPhoto(photoAlbumData: PhotoAlbumData?){
        photoAlbumData!!
        Logger.debug("[WeixinFragment:865-eventListChangeWithPhoto]:[照片列表联动通知-截图清理接收]---> $photoAlbumData")
        if (photoAlbumData.albumName == null ||
                album?.title == null) {
            Logger.error("[MainPhotoFragment:689-eventListChangeWithPhoto]:[错误]---> ${photoAlbumData.albumName}")
            return
        }
        if (photoAlbumData.albumName != album?.title) {
            return
        }
        val photoEntity = photoAlbumData.photoEntity
        // This index counts header rows in month mode. The check against photoIndex below uses
        // photoList positions instead.
        val destPosition = items.indexOf(photoEntity)
        val layoutManager = photoFragment?.recyclerView?.layoutManager
        val gridLayoutManager = layoutManager as? GridLayoutManager ?: return
        val spanCount = gridLayoutManager.spanCount
        // Example: with firstVisiblePosition 9 and spanCount 3, a destPosition of 10 passes (12 >
        // 10). In month mode it lands 43 dp below the top edge; in day mode it lands flush with
        // the top.
        if (firstVisiblePosition + spanCount > destPosition){
            // 目标的位置已经在可视范围中
            gridLayoutManager.scrollToPositionWithOffset(destPosition,
                    if (clearType == CLEAR_DAY) 0 else fragmentDpIntToPx(43))
        } else if (destPosition >= lastVisiblePosition) {
            // 目标的位置在重新创建前的可视范围的最后一个item的后面，直接滚到目标item
            if (photoList.indexOf(photoEntity) == photoIndex) {
                // 若滑出屏幕，则无法更新位置下标，需要滑到刚滑出前的位置
                gridLayoutManager.scrollToPositionWithOffset(
                        firstVisiblePosition, fragmentDpIntToPx(43))
            } else {
                gridLayoutManager.scrollToPosition(destPosition)
            }
        }
        // Removing before adding keeps repeated events from stacking duplicate listeners.
        photoFragment?.recyclerView?.removeOnScrollListener(visibleBoundsScrollListener)
        photoFragment?.recyclerView?.addOnScrollListener(visibleBoundsScrollListener)
        // The located photo is posted under the detail tag even when no scroll took place.
        EventBus.getDefault().post(photoEntity, "tag_send_located_photo_to_detail_when_scroll")
    }

}
