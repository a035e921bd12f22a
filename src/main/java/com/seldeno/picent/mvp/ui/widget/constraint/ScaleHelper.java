/*
 * Makes every view it references "breathe" between 0.9 and 1.1 times its size, in step, and lets a
 * caller stop it. The animation starts on the first layout pass only, and the container from that
 * pass is kept for stop(). The flag set there stays true, so after stop() later layouts do not
 * restart the animation.
 */
package com.seldeno.picent.mvp.ui.widget.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ScaleHelper extends ConstraintHelper {

    /**
     * Turns true once the animation has been started, so later calls to updatePostLayout do not
     * start it again.
     */
    private boolean mFlag;
    /**
     * The container from the latest layout pass, needed by stop() to look up the referenced views.
     */
    private ConstraintLayout mContainer;

    public ScaleHelper(Context context) {
        super(context);
    }

    public ScaleHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the animation from each referenced view. Before any layout has happened there is no
     * container yet, and the call does nothing.
     */
    public void stop() {
        if (null == mContainer) {
            return;
        }
        View[] views = getViews(mContainer);

        for (View view : views) {
            view.clearAnimation();
        }
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        super.updatePostLayout(container);

        // The container is saved on every layout, even when no animation is started, so stop()
        // always uses the latest one.
        mContainer = container;
        if (!mFlag) {
            View[] views = getViews(container);
            // Each 600 ms cycle scales from 0.9 to 1.1 times around the centre, and REVERSE brings
            // it back in the next cycle. All views share this one instance, so they move together.
            ScaleAnimation translateAnimation = new ScaleAnimation(0.9f,1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            translateAnimation.setDuration(600);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setRepeatCount(Animation.INFINITE);

            for (View view : views) {
                view.startAnimation(translateAnimation);
            }
            mFlag = true;
        }



    }

    /**
     * The views this helper references, in order (ConstraintHelper of constraintlayout 1.1.3 has no
     * getViews of its own); an id not found in the container gives null.
     */
    protected View[] getViews(ConstraintLayout container) {
        int[] ids = getReferencedIds();
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = container.getViewById(ids[i]);
        }
        return views;
    }
}
