@file:JvmName("DimensionKt")
package com.seldeno.picent.app.view

import android.content.Context
import android.view.View

import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

/**
 * 根据资源 id 获取尺寸（像素值）
 */
fun Context?.getDimensionPixelSize(@DimenRes id: Int): Int {
    return try {
        // A null context or an unknown id gives 0.
        this?.resources?.getDimensionPixelSize(id) ?: 0
    } catch (e: Exception) {
        0
    }
}

fun View?.getViewDimensionPixelSize(@DimenRes id: Int) = this?.context.getDimensionPixelSize(id)

/**
 * 根据资源 id 获取尺寸（像素值）
 */
fun Fragment.getFragmentDimensionPixelSize(id: Int) = requireActivity().getDimensionPixelSize(id)



/**
 * dp转px
 *
 * @param dpValue 要转换的值
 */
fun Context?.dpToPx(dpValue: Float): Int {
    return try {
        // A null context gives density 0 and so 0 px. Otherwise 10dp at density 2.75 is 27.5,
        // truncated to 27.
        val scale = this?.resources?.displayMetrics?.density ?: 0.0f
        (dpValue * scale).toInt()
    } catch (e: Exception) {
        0
    }
}

/**
 * dp转px
 *
 * @param dpValue 要转换的值
 */
fun Context?.dpIntToPx(dpValue: Int) = dpToPx(dpValue.toFloat())


/**
 * dp转px
 *
 * @param dpValue 要转换的值
 */
fun View?.viewDpToPx(dpValue: Float) = this?.context.dpToPx(dpValue)

/**
 * dp转px
 *
 * @param dpValue 要转换的值
 */
fun View?.viewDpIntToPx(dpValue: Int) = this?.context.dpIntToPx(dpValue)


/**
 * dp转px
 *
 * @param dpValue 要转换的值
 */
fun Fragment.fragmentDpToPx(dpValue: Float): Int {
    return try {
        // requireActivity throws when the fragment isn't attached, and here that yields 0.
        requireActivity().dpToPx(dpValue)
    } catch (e: Exception) {
        0
    }
}

/**
 * dp转px
 *
 * @param dpValue 要转换的值
 */
fun Fragment.fragmentDpIntToPx(dpValue: Int): Int {
    return try {
        requireActivity().dpIntToPx(dpValue)
    } catch (e: Exception) {
        0
    }
}


/**
 * px转dp
 *
 * @param pxValue 要转换的值
 */
fun Context?.pxToDp(pxValue: Int): Float {
    return try {
        // Unlike dpToPx, a null context falls back to density 1 and returns the pixel value
        // unchanged.
        val scale = this?.resources?.displayMetrics?.density ?: 1.0f
        pxValue / scale
    } catch (e: Exception) {
        0.0f
    }
}

/**
 * px转dp
 *
 * @param pxValue 要转换的值
 */
fun View?.viewPxToDp(pxValue: Int) = this?.context.pxToDp(pxValue)

/**
 * px转dp
 *
 * @param pxValue 要转换的值
 */
fun Fragment.fragmentPxToDp(pxValue: Int) = requireActivity().pxToDp(pxValue)


/**
 * px转sp
 *
 * @param pxValue 要转换的值
 */
fun Context?.pxToSp(pxValue: Int): Float {
    return try {
        // scaledDensity includes the user's font size setting. A null context falls back to 1.
        val fontScale = this?.resources?.displayMetrics?.scaledDensity ?: 1.0f
        pxValue / fontScale
    } catch (e: Exception) {
        0.0f
    }
}

/**
 * px转sp
 *
 * @param pxValue 要转换的值
 */
fun View?.viewPxToSp(pxValue: Int) = this?.context.pxToSp(pxValue)

/**
 * px转sp
 *
 * @param pxValue 要转换的值
 */
fun Fragment.fragmentPxToSp(pxValue: Int) = requireActivity().pxToSp(pxValue)


/**
 * sp转px
 *
 * @param spValue 要转换的值
 */
fun Context?.spToPx(spValue: Float): Int {
    return try {
        // A null context gives 0 px, as in dpToPx.
        val fontScale = this?.resources?.displayMetrics?.scaledDensity ?: 0.0f
        (spValue * fontScale).toInt()
    } catch (e: Exception) {
        0
    }
}

/**
 * sp转px
 *
 * @param spValue 要转换的值
 */
fun Context?.spIntToPx(spValue: Int) = spToPx(spValue.toFloat())


/**
 * sp转px
 *
 * @param spValue 要转换的值
 */
fun View?.viewSpToPx(spValue: Float) = this?.context.spToPx(spValue)

/**
 * sp转px
 *
 * @param spValue 要转换的值
 */
fun View?.viewSpIntToPx(spValue: Int) = this?.context.spIntToPx(spValue)


/**
 * sp转px
 *
 * @param spValue 要转换的值
 */
fun Fragment.fragmentSpToPx(spValue: Float) = requireActivity().spToPx(spValue)

/**
 * sp转px
 *
 * @param spValue 要转换的值
 */
fun Fragment.fragmentSpIntToPx(spValue: Int) = requireActivity().spIntToPx(spValue)
