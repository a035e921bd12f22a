/*
 * After layout, animates two fixed parts of a splash ad button, found by id in the container. The
 * background fades out completely while growing to 1.3 times its size, then restarts, every 800
 * ms. The arrow view is handed to ViewKt.startTranslateAnimation with the values shown. Each view
 * is animated only if the container holds it.
 */
package com.seldeno.picent.mvp.ui.widget.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;

public class FullscreenSplashButtonHelper extends ConstraintHelper{

    public FullscreenSplashButtonHelper(Context context) {
        super(context);
    }

    public FullscreenSplashButtonHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenSplashButtonHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        super.updatePostLayout(container);

        View ivSSAdButtonBg = container.getViewById(R.id.iv_ss_ad_button_bg);
        if (ivSSAdButtonBg != null) {
            // Passing true makes the fade and the growth share one interpolator, so they run in
            // step.
            AnimationSet animationSet = new AnimationSet(true);
            // Each 800 ms cycle goes from fully opaque and normal size to invisible at 1.3 times,
            // then jumps back.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(800);
            alphaAnimation.setRepeatMode(Animation.RESTART);
            alphaAnimation.setRepeatCount(Animation.INFINITE);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(800);
            scaleAnimation.setRepeatMode(Animation.RESTART);
            scaleAnimation.setRepeatCount(Animation.INFINITE);

            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            ivSSAdButtonBg.startAnimation(animationSet);
        }

        View ivSsAdArrow = container.findViewById(R.id.iv_ss_ad_button_arrow);
        if (ivSsAdArrow != null) {
            ViewKt.startTranslateAnimation(ivSsAdArrow, 0F, 0F, 20F,
                    -20F , 500L);
        }
    }
}
