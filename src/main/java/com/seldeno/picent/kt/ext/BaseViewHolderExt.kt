/*
 * Sets a holder's view to GONE when hide is true and to VISIBLE otherwise, then returns the holder
 * so calls can chain.
 */
package com.seldeno.picent.kt.ext

import android.view.View
import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseViewHolder

/**
 * [hide] 是否隐藏
 */
fun BaseViewHolder.setViewVisible(@IdRes id: Int, hide: Boolean): BaseViewHolder {
    val view = getView<View>(id)
    view.visibility = if (hide) View.GONE else View.VISIBLE
    return this
}
