/*
 * Small view and preference helpers: several one-shot flags that report whether something happens
 * for the first time, an API-level check, a press scale for images, and a text view that toggles a
 * checked icon on click. Each flag reads its own DataHelper string key and writes "true" on the
 * first call, so only that call returns true. The checked state lives in the view's tag, which
 * setCheckedDrawables writes and isChecked reads.
 */
package com.seldeno.picent.app.view

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.seldeno.picent.R
import com.jess.arms.utils.DataHelper

/*
 * TextView 通过复合布局显示图标
 */

fun Context.isFirstDragForBatch(): Boolean {
    // A null stored value marks the first call. Storing "true" right after makes every later call
    // with the same key return false.
    val isFirst: Boolean = DataHelper.getStringSF(this, "first_drag_for_batch") == null
    if (isFirst) {
        DataHelper.setStringSF(this, "first_drag_for_batch", "true")
    }
    return isFirst
}

@Deprecated("")
fun Context.isTriggerGestureSwitch(): Boolean {
    val isFirst: Boolean =
        DataHelper.getStringSF(this, "key_trigger_gesture_switch") == null
    if (isFirst) {
        DataHelper.setStringSF(this, "key_trigger_gesture_switch", "true")
    }
    return isFirst
}

fun Context.isFirstLoadAtVisible(): Boolean {
    val isFirst: Boolean =
        DataHelper.getStringSF(this, "isFirstLoadAtVisibleMethod") == null
    if (isFirst) {
        DataHelper.setStringSF(this, "isFirstLoadAtVisibleMethod", "true")
    }
    return isFirst
}

fun Context.isFirstLongClickBatch(): Boolean {
    val isFirst: Boolean = DataHelper.getStringSF(this, "first_long_click_batch") == null
    if (isFirst) {
        DataHelper.setStringSF(this, "first_long_click_batch", "true")
    }
    return isFirst
}

//判断是否是首次跳到发现页面
fun Context.isFirstToDiscoveryPage(): Boolean {
    val isFirst: Boolean =
        DataHelper.getStringSF(this, "isFirstToDiscoveryPage") == null
    if (isFirst) {
        DataHelper.setStringSF(this, "isFirstToDiscoveryPage", "true")
    }
    return isFirst
}

/**
 * 首次上传照片数量
 */
fun isFirstUploadPhotoNumber(context: Context?): Boolean {
    // A null context returns false without storing anything, so the first-time result stays
    // available for a later call that has a context.
    if (context == null)
        return false
    val isFirst: Boolean =
        DataHelper.getStringSF(context, "KEY_IS_FIRST_UPLOAD_PHOTO_NUMBER") == null
    if (isFirst) {
        DataHelper.setStringSF(context, "KEY_IS_FIRST_UPLOAD_PHOTO_NUMBER", "true")
    }
    return isFirst
}

/**
 * JvmOverloads lets Java callers omit the argument and get the Lollipop default.
 */
@JvmOverloads
fun isApiLevelAtLeast(apiLevel: Int = Build.VERSION_CODES.LOLLIPOP): Boolean {
    return Build.VERSION.SDK_INT >= apiLevel
}

fun ImageView.setScale(pressed: Boolean) {
    // When pressed, the image shrinks to 82 percent on both axes; when released, it returns to
    // full size.
    scaleX = if (pressed) {
        0.82F
    } else {
        1.0F
    }
    scaleY = if (pressed) {
        0.82F
    } else {
        1.0F
    }
}

@Deprecated("v1.2.0")
@JvmOverloads
fun TextView.setCheckedDrawables(
    checked: Boolean, gravity: Int = Gravity.END,
    @DrawableRes checkedIcon: Int = R.mipmap.photo_list_ic_state_selected,
    @DrawableRes uncheckedIcon: Int = R.mipmap.photo_list_ic_state_default,
    padding: Int = context.dpIntToPx(6)
) {
    if (checked) {
        setCompoundDrawableFull(gravity, checkedIcon, padding)
        // The tag carries the state that isChecked reads, and it replaces any tag set earlier on
        // the view.
        this.tag = "checked"
    } else {
        setCompoundDrawableFull(gravity, uncheckedIcon, padding)
        this.tag = "unchecked"
    }
}

fun TextView.isChecked(): Boolean =
    tag as? String == "checked"

fun TextView.setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {

    // Each click flips the state. An unchecked view (tag "unchecked", or no tag yet) draws the
    // checked icon and reports true, which leaves the tag "checked", so the next click reports
    // false. The CompoundButton argument is always null.
    this.setOnClickListener {
        // Only the state is passed, so each click redraws with the default gravity, icons and
        // padding, replacing any custom ones given earlier.
        if (!this.isChecked()) {
            this.setCheckedDrawables(true)
            listener.onCheckedChanged(null, true)
        } else {
            this.setCheckedDrawables(false)
            listener.onCheckedChanged(null, false)
        }
    }
}
