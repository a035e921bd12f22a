/*
 * Shows a text input dialog from the dialog_input layout, filled with the subclass's title, preset
 * content, hint and length limit (16 unless overridden). OK stays disabled while the text is
 * blank. OK passes the trimmed text to onInputConfirmed without dismissing; cancel calls onCancel
 * and then dismisses.
 */
package com.seldeno.picent.app.base.albumbase.dialog

import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.seldeno.picent.R
import com.seldeno.picent.app.view.setMaxLength
import com.seldeno.picent.mvp.ui.activity.DebugActivity
import com.seldeno.picent.mvp.ui.widget.SuperEditText

abstract class InputDialog : PhotoDialogBase() {
    /**
     * Time in milliseconds of the last title tap that did not open the debug screen. It starts at
     * 0, so a first tap can never pass the 500 ms check.
     */
    private var lastClickTime: Long = 0

    override fun setDialogStyle() {
    }

    override fun initView(view: View) {
        val tvTitle: TextView
        val etContent: SuperEditText
        val btnOk: TextView
        val btnCancel: TextView
        // 使用catch捕获转型异常提示信息
        try {
            // These locals are non-null, so a missing id fails the same as a wrong type, and both
            // are rethrown naming the layout.
            tvTitle = view.findViewById(R.id.tv_dialog_input_title)
            etContent = view.findViewById(R.id.et_dialog_input_content)
            btnOk = view.findViewById(R.id.btn_dialog_input_ok)
            btnCancel = view.findViewById(R.id.btn_dialog_input_cancel)
        } catch (e: Exception) {
            throw RuntimeException("请保持id与dialog_input.xml一致 $e")
        }
        tvTitle.text = getTitleText()
        etContent.setText(getContentText())
        etContent.setHint(getHintText())
        etContent.setMaxLength(getMaxLength())

        // Puts the cursor at the end of the preset text before focusing, so typing appends to it.
        val text = etContent.text
        if (null != text) {
            Selection.setSelection(text, text.length)
        }
        etContent.requestFocus()

        btnOk.setOnClickListener {
            val value = etContent.text.toString()
            onInputConfirmed(value.trim())
        }
        btnCancel.setOnClickListener {
                onCancel()
                dismiss()
        }
        // Blank means only characters at or below a space, so "  " disables OK. The watcher below
        // re-checks this after every edit.
        if ( etContent.text.toString().trim { it <= ' ' } == ""){
            btnOk.isEnabled = false
        }
        etContent.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                btnOk.isEnabled = etContent.text!!.toString().trim{it <= ' '} != ""
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Two title taps less than 500 ms apart, for example at 1000 and 1400 ms, dismiss the
        // dialog and open DebugActivity if the field equals the fixed phrase, ignoring case.
        // lastClickTime is not updated on that path.
        tvTitle.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime < 500 && etContent.text != null && etContent.text!!.toString().equals("出来吧神龙", ignoreCase = true)) {
                dismiss()
                context!!.startActivity(DebugActivity.createIntent(context))
                return@setOnClickListener
            }
            lastClickTime = currentTimeMillis
        }

    }

    override fun loadData(bundle: Bundle?) {
    }

    override fun getLayoutId(): Int = R.layout.dialog_input

    abstract fun getTitleText(): String

    abstract fun getContentText(): String

    abstract fun getHintText(): String

    protected open fun getMaxLength(): Int {
        return 16
    }

    abstract fun onInputConfirmed(input: String)

    abstract fun onCancel()
}
