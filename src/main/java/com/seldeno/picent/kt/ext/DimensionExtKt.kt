/*
 * Converts dp and sp values to pixels using the display metrics of the AlbumApplication instance,
 * so no Context is passed but that instance must exist. Double and Int variants convert to Float
 * first, and the Int-returning versions truncate toward zero. For example, 10 dp at density 2.625
 * gives 26.25f, and dpToPx returns 26.
 */
@file:JvmName("DimensionExtKt")

package com.seldeno.picent.kt.ext

import android.util.TypedValue
import com.seldeno.picent.app.AlbumApplication

fun Float.dpToPxFloat(): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            AlbumApplication.getInstance().run {
                this.resources.displayMetrics
            }
    )
}

fun Double.dpToPxFloat() = this.toFloat().dpToPxFloat()

fun Int.dpToPxFloat() = this.toFloat().dpToPxFloat()

fun Float.dpToPx(): Int {
    return dpToPxFloat().toInt()
}

fun Double.dpToPx(): Int {
    return dpToPxFloat().toInt()
}

fun Int.dpToPx() = this.toFloat().dpToPx()

fun Float.spToPxFloat(): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this,
            AlbumApplication.getInstance().run {
                this.resources.displayMetrics
            }
    )
}

fun Double.spToPxFloat() = this.toFloat().spToPxFloat()

fun Int.spToPxFloat() = this.toFloat().spToPxFloat()

fun Float.spToPx(): Int {
    return spToPxFloat().toInt()
}

fun Double.spToPx(): Int {
    return spToPxFloat().toInt()
}

fun Int.spToPx() = this.toFloat().spToPx()
