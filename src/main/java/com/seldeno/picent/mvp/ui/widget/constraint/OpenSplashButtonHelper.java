/*
 * After layout, makes the native ad button in the container pulse without end, looked up by its
 * fixed id. It scales between 0.8 and 1.1 times its size around its centre. The animation is
 * skipped if the container has no such view.
 */
package com.seldeno.picent.mvp.ui.widget.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;

/**
 * 描述:  开屏广告按钮样式
 */
public class OpenSplashButtonHelper extends ConstraintHelper {

    public OpenSplashButtonHelper(Context context) {
        super(context);
    }

    public OpenSplashButtonHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenSplashButtonHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        super.updatePostLayout(container);

        View tvNativeAdTab = container.getViewById(R.id.tv_native_ad_button);
        if (tvNativeAdTab != null) {
            // Each 500 ms cycle goes from 0.8 to 1.1 times, and REVERSE makes the next one come
            // back. A full breath therefore takes one second.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f,1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);

            tvNativeAdTab.startAnimation(scaleAnimation);
        }

    }
}
