package com.seldeno.picent.kt.ext

import android.app.Activity
import com.seldeno.picent.R
import com.seldeno.picent.kt.dialog.PermissionDialog

/**
 * Builds the camera permission dialog with fixed texts. The caller shows it and sets any confirm
 * action.
 */
fun Activity.cameraPermissionDia(): PermissionDialog {
    val dialog = PermissionDialog(this)
    dialog.setTitle(getString(R.string.permission_dia_title))
    dialog.setMessage(getString(R.string.camera_permission_content))
    dialog.setCancelText(getString(R.string.not_permission))
    dialog.setConfirmText(getString(R.string.allow_permission))
    // Back and outside touches cannot dismiss it, so the user must pick a button.
    dialog.setCancelable(false)
    dialog.setCancelAction {  }
    return dialog
}
