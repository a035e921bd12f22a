/*
 * Plays the frame animation held as this image's drawable while the view is shown and attached,
 * and stops it otherwise; attaching, detaching and visibility changes each go through animator,
 * which restarts or halts the drawable.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @Desc: 帧动画
 * 可见时播放 drawable 中的 AnimationDrawable，不可见或脱离窗口时停止
 */
public class AnimatorImageView extends AppCompatImageView {

    public AnimatorImageView(Context context) {
        super(context);
    }

    public AnimatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops the drawable first, so a start always replays from the first frame instead of leaving
     * a running animation where it is; a drawable that is not an AnimationDrawable fails the cast
     * and is only logged.
     */
    public void animator(boolean isStart) {
        try {
            AnimationDrawable anim = (AnimationDrawable) getDrawable();
            if (anim == null) {
                return;
            }
            anim.stop();
            if (isStart) {
                anim.start();
            }
        } catch (Exception e) {
            Log.e("AnimatorImageView", e.getMessage());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only when visible, so a view inflated as gone or invisible stays still until
        // setVisibility shows it.
        if (getVisibility() == View.VISIBLE) {
            animator(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator(false);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            animator(true);
        } else {
            animator(false);
        }
    }
}
