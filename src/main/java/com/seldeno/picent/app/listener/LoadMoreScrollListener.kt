/*
 * Asks a subclass for the next page when a RecyclerView scrolls near its end; the RecyclerView
 * must use a LinearLayoutManager. Because loading starts true, nothing is requested until the item
 * count first rises above previousTotal. After each onLoadMore, loading stays true until more
 * items arrive, and resetState lets callers restart this cycle.
 */
package com.seldeno.picent.app.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 监听列表滚动到底部
 */
abstract class LoadMoreScrollListener(private val visibleThreshold: Int = 5) :
    RecyclerView.OnScrollListener() {
    private var previousTotal = 0
    private var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var loading = true
    /**
     * The first onLoadMore call receives page 2.
     */
    private var currentPage = 1

    fun resetState(previousTotal: Int, loading: Boolean) {
        this.previousTotal = previousTotal
        this.loading = loading
    }

    /**
     * E.g. with 20 items, 8 visible and a threshold of 5, a page is requested once
     * firstVisibleItem reaches 12, as 20 - 8 <= 12 + 5 - 1.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        visibleItemCount = recyclerView.childCount
        totalItemCount = recyclerView.layoutManager?.itemCount ?: 0
        firstVisibleItem =
            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        //数据已经重新加载
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }

        //请求加载下一页数据
        if (!loading && (totalItemCount - visibleItemCount)
            <= (firstVisibleItem + visibleThreshold - 1)
        ) {
            //滑动到底了
            currentPage++
            onLoadMore(currentPage)
            loading = true
        }

        //滚动回调
        onPostScrolled(recyclerView, dx, dy)

    }

    abstract fun onLoadMore(page: Int)

    open fun onPostScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

    }

}
