/*
 * Permission prompt with a title, a message, and cancel and confirm buttons, built on BaseDialog.
 * Callers set the text fields and actions before show(). updateViews copies only non-empty
 * strings, so an empty field keeps the layout's own text. Both buttons throttle clicks through
 * lastClickTime imported from the ext package, so the waiting window is shared with any other code
 * that uses it.
 */
package com.seldeno.picent.kt.dialog

import android.content.Context
import android.os.Bundle
import com.seldeno.picent.R
import com.seldeno.picent.permission.PermissionDialogBinding
import com.seldeno.picent.kt.ext.dpToPx
import com.seldeno.picent.kt.ext.mLastClickTime as lastClickTime
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import lib.log.core.Logger

class PermissionDialog(
    context: Context,
) : BaseDialog<PermissionDialogBinding>(
    context,
    R.layout.dialog_permission
) {

    var title = ""
    var message = ""
    var cancelText = ""
    var confirmText = ""
    var cancelAction: (() -> Unit)? = null
    var confirmAction: (() -> Unit)? = null
    /**
     * When true, a button click dismisses the dialog before running its action.
     */
    var dismissOnClick: Boolean = true

    override fun initView(savedInstanceState: Bundle?) {

        // A click counts only if more than 300 ms have passed since the last accepted one: a click
        // at 1000 ms is taken, and one at 1250 ms is ignored.
        mBinding.cancelBut.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            Logger.log("ViewExt", "setOnSingleClickListener diff time = " + (currentTimeMillis - lastClickTime))
            // 防止快速重复点击
            if (currentTimeMillis - lastClickTime > 300L) {
                if (dismissOnClick) {
                    dismiss()
                }
                cancelAction?.invoke()
                // Only accepted clicks move the timestamp, so ignored ones do not extend the wait.
                lastClickTime = currentTimeMillis
            } else {
                Logger.log("ViewExt", "点击过快，请稍等")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mBinding.confirmationBut.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            Logger.log("ViewExt", "setOnSingleClickListener diff time = " + (currentTimeMillis - lastClickTime))
            // 防止快速重复点击
            if (currentTimeMillis - lastClickTime > 300L) {
                if (dismissOnClick) {
                    dismiss()
                }
                confirmAction?.invoke()
                lastClickTime = currentTimeMillis
            } else {
                Logger.log("ViewExt", "点击过快，请稍等")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    override fun updateViews() {
        super.updateViews()
        if (title.isNotEmpty()) {
            mBinding.titleView.text = title
        }
        if (message.isNotEmpty()) {
            mBinding.contentView.text = message
        }
        if (cancelText.isNotEmpty()) {
            mBinding.cancelBut.text = cancelText
        }
        if (confirmText.isNotEmpty()) {
            mBinding.confirmationBut.text = confirmText
        }
    }

    /**
     * 300dp wide, applied by BaseDialog whenever the layout root's width is negative.
     */
    override val width: Int
        get() = 300.dpToPx()

}
