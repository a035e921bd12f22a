/*
 * Styles TextViews with preset resource colors, a bold face, a sized and tinted compound drawable,
 * or a clickable colored span over part of the text. Most functions take a nullable receiver and
 * do nothing when it is null, while setClickableHighlight falls back to plain text whenever the
 * span cannot be applied.
 */
@file:JvmName("TextViewKt")
package com.seldeno.picent.app.view

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.seldeno.picent.R
import com.seldeno.picent.app.utils.DebugLog
import kotlin.jvm.JvmOverloads

/**
 * 设置字体颜色，true蓝色，false浅蓝色
 */
fun TextView?.setTextColorState(enabled: Boolean) {
    if (enabled) {
        this?.setTextColor(ContextCompat.getColor(this.context, R.color.blue_24a0ff))
    } else {
        this?.setTextColor(ContextCompat.getColor(this.context, R.color.blue_93D0FE))
    }
}

/**
 * 设置粗体
 */
fun TextView?.setBoldTypeface() {
    // defaultFromStyle returns the default bold face, so any custom font family set on the view is
    // replaced.
    this?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
}


/**
 * 设置TextView的drawable,同时设置drawable放置的位置<br></br>
 * 第一个参数是要放置的位置，传Gravity中的值<br></br>
 * 第二个参数放置图片的Resource
 */
@JvmOverloads
fun TextView?.setCompoundDrawableFull(
    gravity: Int,
    @DrawableRes drawableId: Int,
    padding: Int = 0,
    width: Int = 0,
    height: Int = 0,
    @ColorInt tintColor: Int = Color.TRANSPARENT
) {
    if (this == null) return

    var drawable: Drawable?
    drawable = ContextCompat.getDrawable(this.context, drawableId)
    // setCompoundDrawables needs bounds to draw, so they are always set; the intrinsic size is
    // used only when both sizes are 0, and width 24 with height 0 gives a 24 by 0 box.
    if (width == 0 && height == 0) {
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    } else {
        drawable?.setBounds(0, 0, width, height)
    }

    // api >=21
    if (tintColor != Color.TRANSPARENT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // TRANSPARENT means no tint, so a fully transparent tint cannot be requested, and below
        // API 21 no tint is applied.
        drawable?.setTint(tintColor)
    }

    // Each branch passes null for the other three sides, clearing drawables set there before;
    // START and END use the left and right slots whatever the layout direction, and any other
    // gravity sets nothing though the padding is still applied.
    when (gravity) {
        Gravity.LEFT, Gravity.START -> setCompoundDrawables(drawable, null, null, null)
        Gravity.TOP -> setCompoundDrawables(null, drawable, null, null)
        Gravity.RIGHT, Gravity.END -> setCompoundDrawables(null, null, drawable, null)
        Gravity.BOTTOM -> setCompoundDrawables(null, null, null, drawable)
    }

    compoundDrawablePadding = padding
}

/**
 * 设置文本中[lightText]部分的高亮颜色，并响应其点击
 */
@JvmOverloads
fun TextView.setClickableHighlight(
    content: String,
    lightText: String,
    clickListener: View.OnClickListener? = null
) {
    try {
        // Only the first occurrence is spanned, since the range comes from indexOf; a blank
        // lightText or one not found shows content unchanged.
        if (content.contains(lightText) && !lightText.isBlank()) {
            val style = SpannableString(content)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickListener?.onClick(widget)
                }

                // The span draws in the app blue with no underline, replacing the default link
                // style; a null listener makes clicks do nothing.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context, R.color.blue_24a0ff)
                    ds.isUnderlineText = false
                }
            }
            style.setSpan(
                clickableSpan, content.indexOf(lightText), content.indexOf(lightText) + lightText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 关键代码，否则点击不能响应
            this.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight color hides the background that would otherwise show while
            // the span is pressed.
            this.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
            this.text = style
        } else {
            this.text = content
        }
    } catch (e: Exception) {
        // Any exception is logged and content is still shown, unstyled.
        DebugLog.logWarning("[TextViewKt:51]:[setSpannableText]---> ", e.toString())
        this.text = content
    }
}

fun TextView?.setTextColorRes(
    @IdRes colorId: Int,
) {
    // colorId is resolved as a color through the view's context; a null receiver does nothing.
    this?.setTextColor(ContextCompat.getColor(this.context, colorId))
}

/** Shows [text] with every [highlight] in the app's red. */
fun setHighlightText(textView: TextView?, text: String?, highlight: String?) =
    setHighlightText(textView, text, highlight, null)
