/*
 * Builds a button from an inflated layout holding a text view, an arrow icon and a loading icon,
 * styled from XML attributes read once in init. Clickability drives the icon: setClickable(true)
 * shows the arrow and, if the arrow animation is enabled, restarts its back-and-forth slide, while
 * false swaps in the loading icon and stops the slide. Errors in init are printed and reported
 * with a tag instead of thrown, so the child view fields can stay null, which is why the setters
 * check them.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;

public class UnlockButton extends ConstraintLayout {

    private CommonView mCommonView;
    private ImageView mIvArrow, mIvLoading;
    private String mText;
    /**
     * Read from ub_backgroundColor with the blue_24a0ff colour resource as fallback, and applied
     * to the text view, not to this layout.
     */
    @ColorInt private int mBackgroundColor;
    /**
     * 是否需要向右的箭头动画
     */
    private boolean mHasArrowAnim;

    /**
     * Each constructor calls init after super, so every creation path inflates the layout and
     * reads the attributes.
     */
    public UnlockButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UnlockButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UnlockButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    //向右的箭头动画，往返重复
    private void setArrowAnim() {
        // Slides 30 pixels right; INFINITE repeat with REVERSE mode makes it go out and back, 330
        // ms each way, until cleared.
        TranslateAnimation arrowAnim = new TranslateAnimation(0, 30, 0, 0);
        arrowAnim.setDuration(330);
        arrowAnim.setRepeatCount(Animation.INFINITE);
        arrowAnim.setRepeatMode(Animation.REVERSE);
        arrowAnim.setInterpolator(new AccelerateInterpolator());
        // mIvArrow is null if init failed before finding it.
        if (mIvArrow != null) mIvArrow.startAnimation(arrowAnim);
    }

    private void clearArrowAnim() {
        if (mIvArrow != null) mIvArrow.clearAnimation();
    }

    private void setIcon(boolean enable) {
        if (enable) {
            ViewKt.setVisible(mIvArrow);
            ViewKt.makeInvisible(mIvLoading);
            if (mHasArrowAnim) setArrowAnim();
        }
        else {
            ViewKt.makeInvisible(mIvArrow);
            ViewKt.setVisible(mIvLoading);
            if (mHasArrowAnim) clearArrowAnim();
        }
    }

    protected void init(Context context, @Nullable AttributeSet attrs, int defStyleAttributes) {

        try {
            // With a root and attachToRoot true, the inflated layout becomes a child of this view
            // and the returned view is this view, so findViewById below searches it.
            View unlockButton = LayoutInflater.from(context).inflate(R.layout.view_unlock_button, this, true);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnlockButton, defStyleAttributes, 0);
            // 按 R.styleable.UnlockButton 中的索引读取：0 背景色，1 箭头动画，2 文字
            mText = typedArray.getString(R.styleable.UnlockButton_ub_text);
            mBackgroundColor = typedArray.getColor(R.styleable.UnlockButton_ub_backgroundColor, ContextCompat.getColor(context, R.color.blue_24a0ff));
            // Defaults to true, so the arrow animates unless the attribute turns it off.
            mHasArrowAnim = typedArray.getBoolean(R.styleable.UnlockButton_ub_hasArrowAnim, true);
            // Safe to recycle here because every value has already been copied into fields.
            typedArray.recycle();

            mCommonView = unlockButton.findViewById(R.id.tv_unlock);
            mIvArrow = unlockButton.findViewById(R.id.iv_unlock_arrow);
            mIvLoading = unlockButton.findViewById(R.id.iv_unlock_loading);
            mCommonView.setText(mText);
            // Goes through the overridden setBackgroundColor, so the colour lands on the text
            // view.
            setBackgroundColor(mBackgroundColor);
            // Starts the slide directly rather than through setIcon, so both icons keep their
            // layout-defined visibility until setClickable is first called.
            if (mHasArrowAnim) setArrowAnim();
        } catch (Exception e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportErrorWithTag(context, "UnlockButton错误", e);
        }
    }

    public void setText(String text) {
        if (mCommonView != null) mCommonView.setText(text);
    }

    /**
     * Redirects the colour to the text view and leaves this layout's own background unchanged; it
     * does nothing before init has found the text view.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        if (mCommonView != null) mCommonView.setBackgroundColor(color);
    }

    /**
     * Only re-enables clicking; the switch back to the arrow comes from the overridden
     * setClickable.
     */
    public void release() {
        // 恢复点击事件，并将图标恢复原样
        setClickable(true);
    }

    /**
     * Every clickability change also switches the icon, so disabling shows the loading icon and
     * enabling shows the arrow.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        setIcon(clickable);
    }
}
