/*
 * Extension functions for Android views: throttled click handlers, padding, size and margin
 * setters, visibility toggles, Glide image loading, soft keyboard control and RecyclerView
 * helpers. Click throttling keeps its state in the top-level mLastClickTime, which both throttled
 * listeners share across every view they are attached to. Most setters return the receiver through
 * apply, so calls chain, e.g. view.setPaddingTop(8).visible(). Size setters create WRAP_CONTENT
 * params when the view has none, while margin setters need MarginLayoutParams already attached and
 * otherwise log the error and leave the view unchanged. Padding, size and margin values go
 * straight to the framework as pixels.
 */
package com.seldeno.picent.kt.ext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.seldeno.picent.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

//点击
var mLastClickTime = 0L


/**
 * Runs onClick only if more than 2000 ms have passed since the last accepted click in
 * mLastClickTime; a tap 1500 ms after the previous accepted one is logged and dropped. The
 * timestamp is updated only on accepted clicks, after onClick returns, so rejected taps don't
 * extend the wait. Because mLastClickTime is shared, a click accepted by setOnSingleClickListener
 * on any view also starts this 2000 ms window.
 */
inline fun View.setOnLongTimeClickListener(crossinline onClick: () -> Unit) {

    this.setOnClickListener {
        val currentTime = System.currentTimeMillis()
        lib.log.core.Logger.log("ViewExt", "setOnLongTimeClickListener diff time = ${currentTime - mLastClickTime}")
        if (currentTime - mLastClickTime > 2000) {
            onClick()
            mLastClickTime = currentTime
        } else {
            lib.log.core.Logger.log("ViewExt", "点击过快，请稍等")
        }
    }
}

/**
 * Same gate as setOnLongTimeClickListener with a 300 ms window: taps at 0, 250 and 400 ms run
 * onClick at 0 and 400 only, since the rejected tap at 250 leaves the timestamp at 0.
 */
inline fun View.setOnSingleClickListener(crossinline onClick: () -> Unit) {

    this.setOnClickListener {
        val currentTime = System.currentTimeMillis()
        lib.log.core.Logger.log("ViewExt", "setOnSingleClickListener diff time = ${currentTime - mLastClickTime}")
        if (currentTime - mLastClickTime > 300) {
            onClick()
            mLastClickTime = currentTime
        } else {
            lib.log.core.Logger.log("ViewExt", "点击过快，请稍等")
        }
    }
}

//padding
fun View.setPadding(padding: Int) = apply {
    // Applies one value to all four sides.
    setPadding(padding, padding, padding, padding)
}

fun View.setPaddingBottom(paddingBottom: Int) = apply {
    // The parameter shadows the paddingBottom property, so only the bottom changes while the other
    // three sides are reread from the view; the single-side setters below follow the same pattern.
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

fun View.setPaddingHorizontal(paddingHorizontal: Int) = apply {
    // Left and right get the same value; top and bottom keep their current padding.
    setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
}

fun View.setPaddingHorizontal(paddingLeft: Int, paddingRight: Int) = apply {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}


fun View.setPaddingLeft(paddingLeft: Int) = apply {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

fun View.setPaddingRight(paddingRight: Int) = apply {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}


fun View.setPaddingTop(paddingTop: Int) = apply {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

fun View.setPaddingVertical(paddingVertical: Int) = apply {
    setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical)
}


/**
 * 设置paddingTop 和 paddingBottom
 */
fun View.setPaddingVertical(paddingTop: Int, paddingBottom: Int) = apply {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

/**
 * 设置宽度
 */
fun View.setViewWidth(width: Int) = apply {
    // Falls back to new WRAP_CONTENT params when the view has none yet, for example before it is
    // added to a parent.
    val layoutParams = layoutParams ?: ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // Equal widths are skipped so layoutParams is not reassigned, because assigning it requests a
    // new layout pass.
    if (layoutParams.width != width) {
        layoutParams.width = width
        this@setViewWidth.layoutParams = layoutParams
    }
}

/**
 *
 * 设置宽度
 */
fun View.setWidth(width: Int) = apply {
    // Same steps as setViewWidth.
    val layoutParams = layoutParams ?: ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    if (layoutParams.width != width) {
        layoutParams.width = width
        this@setWidth.layoutParams = layoutParams
    }

}

fun View.setHeight(height: Int) = apply {
    val layoutParams = layoutParams ?: ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // Only the height is compared and written; the width stays as it was or WRAP_CONTENT for fresh
    // params.
    if (layoutParams.height != height) {
        layoutParams.height = height
        this@setHeight.layoutParams = layoutParams
    }

}

fun View.setWidthHeight(width: Int, height: Int) = apply {
    val layoutParams = layoutParams ?: ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // Unlike setWidth and setHeight there is no equality check, so params are reassigned and a
    // layout pass requested on every call.
    layoutParams.width = width
    layoutParams.height = height
    this@setWidthHeight.layoutParams = layoutParams
}

fun View.setMarginBottom(bottom: Int) = apply {

   try {
       // The cast throws when the params are null or not MarginLayoutParams; the catch below logs
       // that and the view keeps its margins.
       val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
       var realLayoutParams = layoutParams
       if (realLayoutParams is List<*> && realLayoutParams.isEmpty()) {
           realLayoutParams = ViewGroup.MarginLayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
           )
       }
       // Only a changed bottom margin is written back, keeping the other three margins as they
       // are.
       if (realLayoutParams.bottomMargin != bottom) {
           realLayoutParams.setMargins(
               realLayoutParams.leftMargin,
               realLayoutParams.topMargin,
               realLayoutParams.rightMargin,
               bottom
           )
           this@setMarginBottom.layoutParams = realLayoutParams
       }
   }catch (e:Throwable){
       lib.log.core.Logger.error(e)
   }

}

fun View.setMarginEnd(end: Int) = apply {
   try {
       val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
       var realLayoutParams = layoutParams
       if (realLayoutParams is List<*> && realLayoutParams.isEmpty()) {
           realLayoutParams = ViewGroup.MarginLayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
           )
       }
       // The check compares marginEnd, while setMargins writes end into rightMargin, and marginEnd
       // is then set as well.
       if (realLayoutParams.marginEnd != end) {
           realLayoutParams.setMargins(
               realLayoutParams.leftMargin, realLayoutParams.topMargin, end,
               realLayoutParams.bottomMargin
           )
           realLayoutParams.marginEnd = end
           this@setMarginEnd.layoutParams = realLayoutParams
       }
   }catch (e:Throwable){
       lib.log.core.Logger.error(e)

   }

}

/**
 * 设置左右间距；
 */
fun View.setMarginHorizontal(marginHorizontal: Int) = apply {
    // Delegates with the same value for start and end.
    setMarginHorizontal(marginHorizontal,marginHorizontal)
}

fun View.setMarginHorizontal(start: Int,end: Int) = apply {
   try {
       val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
       var realLayoutParams = layoutParams
       if (realLayoutParams is List<*> && realLayoutParams.isEmpty()) {
           realLayoutParams = ViewGroup.MarginLayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
           )
       }
       // Start goes into the left margin and end into the right, and both relative margins are
       // then set too; there is no equality check, so the params are reassigned every call.
       realLayoutParams.setMargins(
           start,
           realLayoutParams.topMargin,
           end,
           realLayoutParams.bottomMargin
       )
       realLayoutParams.marginStart = start
       realLayoutParams.marginEnd = end
       this@setMarginHorizontal.layoutParams = realLayoutParams
   }catch (e:Throwable){
       lib.log.core.Logger.error(e)

   }
}

fun View.setMarginLeft(left: Int) = apply {
   try {
       val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
       var realLayoutParams = layoutParams
       if (realLayoutParams is List<*> && realLayoutParams.isEmpty()) {
           realLayoutParams = ViewGroup.MarginLayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
           )
       }
       // Only a changed left margin is written back.
       if (realLayoutParams.leftMargin != left) {
           realLayoutParams.setMargins(
               left, realLayoutParams.topMargin, realLayoutParams.rightMargin,
               realLayoutParams.bottomMargin
           )
           this@setMarginLeft.layoutParams = realLayoutParams
       }
   }catch (e:Throwable){
       lib.log.core.Logger.error(e)

   }

}

fun View.setMarginRight(right: Int) = apply {
   try {
       val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
       var realLayoutParams = layoutParams
       if (realLayoutParams is List<*> && realLayoutParams.isEmpty()) {
           realLayoutParams = ViewGroup.MarginLayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
           )
       }
       // Only a changed right margin is written back.
       if (realLayoutParams.rightMargin != right) {
           realLayoutParams.setMargins(
               realLayoutParams.leftMargin,
               realLayoutParams.topMargin,
               right,
               realLayoutParams.bottomMargin
           )
           this@setMarginRight.layoutParams = realLayoutParams
       }
   }catch (e:Throwable){
       lib.log.core.Logger.error(e)

   }

}

fun View.setMarginStart(start: Int) = apply {
   try {
       val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
       var realLayoutParams = layoutParams
       if (realLayoutParams is List<*> && realLayoutParams.isEmpty()) {
           realLayoutParams = ViewGroup.MarginLayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
           )
       }
       // The check compares marginStart, while setMargins writes start into leftMargin before
       // marginStart is set as well.
       if (realLayoutParams.marginStart != start) {
           realLayoutParams.setMargins(
               start,
               realLayoutParams.topMargin,
               realLayoutParams.rightMargin,
               realLayoutParams.bottomMargin
           )
           realLayoutParams.marginStart = start
           this@setMarginStart.layoutParams = realLayoutParams
       }
   }catch (e:Throwable){
       lib.log.core.Logger.error(e)

   }
}

fun View.setMarginTop(top: Int) = apply {
   try {
       val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
       var realLayoutParams = layoutParams
       if (realLayoutParams is List<*> && realLayoutParams.isEmpty()) {
           realLayoutParams = ViewGroup.MarginLayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
           )
       }
       // Only a changed top margin is written back.
       if (realLayoutParams.topMargin != top) {
           realLayoutParams.setMargins(
               realLayoutParams.leftMargin, top, realLayoutParams.rightMargin,
               realLayoutParams.bottomMargin
           )
           this@setMarginTop.layoutParams = realLayoutParams
       }
   }catch (e:Throwable){
       lib.log.core.Logger.error(e)

   }

}

/**
 * 设置上下间距
 */
fun View.setMarginVertical(marginVertical: Int) = apply {
    // Delegates with the same value for top and bottom.
    setMarginVertical(marginVertical,marginVertical)
}
fun View.setMarginVertical(top: Int, bottom: Int) = apply {
   try {
       val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
       var realLayoutParams = layoutParams
       if (realLayoutParams is List<*> && realLayoutParams.isEmpty()) {
           realLayoutParams = ViewGroup.MarginLayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
           )
       }
       // Left and right margins are kept; there is no equality check, so the params are reassigned
       // every call.
       realLayoutParams.setMargins(
           realLayoutParams.leftMargin,
           top,
           realLayoutParams.rightMargin,
           bottom
       )
       this@setMarginVertical.layoutParams = realLayoutParams
   }catch (e:Throwable){
       lib.log.core.Logger.error(e)

   }

}


/**
 * Toolbar 扩展
 */
fun Toolbar.initTitle(titleStr:String = ""){
    // Called without an argument, the title is set to an empty string.
    this.title = titleStr
}

fun ImageView.load(@DrawableRes resourceId: Int, showPlaceholder: Boolean = false) {

    // Glide is bound to the view's context and shows the drawable resource with no transition.
    Glide.with(context).load(resourceId).into(this)
}


/**
 * 加载图片
 *
 * @param url             图片地址
 */
fun ImageView.load(url: String, showPlaceholder: Boolean = true) {


    // The image at url fades in over 500 ms once Glide has loaded it.
    Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade(500))
        .into(this)

}

/**
 * 加载圆形图片
 */
fun ImageView.loadCircle(@DrawableRes resourceId: Int) {

    // The resource is cropped to a circle through a bitmap transform and fades in over 500 ms.
    Glide.with(context).load(resourceId)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .transition(DrawableTransitionOptions.withCrossFade(500))
        .into(this)

}

/**
 * 加载圆形图片
 *
 * @param url             图片地址
 */
fun ImageView.loadCircle(url: String) {

    // Circle crop for a url, without the cross-fade the resource overload uses.
    Glide.with(context).load(url).circleCrop().into(this)
}

//输入法
fun EditText.softInput(isShow: Boolean = true) = apply {

    if (isShow) {
        // Focus is requested first so this field holds focus before the input method manager calls
        // below.
        requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {

            toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            showSoftInput(this@softInput, InputMethodManager.SHOW_FORCED)

        }
    } else {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {

            // Hides the keyboard for the window this field belongs to.
            hideSoftInputFromWindow(windowToken, 0)
        }
    }
}

fun View.visible() = apply {
    // Visibility is written only when it differs, so repeated calls leave the view as it is.
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
}

fun View.visibleOrGone(isVisible: Boolean) = apply {
    // Hiding uses GONE, so the view also gives up its layout space.
    if (isVisible) visible() else gone()
}

fun View.visibleOrInvisible(isVisible: Boolean) = apply {
    // Hiding uses INVISIBLE, so the view keeps its layout space.
    if (isVisible) visible() else invisible()
}

fun View.gone() = apply {
    if (this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
}

fun View.invisible() = apply {
    if (this.visibility != View.INVISIBLE) {
        this.visibility = View.INVISIBLE
    }
}

fun RecyclerView.avoidFlashing() {
    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    // Change animations are switched off on the current animator, which is then removed, so the
    // list runs no item animations.
    itemAnimator = null
}

fun RecyclerView.getEmptyView(message: String = "列表为空"): View {
    // The parent is passed only so the inflated layout gets matching layout params; with
    // attachToRoot false the caller must add the returned view itself.
    return LayoutInflater.from(context).inflate(R.layout.layout_empty, parent as ViewGroup, false).apply {
        // The message, by default the empty-list text, is shown in tv_empty.
        findViewById<TextView>(R.id.tv_empty).text = message
    }
}

fun Fragment.showDialog(
    message: String,
    title: String = "温馨提示",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "取消",
    negativeAction: () -> Unit = {}
) {
    // 空实现
}

fun AppCompatActivity.showDialog(
    message: String,
    title: String = "温馨提示",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "取消",
    negativeAction: () -> Unit = {}
) {
    // 空实现
}
