/*
 * Builds a two-button confirmation dialog from the dialog_confirm layout. initView finds the text
 * view and both buttons, then passes each one to an overridable bind method that sets its text and
 * click handling. Subclasses supply the title text and both click callbacks, and may replace the
 * default labels. Cancel dismisses after its callback, while OK leaves dismissal to clickOk.
 */
package com.seldeno.picent.app.base.albumbase.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.seldeno.picent.R

abstract class ConfirmDialog : PhotoDialogBase() {
    override fun setDialogStyle() {
    }

    override fun initView(view: View) {
        val tvTitle: TextView?
        val btnOk: TextView?
        val btnCancel: TextView?
        // 使用catch捕获转型异常提示信息
        try {
            // A view of the wrong type fails the cast and is rethrown with the layout file named.
            // A missing id just gives null, because these locals are nullable.
            tvTitle = view.findViewById(R.id.tv_dialog_confirm_content)
            btnOk = view.findViewById(R.id.btn_dialog_confirm_ok)
            btnCancel = view.findViewById(R.id.btn_dialog_confirm_cancel)
        } catch (e: Exception) {
            throw RuntimeException("请保持id与dialog_confirm.xml一致 $e")
        }

        bindTitle(tvTitle)
        bindOkButton(btnOk)
        bindCancelButton(btnCancel)
    }

    override fun loadData(bundle: Bundle?) {
    }

    override fun getLayoutId(): Int = R.layout.dialog_confirm

    protected open fun bindTitle(tvTitle: TextView?) {
        // Each bind method skips a null view, so a layout without that id still shows the rest of
        // the dialog.
        if (null == tvTitle) return
        tvTitle.text = getTitleText()
    }

    protected open fun bindOkButton(btnOk: TextView?) {
        if (null == btnOk) return
        btnOk.text = getOkText()
        btnOk.setOnClickListener {
            clickOk(btnOk)
        }
    }

    protected open fun bindCancelButton(btnCancel: TextView?) {
        if (null == btnCancel) return
        btnCancel.text = getCancelText()
        btnCancel.setOnClickListener {
            clickCancel(btnCancel)
            dismiss()
        }
    }

    abstract fun getTitleText(): String
    protected open fun getOkText(): String {
        return "确定"
    }

    protected open fun getCancelText(): String {
        return "取消"
    }

    abstract fun clickOk(btn: TextView)

    abstract fun clickCancel(btn: TextView)
}
