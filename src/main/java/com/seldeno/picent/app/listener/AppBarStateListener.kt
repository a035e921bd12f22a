/*
 * Maps AppBarLayout offset callbacks to three states: EXPANDED at offset 0, COLLAPSED once the
 * offset's magnitude reaches totalScrollRange, and IDLE in between. currentState remembers the
 * last state, so subclasses hear EXPANDED and COLLAPSED once per entry but IDLE on every callback.
 */
package com.seldeno.picent.app.listener

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * 监听 AppBarLayout 的展开、折叠状态变化
 */
abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {

    companion object {
        const val EXPANDED = 0
        const val COLLAPSED = 1
        const val IDLE = 2
    }

    private var currentState = IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        if (verticalOffset == 0) {
            if (currentState != EXPANDED) {
                onStateChanged(EXPANDED, 0, totalScrollRange)
            }
            currentState = EXPANDED
        } else if (abs(verticalOffset) >= totalScrollRange) {
            if (currentState != COLLAPSED) {
                onStateChanged(COLLAPSED, verticalOffset, totalScrollRange)
            }
            currentState = COLLAPSED
        } else {
            // IDLE is not deduplicated, so subclasses can follow the live offset, e.g. -120 of a
            // 300 range.
            onStateChanged(IDLE, verticalOffset, totalScrollRange)
            currentState = IDLE
        }

    }

    abstract fun onStateChanged(state: Int, offset: Int, totalScrollRange: Int)

}
