/*
 * Base for dialogs whose window is transparent and full screen, with the inflated content placed
 * inside a transparent LinearLayout that fills it. The binding is inflated in the constructor.
 * onCreate configures the window, attaches the content, then calls initView followed by
 * updateViews, and later show calls refresh the views again. A tap on the root outside the content
 * dismisses the dialog when both the cancelable and touch-outside flags allow it. If created from
 * an AppCompatActivity, the dialog dismisses itself when that activity is destroyed.
 */
package com.seldeno.picent.kt.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.seldeno.picent.kt.ext.setHeight
import com.seldeno.picent.kt.ext.setWidth
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import android.widget.LinearLayout

/**
 * 对话框基类：窗口全屏透明，内容放在铺满窗口的根布局中，点击根布局空白处可关闭
 */
abstract class BaseDialog<VB : ViewDataBinding>(
    context: Context,
    private val contentViewResId: Int,
    @StyleRes themeResId: Int = 0,
) : Dialog(context, themeResId) {


    /**
     * Inflated with no parent in init, so it is ready before onCreate and subclasses may touch it
     * early.
     */
    lateinit var mBinding: VB
    /**
     * Set only after initView has run, so show() refreshes views only once they are wired up.
     */
    private var created: Boolean = false
    /**
     * Local copies of the Dialog flags, updated by the overrides below and read by rootView's
     * click handler.
     */
    private var cancelable: Boolean = true
    private var canceledOnTouchOutside: Boolean = true

    private val rootView: LinearLayout by lazy {
        LinearLayout(context).apply {
            fitsSystemWindows = true
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener {
                if (isShowing && cancelable && canceledOnTouchOutside) {
                    dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    var contextActivity: AppCompatActivity? = null

    init {
        if (context is AppCompatActivity) {
            contextActivity = context
        }

        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        if (isShowing) {
                            dismiss()
                        }
                        context.lifecycle?.removeObserver(this)
                    }
                }

            })
        }

        initBinding()
    }

    private fun initBinding() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), contentViewResId, null, false)
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun updateViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootView)
        window?.let {
            runCatching<Unit> {
                // The title divider is looked up by name, and runCatching absorbs any failure of
                // the lookup.
                val id = context.resources.getIdentifier("android:id/titleDivider", null, null)
                findViewById<View>(id)?.setBackgroundColor(Color.TRANSPARENT)
            }
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            it.attributes = layoutParams
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Content lays out behind the system bars, and rootView's fitsSystemWindows pads it
            // back inside.
            it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            it.setDimAmount(getDimAmount())
        }
        // Clearing first lets onCreate re-add the binding root even if it is already rootView's
        // child.
        rootView.removeAllViews()
        rootView.addView(mBinding.root)
        rootView.setGravity(getGravity())
        val layoutParams = mBinding.root.layoutParams
        if (layoutParams != null) {
            // Only negative sizes (MATCH_PARENT -1, WRAP_CONTENT -2) are overridden by the width
            // and height properties, and explicit sizes from the layout stay.
            if (layoutParams.width < 0) {
                mBinding.root.setWidth(width)
            }
            if (layoutParams.height < 0) {
                mBinding.root.setHeight(height)
            }
        }
        // A clickable content root consumes its own taps, so only taps on the empty root area
        // reach the dismiss handler.
        mBinding.root.isClickable = true
        mBinding.root.isFocusable = true

        initView(savedInstanceState)

        created = true
        updateViews()
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelable = flag
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        if (cancel && !canceledOnTouchOutside) {
            canceledOnTouchOutside = true
        }
        canceledOnTouchOutside = cancel
    }

    override fun show() {
        // After the first creation each show refreshes the views, and super.show runs only when
        // the dialog is not already showing.
        if (created) updateViews()
        if (!isShowing) {
            super.show()
        }
    }

    /**
     * 内容宽（默认填满父布局）
     */
    open val width: Int
        get() = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * 内容高（默认包裹内容）
     */
    open val height: Int
        get() = WindowManager.LayoutParams.WRAP_CONTENT


    /**
     * 内容重力
     */
    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    open fun getDimAmount(): Float {
        return 0.7f
    }

}
