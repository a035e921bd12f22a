/*
 * Replaces every existing input filter of the EditText with one length limit.
 */
@file:JvmName("EditTextKt")
package com.seldeno.picent.app.view

import android.text.InputFilter
import android.widget.EditText

fun EditText.setMaxLength(maxLength:Int){
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
}
