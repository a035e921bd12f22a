/*
 * After layout, sets two fixed views in the container pulsing forever, each looked up by id, so no
 * referenced ids are needed. The button background fades and grows together in one animation set.
 * The native ad button gently grows and shrinks. Either view can be missing, and its animation is
 * then skipped.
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

public class FullscreenAd3ButtonHelper extends ConstraintHelper {


    public FullscreenAd3ButtonHelper(Context context) {
        super(context);
    }

    public FullscreenAd3ButtonHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenAd3ButtonHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        super.updatePostLayout(container);

        View bgFullscreenButtonBg = container.getViewById(R.id.bg_fullscreen_button_background);
        if (bgFullscreenButtonBg != null) {
            // Passing true makes both child animations share the set's interpolator, so the fade
            // and the growth stay in step.
            AnimationSet animationSet = new AnimationSet(true);
            // Over 800 ms the background goes from 0.8 to 0.1 opacity while growing from its own
            // size to 1.4 times, both centred. With RESTART it then jumps back to full size and
            // 0.8 opacity, which gives a ripple that repeats.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.1f);
            alphaAnimation.setDuration(800);
            alphaAnimation.setRepeatMode(Animation.RESTART);
            alphaAnimation.setRepeatCount(Animation.INFINITE);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(800);
            scaleAnimation.setRepeatMode(Animation.RESTART);
            scaleAnimation.setRepeatCount(Animation.INFINITE);

            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            bgFullscreenButtonBg.startAnimation(animationSet);
        }

        View tvNativeAdTab = container.findViewById(R.id.tv_native_ad_button);
        if (tvNativeAdTab != null) {

            // REVERSE makes each 400 ms cycle go out and the next come back. A full
            // grow-and-shrink from 1.0 to 1.2 times and back therefore takes 800 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);

            tvNativeAdTab.startAnimation(scaleAnimation);
        }

    }
}
