/*
 * A ConstraintLayout helper that, after each layout it takes part in, starts an endless pulse on
 * every view it references. Each view grows from zero size to 7.2 times its size around its own
 * centre. One cycle takes one second, and the animation then snaps back and repeats. Ids that name
 * no view in the container are skipped.
 */
package com.seldeno.picent.mvp.ui.widget.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 描述:  退出广告按钮样式
 */
public class ExitAdButtonHelper extends ConstraintHelper {

    public ExitAdButtonHelper(Context context) {
        super(context);
    }

    public ExitAdButtonHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExitAdButtonHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        super.updatePostLayout(container);

        View[] views = getViews(container);

        for (View view : views) {
            // A separate animation is built for each view, so every view runs its own instance.
            // Its start scale of 0 means each cycle begins with the view shrunk to nothing.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0 ,7.2f, 0, 7.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1000);
            // No repeat mode is set, so each cycle restarts from zero instead of reversing.
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            // getViews puts null where an id is not in the container, and those slots are passed
            // over.
            if (view != null) {
                view.startAnimation(scaleAnimation);
            }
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
