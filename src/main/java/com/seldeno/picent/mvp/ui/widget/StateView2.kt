/*
 * Shows one full-area status panel (loading, error, empty, missing permission, empty album, no
 * similar photos, no saved templates) over a screen and hides itself once data is ready. At
 * construction it reads an optional start state from XML, inflates the panel layout, fills it for
 * that state and only then attaches it. Each later call to setStateType rewrites the image, texts
 * and button of the same inflated panel. Button taps go to one registered listener, which receives
 * the constant of the state whose button was pressed.
 */
package com.seldeno.picent.mvp.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldeno.picent.R
import com.seldeno.picent.app.utils.ActivityUtils
import com.seldeno.picent.app.view.dpIntToPx
import com.seldeno.picent.app.view.makeGone
import com.seldeno.picent.app.view.makeInvisible
import com.seldeno.picent.app.view.setHighlightText
import com.seldeno.picent.app.view.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import lib.log.core.Logger

/**
 * Custom view whose states are the integer constants below; the sv2_state XML attribute and
 * setStateType both use them, so each constant must stay unique.
 */
@Deprecated(message = "请使用StateView")
class StateView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated panel whose children every state branch looks up by id; it is assigned in initAttrs
     * during construction, before any setStateType call can read it.
     */
    private lateinit var mView: View
    /**
     * Read only when a button is tapped, so it may be registered before or after the state is set;
     * if it is null, taps are only reported to analytics.
     */
    private var mOnViewClickListener: OnViewClickListener? = null

    companion object {
        /**
         * 加载中
         */
        const val STATE_LOADING: Int = 1

        /**
         * 加载失败，可重试
         */
        const val STATE_ERROR: Int = 2

        /**
         * 空数据
         */
        const val STATE_EMPTY: Int = 3

        /**
         * 无权限
         */
        const val STATE_NO_PERMISSIONS: Int = 4

        /**
         * 空目录
         */
        const val STATE_FOLDER_EMPTY: Int = 5

        /**
         * 没有相似图片
         */
        const val STATE_SIMILAR_PHOTOS_EMPTY: Int = 11

        /**
         * 模板收藏页空页
         */
        const val STATE_NO_TEMPLATE: Int = 12

        /**
         * 加载完成，数据正常
         */
        const val STATE_OK: Int = 100
    }

    /**
     * Receives STATE_ERROR, STATE_NO_PERMISSIONS, STATE_FOLDER_EMPTY or STATE_NO_TEMPLATE, the
     * only states that attach a button handler.
     */
    interface OnViewClickListener {
        fun onClick(type: Int)
    }

    /**
     * Declared above the init block so its false initializer runs first; placed below it, the
     * initializer would reset the value that initAttrs sets.
     */
    private var isFlow = false

    init {
        initAttrs(context, attrs, defStyleAttr)
    }
    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.StateView2, defStyleAttr, 0
        )

        // Defaults to -1 when the attribute is absent; -1 matches no branch in setStateType, so
        // the panel keeps its inflated layout and this view stays visible.
        val iState = typedArray.getInt(R.styleable.StateView2_sv2_state, -1)
        // The match ignores case, so an application id containing the given package string in any
        // letter case selects the alternate template-empty text.
        if(ActivityUtils.getApplicationId(context).contains("com.xh.picent",true))
            isFlow = true
        // Inflated with attachToRoot false so the panel can be filled by setStateType before
        // addView attaches it.
        mView =
            LayoutInflater.from(context).inflate(R.layout.layout_state, this, false)
        setStateType(iState)
        typedArray.recycle()
        addView(mView)

    }

    /**
     * Keeps a single listener; a second call replaces the first.
     */
    fun setOnButtonClickListener(onClickListener: OnViewClickListener) {
        this.mOnViewClickListener = onClickListener
    }

    /**
     * JvmOverloads gives Java callers a one-argument form that uses the default error text.
     */
    @JvmOverloads
    @SuppressLint("SetTextI18n")
    fun setStateType(stateType: Int, errorText: String = "加载失败，请重试") {
        // Every state except STATE_OK needs the context for dp conversion and Glide, so the call
        // logs and returns without changing anything.
        if (stateType != STATE_OK && context == null) {
            Logger.error("[StateView2:62-setStateType]:[错误]---> context = null")
            return
        }
        // Stops before Glide.with is handed an Activity that has already been destroyed; the panel
        // keeps whatever it showed last.
        if (context is Activity && (context as Activity).isDestroyed || context is Activity && (context as Activity).isDestroyed) {
            Logger.error("[StateView2:66-setStateType]:[错误]---> activity.isDestroyed")
            return
        }
        // Shared options for this call only; each branch sets its own decode size on it before
        // loading.
        val options = RequestOptions()
        when (stateType) {
            STATE_LOADING -> {
                // Each visible state first shows this view again, because STATE_OK may have left
                // it invisible.
                this.setVisible()
                //修改默认显示图
                options.placeholder(R.mipmap.state_ic_load)
                //控制图片的显示大小
                options.override(context.dpIntToPx(160), context.dpIntToPx(93))
                val gifDrawableGlideBuilder: RequestBuilder<Drawable> =
                    Glide.with(context).load(R.mipmap.state_gif_load).apply(options)
                gifDrawableGlideBuilder.into(mView.findViewById<ImageView>(R.id.iv_state_img))
                (mView.findViewById<View>(R.id.tv_state_text) as TextView)
                    .setText("正在努力加载，请稍等...")

                // These lookups are null-checked and hidden with makeInvisible, so the views keep
                // their layout space and the centered image and text do not move.
                val tv: TextView? = mView.findViewById(R.id.tv_state_text2)
                if (tv !=null) tv.makeInvisible()
                val btn: TextView? = mView.findViewById(R.id.btn_state_button)
                if (btn !=null) btn.makeInvisible()
            }

            STATE_ERROR -> {
                this.setVisible()
                //控制图片的显示大小
                options.override(context.dpIntToPx(140), context.dpIntToPx(140))
                val gifDrawableGlideBuilder: RequestBuilder<Drawable> =
                    Glide.with(context).load(R.mipmap.state_ic_load_failed).apply(options)
                gifDrawableGlideBuilder.into(mView.findViewById<View>(R.id.iv_state_img) as ImageView)
                (mView.findViewById<View>(R.id.tv_state_text) as TextView?)?.text = errorText

                (mView.findViewById<View>(R.id.tv_state_text2) as TextView?)?.makeInvisible()

                // Made visible explicitly because an earlier state may have hidden the button.
                mView.findViewById<View>(R.id.btn_state_button).setVisible()
                (mView.findViewById<View>(R.id.btn_state_button) as TextView).text = "重新加载"
                (mView.findViewById<View>(R.id.btn_state_button) as TextView).setOnClickListener {
                    // The handler is replaced on every state change, so a tap reports the state
                    // that was set most recently.
                    mOnViewClickListener?.onClick(
                        STATE_ERROR
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            STATE_EMPTY -> {
                this.setVisible()
                //控制图片的显示大小
                options.override(context.dpIntToPx(160), context.dpIntToPx(160))
                val gifDrawableGlideBuilder: RequestBuilder<Drawable> =
                    Glide.with(context).load(R.mipmap.state_ic_no_data).apply(options)
                gifDrawableGlideBuilder.into(mView.findViewById<View>(R.id.iv_state_img) as ImageView)
                (mView.findViewById<View>(R.id.tv_state_text) as TextView?)?.text = "当前还没有文件哦~"
                (mView.findViewById<View>(R.id.tv_state_text2) as TextView?)?.makeInvisible()
                (mView.findViewById<View>(R.id.btn_state_button) as TextView?)?.makeInvisible()
            }

            STATE_NO_PERMISSIONS -> {
                this.setVisible()
                //控制图片的显示大小
                options.override(context.dpIntToPx(140), context.dpIntToPx(140))
                val gifDrawableGlideBuilder: RequestBuilder<Drawable> =
                    Glide.with(context).load(R.mipmap.permission_ic_sd).apply(options)
                gifDrawableGlideBuilder.into(mView.findViewById<View>(R.id.iv_state_img) as ImageView)
                // The app name from resources starts the permission message, which contains a line
                // break.
                val info:String = (resources.getString(R.string.app_name) + "需要获取SD卡存储权限，\n用于正常显示相册内容 ").trimIndent()
                // The full message and the phrase to highlight are both passed, so the phrase must
                // appear exactly in the message.
                setHighlightText(mView.findViewById<View>(R.id.tv_state_text) as TextView?, info, "SD卡存储权限", null)

                (mView.findViewById<View>(R.id.tv_state_text2) as TextView?)?.makeInvisible()

                mView.findViewById<View>(R.id.btn_state_button).setVisible()
                (mView.findViewById<View>(R.id.btn_state_button) as TextView).text = "开启"
                (mView.findViewById<View>(R.id.btn_state_button) as TextView).setOnClickListener {
                    mOnViewClickListener?.onClick(
                        STATE_NO_PERMISSIONS
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            STATE_FOLDER_EMPTY -> {
                this.setVisible()
                //控制图片的显示大小
                options.override(context.dpIntToPx(158), context.dpIntToPx(158))
                val gifDrawableGlideBuilder: RequestBuilder<Drawable> =
                    Glide.with(context).load(R.mipmap.state_ic_no_data).apply(options)
                gifDrawableGlideBuilder.into(mView.findViewById<View>(R.id.iv_state_img) as ImageView)
                (mView.findViewById<View>(R.id.tv_state_text) as TextView?)?.text = "您的相册中没有文件"
                (mView.findViewById<View>(R.id.tv_state_text2) as TextView?)?.setVisible()
                (mView.findViewById<View>(R.id.tv_state_text2) as TextView?)?.text = "您可以将照片/视频导入此相册中"
                mView.findViewById<View>(R.id.btn_state_button).setVisible()
                (mView.findViewById<View>(R.id.btn_state_button) as TextView).text = "去添加"
                (mView.findViewById<View>(R.id.btn_state_button) as TextView).setOnClickListener {
                    mOnViewClickListener?.onClick(
                        STATE_FOLDER_EMPTY
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            STATE_SIMILAR_PHOTOS_EMPTY -> {
                this.setVisible()
                //控制图片的显示大小
                options.override(context.dpIntToPx(158), context.dpIntToPx(158))
                val gifDrawableGlideBuilder: RequestBuilder<Drawable> =
                    Glide.with(context).load(R.mipmap.state_img_similar_empty).apply(options)
                gifDrawableGlideBuilder.into(mView.findViewById<View>(R.id.iv_state_img) as ImageView)
                (mView.findViewById<View>(R.id.tv_state_text) as TextView?)?.text = "相册中没有相似图片"
                (mView.findViewById<View>(R.id.tv_state_text2) as TextView?)?.makeInvisible()
                (mView.findViewById<View>(R.id.btn_state_button) as TextView).makeGone()
            }

            STATE_NO_TEMPLATE -> {
                this.setVisible()
                //控制图片的显示大小
                options.override(context.dpIntToPx(140), context.dpIntToPx(140))
                val gifDrawableGlideBuilder: RequestBuilder<Drawable> =
                    Glide.with(context).load(R.mipmap.ic_collect_no_template).apply(options)
                gifDrawableGlideBuilder.into(mView.findViewById<View>(R.id.iv_state_img) as ImageView)
                // The alternate text keeps the Spanned result, so the phrase stays colored and the
                // br tag becomes a line break.
                if(isFlow) {
                    val textView = mView.findViewById<View>(R.id.tv_state_text) as TextView?
                    textView?.text = Html.fromHtml(
                        "在模板详情页<font color='#9C80EA'>点击收藏</font><br/>即可将喜欢的模板添加到这里哦"
                    )
                }
                else{
                    // Here toString drops the color span, so the phrase shows in the default text
                    // color and the line break is added as plain text.
                    val textView = mView.findViewById<View>(R.id.tv_state_text) as TextView?
                    textView?.text = Html.fromHtml(
                        "在模板详情页<font color='#24A0FF'>点击收藏</font>"
                    ).toString() +
                            "\n即可将喜欢的模板添加到这里哦"
                }
                // The button label and handler are the same whichever text branch ran above.
                mView.findViewById<View>(R.id.btn_state_button).setVisible()
                (mView.findViewById<View>(R.id.btn_state_button) as TextView).text = "去收藏"
                (mView.findViewById<View>(R.id.btn_state_button) as TextView).setOnClickListener {
                    mOnViewClickListener?.onClick(
                        STATE_NO_TEMPLATE
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            // Uses makeInvisible, not gone, so this view still takes its layout space while the
            // data underneath is shown.
            STATE_OK -> {
                this.makeInvisible()
            }
        }
    }

}
