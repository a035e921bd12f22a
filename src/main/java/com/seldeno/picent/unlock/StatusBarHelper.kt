/*
 * Reads the platform status bar height in pixels, and a missing resource or any thrown error
 * yields 0.
 */
package com.seldeno.picent.unlock

import android.content.Context
import lib.log.core.Logger

object StatusBarHelper {

    /** 安全获取状态栏高度，出错时返回 0 */
    fun getStatusBarHeight(context: Context): Int {
        return runCatching {
            val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the resource is not found.
            if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        }.onFailure { Logger.logThrowable(it) }
            .getOrDefault(0)
    }
}
