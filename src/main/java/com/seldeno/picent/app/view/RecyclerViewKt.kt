/*
 * Extensions that scroll a RecyclerView, notify its adapter, pad its first and last items and
 * watch for scrolling near the end of a list. notifyAdapter picks its notify call from the
 * CHANGE_* codes, then turns off change animations on a SimpleItemAnimator as
 * disableChangeAnimations does. addItemSpacing and addLoadMoreListener register a new decoration
 * or listener on every call, so calling them twice adds the effect twice.
 */
@file:JvmName("RecyclerViewKt")
package com.seldeno.picent.app.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlin.jvm.JvmOverloads

/**
 * Type codes for notifyAdapter; any other value notifies nothing but still disables change
 * animations.
 */
const val CHANGE_ALL = 1
const val CHANGE_ITEM = 2
const val CHANGE_RANGE = 3

/**
 * 关闭 RecyclerView 的 item 变更动画
 */
fun RecyclerView?.disableChangeAnimations() {
    // Only a SimpleItemAnimator has change animations; a null or other animator is left as it is.
    if (this == null) return
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

/**
 * 滑动指定位置
 * @param [smooth] 是否平滑滑动
 */
fun RecyclerView.scrollToPosition(
    position: Int,
    smooth: Boolean = false
) {
    //第一个可见位置 最后一个可见位置
    val firstVisible = getChildLayoutPosition(getChildAt(0))
    val lastVisible = getChildLayoutPosition(getChildAt(childCount - 1))

    // Above or below the visible range the item is scrolled into view; inside it the list scrolls
    // vertically by that child's top so the item ends at the top edge.
    when {
        position < firstVisible -> {
            if (smooth) {
                smoothScrollToPosition(position)
            } else {
                // With one argument Kotlin resolves this to RecyclerView's own scrollToPosition,
                // since members win over extensions; by the same rule a caller writing
                // scrollToPosition(n) without smooth never reaches this extension.
                scrollToPosition(position)
            }
        }
        position <= lastVisible -> {
            //因为 position-firstVisible 可能出现负数或者大于屏幕显示范围，长度加判断
            val distance = position - firstVisible
            // For example, with firstVisible 10 and position 12, distance is 2, and if that
            // child's top is 300 the list scrolls by 300 pixels.
            if (distance in 0 until childCount) {
                val childAt = getChildAt(distance)
                val childTop = childAt.top
                if (smooth) {
                    smoothScrollBy(0, childTop)
                } else {
                    scrollBy(0, childTop)
                }
            }
        }
        else -> if (smooth) {
            smoothScrollToPosition(position)
        } else {
            scrollToPosition(position)
        }
    }
}

/**
 * RecyclerView加载数据，支持类型为：<br>
 * 1.[CHANGE_ALL]:更新所有数据[RecyclerView.Adapter.notifyDataSetChanged] <br>
 * 2.[CHANGE_ITEM]:更新item数据[RecyclerView.Adapter.notifyItemChanged] <br>
 * 3.[CHANGE_RANGE]:更新item的范围数据[RecyclerView.Adapter.notifyItemRangeChanged] <br>
 *
 * 注意：更新后将会关闭默认的change动画<br>
 *
 * @param type 刷新style
 * @param index 刷新item的index
 * @param itemCount 区间刷新时使用
 */
@JvmOverloads
fun RecyclerView.notifyAdapter(
    type: Int,
    index: Int = -1,
    itemCount: Int = -1
) {
    // A null adapter skips the notification, but change animations are still turned off
    // afterwards.
    when (type) {
        CHANGE_ALL -> adapter?.notifyDataSetChanged()
        CHANGE_ITEM -> adapter?.notifyItemChanged(index)
        CHANGE_RANGE -> adapter?.notifyItemRangeChanged(index, itemCount)
    }
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}


/**
 * 为recyclerView的item添加间距
 */
@JvmOverloads
fun RecyclerView?.addItemSpacing(
    orientation: Int = RecyclerView.HORIZONTAL,
    headSpace: Int,
    trailerSpace: Int
) {
    if (this == null) return
    addItemDecoration(object : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val currentPosition = parent.getChildLayoutPosition(view)
            // totalCount is the last adapter position; with a single item both checks hold for
            // position 0, so it gets head and trailer space.
            val totalCount = state.itemCount - 1

            // Only the first and last items get offsets, and an orientation other than HORIZONTAL
            // or VERTICAL adds none.
            when (orientation) {
                RecyclerView.HORIZONTAL -> {
                    if (currentPosition == 0) {
                        outRect.left = headSpace
                    }
                    if (currentPosition == totalCount) {
                        outRect.right = trailerSpace
                    }
                }
                RecyclerView.VERTICAL -> {
                    if (currentPosition == 0) {
                        outRect.top = headSpace
                    }
                    if (currentPosition == totalCount) {
                        outRect.bottom = trailerSpace
                    }
                }
            }

        }
    })
}

/**
 * 为recyclerView添加加载更多监听
 * @param extraItem 额外的item数量，如footer、header
 * @param threshold 阈值，到达该位置时触发加载
 * @param enable 是否开启滚动时加载更多功能
 */
@JvmOverloads
fun RecyclerView.addLoadMoreListener(
    extraItem: Int = 1,
    threshold: Int = 1,
    enable: Boolean = true,
    loadMore: () -> Unit
) {
    // The cast throws unless a LinearLayoutManager is already set, and this manager is captured,
    // so one set later is not seen by the listener.
    val layoutManager = this.layoutManager as LinearLayoutManager
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // 当前屏幕所看到的子项中最底部那个项的下标
            val currentLastItemVisible = layoutManager.findLastVisibleItemPosition()
            // 当前RecyclerView的所有数据
            val totalItemCount = layoutManager.itemCount
            // 当前最后一个View
            val currentView = layoutManager.getChildAt(layoutManager.childCount - extraItem - threshold) ?: return
            // 当前最后的view的坐标
            val currentViewBottom = currentView.bottom
            // 当前recyclerView底部坐标
            val rvHeight = recyclerView.height
            // 判断当前item下标是否已经到达所有item下标减去额外的item数和阈值
            // 判断的条件还有当前view底部必须与recyclerView底部一致
            if (currentLastItemVisible == totalItemCount - extraItem - threshold
                && currentViewBottom == rvHeight
                && enable
            )
                // With 20 items, extraItem 1 and threshold 1, loading fires when position 18 is
                // the last visible one and child childCount - 2 ends exactly at the RecyclerView's
                // bottom; enable is fixed at registration, so a listener added with false never
                // fires.
                loadMore()
        }
    })
}
