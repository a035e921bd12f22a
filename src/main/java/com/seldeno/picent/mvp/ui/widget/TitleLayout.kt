/*
 * Builds a reusable title bar. The constructor reads XML attributes, inflates one of two layouts
 * chosen by tl_type, looks up the child views and fills in the title, right text and left icon.
 * Chainable setters then change those children's text, icons, visibility and click listeners after
 * construction. Only layout type 2 provides a subtitle view, so subtitle setters leave a type 1
 * bar unchanged.
 */
package com.seldeno.picent.mvp.ui.widget

import android.content.Context
import androidx.annotation.DrawableRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldeno.picent.R

class TitleLayout : ConstraintLayout {
    /**
     * 左侧图标
     */
    @DrawableRes
    private var leftIconResId: Int? = 0

    private var ivLeft: ImageView? = null

    private var tvTitle: TextView? = null

    private var tvSubtitle: TextView? = null

    private var tvRight: TextView? = null

    private var btnLeft: FrameLayout? = null

    private var btnRight: FrameLayout? = null

    private var ivRight: ImageView? = null

    /**
     * Root of the inflated title layout. It stays null when tl_type is neither 1 nor 2.
     */
    private var view: View? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.initAttrs(context, attrs, defStyleAttr)
        // initAttrs has already shown the XML icon and keeps its id, so a later setLeft(null)
        // keeps that icon.
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout, defStyleAttr, 0)

        // Layout type 1 is used when tl_type is not set in XML.
        val type = ta.getInt(R.styleable.TitleLayout_tl_type, 1)
        val titleText = ta.getString(R.styleable.TitleLayout_tl_titleText)
        val rightText = ta.getString(R.styleable.TitleLayout_tl_rightText)
        this.leftIconResId = ta.getResourceId(R.styleable.TitleLayout_tl_leftIcon, 0)

        // Every attribute is read before recycle, because the TypedArray must not be used after it
        // is recycled.
        ta.recycle()

        when (type) {
            // Inflated with attachToRoot false, so the view is attached only once, by the addView
            // call below.
            1 -> view = LayoutInflater.from(context).inflate(R.layout.layout_title1, this, false)
            2 -> {
                view = LayoutInflater.from(context).inflate(R.layout.layout_title2, this, false)
                tvSubtitle = view?.findViewById(R.id.tv_title_subtitle)
            }
        }

        // Both layouts are searched for the same ids. An id a layout lacks leaves its field null,
        // and every later use goes through a safe call.
        ivLeft = view?.findViewById(R.id.iv_title_left)
        btnLeft = view?.findViewById(R.id.btn_title_left)
        tvTitle = view?.findViewById(R.id.tv_title_title)
        tvRight = view?.findViewById(R.id.tv_title_right)
        ivRight = view?.findViewById(R.id.iv_title_right)
        btnRight = view?.findViewById(R.id.btn_title_right)

        tvTitle?.text = titleText
        tvRight?.text = rightText
        // Without tl_leftIcon this passes resource 0, which leaves the image empty.
        ivLeft?.setImageResource(leftIconResId!!)

        addView(view)
    }

    fun getTvRight() = tvRight

    /**
     * 设置图标
     */
    fun setLeft(@DrawableRes iconResId: Int?, listener: OnLeftClickListener? = null): TitleLayout {
        // A null icon restores the XML icon, or hides the left button if there was none, and
        // attaches no listener. A non-null icon shows the button with that icon and attaches the
        // listener.
        if (iconResId == null) {
            if (leftIconResId == 0 || leftIconResId == null) {
                btnLeft?.visibility = GONE
            } else ivLeft?.setImageResource(leftIconResId!!)
        } else {
            btnLeft?.visibility = VISIBLE
            ivLeft?.setImageResource(iconResId)
            btnLeft?.setOnClickListener {
                listener?.onClick(btnLeft)
            }
        }

        return this
    }

    fun setDisableTouch(): TitleLayout {
        // Each listener returns false, so touches are not consumed and normal click handling still
        // runs.
        tvTitle?.setOnTouchListener { v, event -> false }
        tvSubtitle?.setOnTouchListener { v, event -> false }
        btnLeft?.setOnTouchListener { v, event -> false }
        tvRight?.setOnTouchListener { v, event -> false }
        return this
    }


    /**
     * Non-blank text shows tvRight and hides btnRight, but a nonzero icon then overrides it. For
     * example, setRight("Save", icon) shows only the icon button, while blank text with icon 0
     * hides both.
     */
    fun setRight(text: String? = "", @DrawableRes iconResId: Int? = 0, listener: OnRightClickListener? = null): TitleLayout {
        if (text.isNullOrBlank()) {
            tvRight?.visibility = View.GONE
        } else {
            tvRight?.visibility = View.VISIBLE
            btnRight?.visibility = View.GONE
            tvRight?.text = text
        }

        if (iconResId != null && iconResId != 0) {
            btnRight?.visibility = VISIBLE
            tvRight?.visibility = GONE
            ivRight?.setImageResource(iconResId)
        } else {
            btnRight?.visibility = GONE
        }

        // The same listener goes on both the text and the icon button, so whichever one is visible
        // reports the click.
        btnRight?.setOnClickListener {
            listener?.onClick(it)
        }

        tvRight?.setOnClickListener {
            listener?.onClick(it)
        }

        return this
    }

    fun setTitle(title: String?) : TitleLayout{
        tvTitle?.text = title
        return this
    }

    /**
     * A call that passes only a title resolves to the overload above, so this one runs only when a
     * listener argument is given explicitly.
     */
    fun setTitle(title: String?, listener: OnRightClickListener? = null): TitleLayout {
        tvTitle?.text = title
        tvTitle?.setOnClickListener {
            listener?.onClick(it)
        }
        return this
    }

    fun setSubtitle(subtitle: String) : TitleLayout {
        tvSubtitle?.text = subtitle
        return this
    }

    fun setSubtitle(subtitle: String, listener: OnRightClickListener? = null): TitleLayout {
        // With layout type 1 tvSubtitle is null, so neither the text nor the listener is applied.
        if (tvSubtitle != null) {
            tvSubtitle?.text = subtitle
            tvSubtitle?.setOnClickListener {
                listener?.onClick(it)
            }
        }
        return this
    }

    /**
     * The right, title and subtitle callbacks receive the clicked view. The left callback receives
     * btnLeft.
     */
    interface OnRightClickListener {
        fun onClick(view: View?)
    }

    interface OnLeftClickListener {
        fun onClick(view: View?)
    }
}
