package com.seldeno.picent.mvp.ui.widget.interpolator;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.seldeno.picent.mvp.model.entity.CutoutAnimationEntity;

/**
 * The animations a cut-out figure can play over its background.
 */
public class AnimationManager {

    private static final int TOTAL_DURATION = 3000;
    private static final int FRAME_COUNT = 30;

    /**
     * The default: the figure gently "breathes", growing 5 % from its feet and back, once over the
     * total duration (3 s, exported as 30 frames), repeating.
     */
    public static CutoutAnimationEntity getDefaultAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(TOTAL_DURATION / 2);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return new CutoutAnimationEntity("呼吸", animation, FRAME_COUNT, TOTAL_DURATION, 0);
    }
}
