/*
 * Builds a non-cancelable PermissionDialog for the camera permission without showing it, filling
 * its title, message and button texts from string resources; the caller shows it.
 */
@file:JvmName("DialogExtKt")

package com.seldeno.picent.kt.ext

import android.app.Activity
import com.seldeno.picent.R
import com.seldeno.picent.kt.dialog.PermissionDialog

fun Activity.cameraPermissionDia(): PermissionDialog {
    val dialog = PermissionDialog(this)
    dialog.title = getString(R.string.permission_dia_title)
    dialog.message = getString(R.string.camera_permission_content)
    dialog.cancelText = getString(R.string.not_permission)
    dialog.confirmText = getString(R.string.allow_permission)
    dialog.setCancelable(false)
    dialog.cancelAction = {  }
    return dialog
}
