/*
 * Applies color tints and color filters to an ImageView, each doing nothing when the receiver is
 * null.
 */
@file:JvmName("ImageViewKt")
package com.seldeno.picent.app.view

import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun ImageView?.tintDrawable(@ColorInt color: Int) {
    // A view with no drawable only calls showDebugToast on its context and is left unchanged.
    if (this?.drawable == null) {
        this?.context?.run {
            showDebugToast("getDrawable()为null")
        }
        return
    }
    // The drawable is wrapped so DrawableCompat tinting takes effect, and the wrapper is set back
    // so the view shows the tinted result.
    val wrapDrawable = DrawableCompat.wrap(this?.drawable!!)
    DrawableCompat.setTint(wrapDrawable, color)
    this?.setImageDrawable(wrapDrawable)
}

fun ImageView?.applyColorFilter(@ColorInt color: Int) {
    this?.setColorFilter(color)
}

fun ImageView?.applyColorResFilter(@ColorRes colorRes: Int) {
    if (this != null) {
        setColorFilter(ContextCompat.getColor(context, colorRes))
    }
}
