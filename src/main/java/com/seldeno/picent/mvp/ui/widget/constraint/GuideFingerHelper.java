/*
 * After layout, makes every view the helper references move up and down without end, as a
 * guide-finger hint. All views share one TranslateAnimation. It moves them up by the dp30
 * dimension over 800 ms and back down over the next 800 ms.
 */
package com.seldeno.picent.mvp.ui.widget.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;

public class GuideFingerHelper extends ConstraintHelper {
    public GuideFingerHelper(Context context) {
        super(context);
    }

    public GuideFingerHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideFingerHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        super.updatePostLayout(container);

        View[] views = getViews(container);

        // A negative Y delta moves the view up. The distance comes from resources, so it scales
        // with screen density.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -getResources().getDimension(R.dimen.dp30));
        translateAnimation.setDuration(800);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        // REVERSE makes the next cycle run back down, so a full up-and-down takes 1.6 s.
        translateAnimation.setRepeatMode(Animation.REVERSE);

        // One animation instance drives every referenced view, so they all move together.
        for (View view : views) {
            view.startAnimation(translateAnimation);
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
