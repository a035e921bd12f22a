/*
 * Collects small view helpers: translate and pulse animations, null-tolerant visibility switches
 * and checks, a one-shot global-layout callback, tweaks that reach into the first child of
 * TabLayout and BottomNavigationView, margin setting, and coloured substring highlighting. The
 * visibility setters write a value only when it differs, and makeGone clears any running animation
 * first, which stops the endlessly repeating translate animation. The Boolean-driven setters and
 * the receiver-style aliases at the end all delegate to setVisible, makeGone and makeInvisible.
 */
@file:JvmName("ViewKt")
package com.seldeno.picent.app.view

import android.content.res.ColorStateList
import android.os.Build
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import com.seldeno.picent.R
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

//-------- View
/**开启View的平移动画*/
@JvmOverloads
fun View.startTranslateAnimation(
        fromXDelta : Float = 0f,
        toXDelta : Float = 0f,
        fromYDelta : Float = 0f,
        toYDelta : Float = 0f,
        duration : Long = 500,
        repeatCount : Int = Animation.INFINITE,
        repeatMode : Int = Animation.REVERSE,
        animListener : Animation.AnimationListener? = null) {
    // By default the view moves back and forth until its animation is cleared, for example by
    // makeGone.
    TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta).apply {
        // With the defaults all deltas are zero, so the view only moves once at least one delta is
        // given; the default repeat settings keep it going back and forth until the animation is
        // cleared.
        this.setDuration(duration)
        this.repeatCount = repeatCount
        this.repeatMode = repeatMode
        this.setAnimationListener(animListener)
        this@startTranslateAnimation.startAnimation(this)
    }
}

//-------- 关于 visible、invisible、gone 切换的通用方法
/***设置View 为 Visible, 如果已经是, 就不重复设置*/
fun setVisible(view : View?) {
    if (view == null) return
    if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE
}

/***设置View 为 Gone, 如果已经是, 就不重复设置*/
fun makeGone(view : View?) {
    if (view == null) return
    // Clearing stops any running animation, such as the endlessly repeating translate one, before
    // the view is hidden.
    if (view?.animation != null){ view.clearAnimation() }
    if (view.visibility != View.GONE) view.visibility = View.GONE
}

/***设置View 为 Invisible, 如果已经是, 就不重复设置*/
fun makeInvisible(view : View?) {
    if (view == null) return
    if (view.visibility != View.INVISIBLE) view.visibility = View.INVISIBLE
}

/** 当前View 是否为 Gone*/
fun isGone(view : View?) :Boolean = (view == null || view.visibility == View.GONE)

/** 当前View 是否为 Invisible*/
fun isInvisible(view : View?) :Boolean = (view == null || view.visibility == View.INVISIBLE)

/** 当前View 是否为 Visible*/
fun isVisible(view : View?) :Boolean = (view != null && view.visibility == View.VISIBLE)

//-------- 关于 visible、invisible、gone 切换的通用方法 -- end

//-------- 在此自定义获取到View 的一些回调方法
/**
 * 在下一次全局布局完成时回调一次,回调后会自动移除 GlobalLayout 的监听
 * */
inline fun View.runOnGlobalLayout(crossinline callback : () -> Unit) {
    // The listener removes itself before invoking callback, so the callback runs at most once even
    // if it triggers another layout.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
            callback.invoke()
        }
    })
}
//-------- 在此自定义获取到View 的一些回调方法 --end

//-------- 在此自定义一些动画效果的扩展
fun View.performHapticTick() = performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)


/**
 * 最简单的动画
 * */
@JvmOverloads
fun View.startPulseAnimation() {
    // Scales from 0.2 to 3 times around the view's centre; 100 ms per pass with 10 repeats gives
    // 11 passes, about 1.1 s, alternating between growing and shrinking.
    android.view.animation.ScaleAnimation(0.2f, 3f, 0.2f, 3f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 100
        repeatCount = 10
        repeatMode = Animation.REVERSE
        startAnimation(this)
    }
}
//-------- 在此自定义一些动画效果的扩展


/**
 * 为View 设置 背景色
 * */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun View.setBackgroundTint(@ColorInt color : Int) {
    backgroundTintList = color.let { ColorStateList.valueOf(it) };
}

fun TabLayout.setTabsClickable(enable: Boolean) {
    // Assumes the first child is a LinearLayout that holds one view per tab; any other structure
    // throws ClassCastException.
    val tabStrip = getChildAt(0) as LinearLayout
    val childCount = tabStrip.childCount
    for (i in 0 until childCount) {
        tabStrip.getChildAt(i)?.isClickable = enable
    }
}

/**设置 menu 按钮图标大小,单位为dp*/
fun BottomNavigationView.setNavIconSize(height : Float, width : Float) {
    // The first child must be a BottomNavigationMenuView, and each item must contain a view with
    // id icon.
    val bottomNavigationMenuView = getChildAt(0) as BottomNavigationMenuView
    // 遍历菜单
    for (i in 0 until bottomNavigationMenuView.childCount) {
        // 获取菜单视图
        val activeLabel: View =
            bottomNavigationMenuView.getChildAt(i).findViewById(R.id.icon)
        // Sizes are converted from dp to px and truncated; for example, 24 dp at density 1.5 gives
        // 36 px. Height comes before width in the parameters.
        val layoutParams =
            activeLabel.layoutParams
        // 设置菜单视图的宽度和高度
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            height, resources.displayMetrics
        ).toInt()
        layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            width, resources.displayMetrics
        ).toInt()
        // 重新设置布局参数
        activeLabel.layoutParams = layoutParams
    }
}

//-------- 在此自定义一些扩展的工具方法(View的一系列操作)
// ----View Visibility工具方法 ----start
/**设置View显示受到某个Boolean变量值的影响*/
@JvmOverloads
fun View?.setGoneIf(goneWhenTrue : Boolean = true) = this.setVisibleOrGone(!goneWhenTrue)

/**设置View显示受到某个Boolean变量值的影响*/
@JvmOverloads
fun View?.setVisibleOrGone(visible : Boolean = true) {
    if (visible) setVisible(this) else makeGone(this)
}

@JvmOverloads
fun View?.setInvisibleIf(invisible : Boolean = true) {
    if (invisible) makeInvisible(this) else setVisible(this)
}

/**设置外边距, top 默认为状态栏高度*/
@JvmOverloads
fun <T : ViewGroup.MarginLayoutParams> View.setMargins(
        left : Int = 0,
        top : Int = context.getStatusBarHeight(),
        right : Int = 0,
        bottom : Int = 0) {
    // The cast to T is unchecked, so the real params must be MarginLayoutParams or the setMargins
    // call fails. The default top reads the status bar height at call time.
    val layoutParams = this.layoutParams as T
    layoutParams.setMargins(left, top, right, bottom)
    // Assigning the params back makes the view request a new layout, so the margins take effect.
    this.layoutParams = layoutParams
}

/** The view's visibility, GONE for no view. */
fun visibilityOf(view: View?): Int = view?.visibility ?: View.GONE

fun setVisibility(view: View?, visibility: Int) {
    view?.visibility = visibility
}

/**
 * Shows [text] in [textView] with every [highlight] in [color] (the app's red when null).
 */
fun setHighlightText(textView: TextView?, text: String?, highlight: String?, @ColorInt color: Int?) {
    if (textView == null) return
    // Null text becomes an empty string, and a null colour falls back to the fixed red.
    textView.text = highlightSpan(text ?: "", highlight, color ?: Color.parseColor("#D31212"))
}

internal fun highlightSpan(text: String, highlight: String?, @ColorInt color: Int): CharSequence {
    val spannable = SpannableString(text)
    // A null or empty highlight returns the text unstyled; this also avoids an endless loop, since
    // an empty match would never advance.
    if (highlight.isNullOrEmpty()) return spannable
    var start = text.indexOf(highlight)
    while (start >= 0) {
        val end = start + highlight.length
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Searching resumes at end, so matches never overlap and are case-sensitive: in "aaa" with
        // "aa" only 0..2 is coloured, while "aaaa" gets 0..2 and 2..4.
        start = text.indexOf(highlight, end)
    }
    return spannable
}

// The same switches called on the view (view.setVisible()); for Java they stay setVisible(view).
@JvmName("setVisibleExt")
fun View?.setVisible() = setVisible(this)

/**
 * Each JvmName keeps these extensions from clashing with the top-level functions of the same name
 * and parameter, which compile to the same static signature.
 */
@JvmName("makeGoneExt")
fun View?.makeGone() = makeGone(this)

@JvmName("makeInvisibleExt")
fun View?.makeInvisible() = makeInvisible(this)

@JvmName("isVisibleExt")
fun View?.isVisible(): Boolean = isVisible(this)

@JvmName("makeVisibleExt")
fun View?.makeVisible() = setVisible(this)
