/*
 * Shows toasts from a View, Fragment or Context; the View and Fragment forms reach a Context
 * through null-safe lookups and forward to the Context versions. Plain and debug toasts show
 * directly on the main thread, and elsewhere they are posted through runOnUiThread only when the
 * receiver is an Activity. Icon toasts inflate layout_toast, fill in its icon and message, and
 * hand the view to AppContextHolder centred with a short duration. Debug toasts appear only while
 * DebugSwitchActivity reports them enabled, and they prefix the text with a fixed label.
 */
@file:JvmName("ToastKt")
package com.seldeno.picent.app.view

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.seldeno.picent.R
import com.seldeno.picent.mvp.ui.activity.DebugSwitchActivity
import com.system_compat.AppContextHolder
import lib.log.core.Logger

/**显示一个Toast*/
@JvmOverloads
fun View?.showToast(message : CharSequence, duration : Int = Toast.LENGTH_SHORT) = this?.context?.showToast(message, duration)

/**
 * Goes through activity rather than context, so the receiver is an Activity and calls made off the
 * main thread can still be posted to the UI thread.
 */
@JvmOverloads
fun Fragment?.showToast(text : CharSequence, duration : Int = Toast.LENGTH_SHORT) = this?.activity?.showToast(text, duration)

/***显示一个Toast; 在子线程中调用时, 仅当 context 为 Activity 时才切回主线程显示*/
@JvmOverloads
fun Context?.showToast(message : CharSequence, duration : Int = Toast.LENGTH_SHORT) {
    // A null receiver is logged and ignored; off the main thread with a non-Activity context,
    // nothing is shown or logged.
    if (this == null) {
        Logger.logError("错误---> context = null");
        return
    }
    // 当前线程是否在主线程中
    if (Looper.getMainLooper() == Looper.myLooper()) {
        Toast.makeText(this, message, duration).show();
    } else if (this is Activity) {
        runOnUiThread { Toast.makeText(this, message, duration).show(); }
    }
}

/**
 * 显示带有图标的 Toast,图标和文字竖排布局
 *
 * @receiver
 * 建议传入全局的 ApplicationContext 对象,防止内存泄漏
 * @param msg
 * toast 的文字信息
 * @param icon
 * toast 的图标
 * */
fun Context?.showIconToast(msg : String, @DrawableRes icon : Int) {
    if(this == null) {
        Logger.logError("错误---> context = null");
        return
    }
    // Inflating with a null parent means layout_ attributes on the root of layout_toast are not
    // applied.
    val toastView = LayoutInflater.from(this).inflate(R.layout.layout_toast, null);
    toastView.findViewById<ImageView>(R.id.iv_toast_icon).setImageResource(icon)
    toastView.findViewById<TextView>(R.id.tv_toast_message).text = msg;
    AppContextHolder(this).apply {
        setGravity(Gravity.CENTER, 0, 0)
        setDuration(Toast.LENGTH_SHORT)
        view = toastView
        show()
    }
}

fun Fragment?.showIconToast(msg : String, @DrawableRes icon : Int){
    val context = this?.context
    // 若 context 为 null 说明 Fragment 已经 detached, 不弹 toast
    if(this == null || context == null) {
        Logger.logError("错误---> fragment = null || context = null");
        return
    }
    val toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
    toastView.findViewById<ImageView>(R.id.iv_toast_icon).setImageResource(icon)
    toastView.findViewById<TextView>(R.id.tv_toast_message).text = msg;
    AppContextHolder(context).apply {
        setGravity(Gravity.CENTER, 0, 0)
        setDuration(Toast.LENGTH_SHORT)
        view = toastView
        show()
    }
}


/***
 * 调试模式开启下,弹出一个调试用的Toast*/
fun View?.showDebugToast(text : CharSequence) = this?.context?.showDebugToast(text)

/***
 * 调试模式开启下,弹出一个调试用的Toast*/
fun Fragment?.showDebugToast(text : CharSequence) = this?.activity?.showDebugToast(text)

fun Context?.showDebugToast(message : CharSequence) {
    if (this == null) {
        Logger.logError("[ToastKt:92-toastDebug]:[错误]---> context = null");
        return
    }
    // The switch is read on every call, so turning it on or off affects the next toast.
    if (DebugSwitchActivity.isDebugToastEnabled()) {

        // 当前线程是否在主线程中
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(this, "调试: " + message, Toast.LENGTH_SHORT).show();
        } else if (this is Activity) {
            runOnUiThread {
                Toast.makeText(this, "调试: " + message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Logger.error("[ToastKt:102-toastDebug]:[错误]---> ", "当前不是主线程,且context对象不是Activity");
        }
    }
}

/** Shows [text] from [fragment] (as fragment.showToast(text)). */
fun showToastInFragment(fragment: Fragment?, text: CharSequence) {
    fragment.showToast(text)
}

/**
 * The JVM name keeps this extension from clashing with the top-level showToastInFragment, which
 * compiles to the same static signature.
 */
@JvmName("showToastInFragmentExt")
fun Fragment?.showToastInFragment(text: CharSequence) {
    this.showToast(text)
}
