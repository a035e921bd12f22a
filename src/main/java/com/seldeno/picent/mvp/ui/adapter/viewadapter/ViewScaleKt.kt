package com.seldeno.picent.mvp.ui.adapter.viewadapter

import android.view.View
import com.seldeno.picent.app.view.isVisible

/**
 * 设置 CheckView 特征策略的缩放策略。
 *
 * @receiver 待缩放的 View
 * @param isChecked check 状态
 * @param isDeleteState 是否处于删除状态，默认为 false
 *                      1、对于选中 View 而言，在删除状态下该缩放程度会减小，也即尺寸会变大一些；
 *                      2、对于未选中 View 而言，该属性无效。
 */
@JvmOverloads
fun View?.applyScale(isChecked: Boolean, isDeleteState: Boolean = false) {
    // Hidden views keep their current scale.
    if (isVisible().not()) {
        return
    }
    // Checked views shrink to 0.82, or to 0.90 in delete state. Unchecked views go back to 1. Both
    // axes use the same factor.
    this?.scaleX = if (isChecked) {
        if (isDeleteState) {
            0.90F
        } else {
            0.82F
        }
    } else {
        1F
    }
    this?.scaleY = if (isChecked) {
        if (isDeleteState) {
            0.90F
        } else {
            0.82F
        }
    } else {
        1F
    }
}
