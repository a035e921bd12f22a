/*
 * Extension functions that change how an activity's window looks. They turn off transition
 * animations, set the status bar color, show or hide the action bar, and switch the system UI
 * between a normal and an immersive fullscreen layout. A navigation-bar check and a camera
 * launcher sit beside them. Each function acts directly on its receiver and keeps no state, so
 * they can be called in any order.
 */
package com.seldeno.picent.app.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

/**
 * A null receiver makes this do nothing. Passing 0 for both animations suppresses the pending
 * enter and exit animation, so the call belongs right after startActivity or finish.
 */
fun Activity?.removeTransition() {//去除activity进入退出动画
    this?.overridePendingTransition(0, 0)
}

fun Activity.hasNavigationBar(): Boolean {
    val windowManager = windowManager  // 获取 WindowManager
    val d = windowManager.getDefaultDisplay() // 获取默认显示的分辨率

    val realDisplayMetrics = DisplayMetrics() // 真实的分辨率

    d.getRealMetrics(realDisplayMetrics) //给 屏幕对象赋值 真实的分辨率
    val realHeight = realDisplayMetrics.heightPixels //获取 高
    val realWidth = realDisplayMetrics.widthPixels //获取 宽

    val displayMetrics = DisplayMetrics()
    d.getMetrics(displayMetrics) //获取 内容的分辨率
    val displayHeight = displayMetrics.heightPixels //获取 内容区域的 高
    val displayWidth = displayMetrics.widthPixels //获取 内容区域的 宽

    // The real metrics cover the whole display, while the plain metrics cover only the app's area,
    // so any positive gap counts as a navigation bar. For example, a real height of 2340 against
    // 2208 leaves 132 and returns true.
    return realWidth - displayWidth > 0 || realHeight - displayHeight > 0 //相减 得出 底部导航栏
}

/**
 * 跳转到系统相机
 */
fun Activity.openCamera() {
    val intent = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
    // 是否可以处理跳转到相机的Intent
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        showToast("未找到可用应用")
    }
}


fun AppCompatActivity.setStatusBarColor2(@ColorRes colorRes: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Blending a color with itself at ratio 1 gives that same color, so the status bar gets
        // exactly colorRes. Below Lollipop nothing changes.
        window.statusBarColor = ColorUtils.blendARGB(
            ContextCompat.getColor(this, colorRes),
            ContextCompat.getColor(this, colorRes), 1f)
    }
}

fun AppCompatActivity.setSupportActionBarVisible(visible: Boolean)  {
    if (visible) {
        supportActionBar?.show()
    } else {
        supportActionBar?.hide()
    }
}

/**
 * @param fullscreen 为 true 时显示状态栏、导航栏和标题栏；为 false 时全部隐藏（沉浸式全屏）
 */
fun Activity.setFullscreen(fullscreen: Boolean) {
    // These layout flags let content draw under the status and navigation bars. Only the else
    // branch adds the HIDE_NAVIGATION, FULLSCREEN and IMMERSIVE flags that actually hide them.
    if (fullscreen) {
        window.decorView.systemUiVisibility =
                /*显示系统栏，布局延伸到系统栏下方*/
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        actionBar?.show()
    } else {
        window.decorView.systemUiVisibility =
                /*隐藏虚拟按键，并且全屏*/
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        actionBar?.hide()
    }
}

/**
 * @param fullscreen 为 true 时显示状态栏、导航栏和标题栏；为 false 时全部隐藏（沉浸式全屏）
 */
fun AppCompatActivity.setFullscreenCompat(fullscreen: Boolean) {
    // Uses the same flags as setFullscreen and differs only in toggling the support action bar
    // instead of the framework one.
    if (fullscreen) {
        window.decorView.systemUiVisibility =
                /*显示系统栏，布局延伸到系统栏下方*/
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        supportActionBar?.show()
    } else {
        window.decorView.systemUiVisibility =
                /*隐藏虚拟按键，并且全屏*/
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        supportActionBar?.hide()
    }
}
