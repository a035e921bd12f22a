/*
 * Draws an expanding, fading circle on top of a RelativeLayout's children. startShimmer waits for
 * the first pre-draw if the view has no width yet. It then sizes the circle from the view and runs
 * two looping 900 ms animators together: one grows the radius from 0 to maxRadius and invalidates,
 * and the other lowers paint alpha from 128 to 30. dispatchDraw paints the circle at the centre
 * while drawing is true. stopShimmer ends and discards the animator set, clears drawing and
 * schedules a redraw so the circle disappears.
 */
package com.bramerel.recover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class ShimmerLayout extends RelativeLayout {
    private int step;
    private int measuredHeight;
    private int measuredWidth;
    private int centerX;
    private int centerY;
    private boolean animating;
    private int radius = 0;
    private boolean drawing = false;
    private Paint paint;
    /**
     * Delay in milliseconds before the redraw that removes the circle after stopShimmer.
     */
    private int invalidateDelay = 50;
    private AnimatorSet shimmerAnimator;
    /**
     * Largest radius the circle reaches, set by prepareShimmer.
     */
    private int maxRadius;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public ShimmerLayout(Context context) {
        super(context);
        this.initPaint();
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    @TargetApi(11)
    public ShimmerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaint();
    }

    private void initPaint() {
        // Alpha 128 is about half opacity and is the fade's starting value.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.setWillNotDraw(false);
        this.paint.setColor(Color.WHITE);
        this.paint.setAlpha(128);
    }

    private void prepareShimmer() {
        this.centerX = this.getWidth() / 2;
        this.centerY = this.getHeight() / 2;
        this.measuredWidth = this.getMeasuredWidth();
        this.measuredHeight = this.getMeasuredHeight();
        // Example: a 300 by 200 view gives maxRadius 300 / 2 + 20 = 170, so the circle ends 20 px
        // beyond half the larger side. Integer division then gives a step of 170 / 20 = 8.
        this.maxRadius = Math.max(this.measuredWidth, this.measuredHeight) / 2 + 20;
        radius = 0;
        drawing = true;
        step = maxRadius / 20;
    }

    private AnimatorSet getShimmerAnimation() {
        // The set is built once and reused until stopShimmer clears it. Its end value is the
        // maxRadius at build time, so a size change only takes effect after a stop and a new
        // start.
        if (shimmerAnimator != null) {
            return shimmerAnimator;
        }

        // radius is 0 at this point because prepareShimmer has just reset it.
        ValueAnimator vaRadius = ValueAnimator.ofInt(radius, maxRadius);
        vaRadius.setDuration(900);
        vaRadius.setRepeatMode(ValueAnimator.RESTART);

        vaRadius.setRepeatCount(ValueAnimator.INFINITE);
        vaRadius.setInterpolator(new LinearInterpolator());
        vaRadius.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(
                    ValueAnimator valueAnimator) {
                radius = (Integer) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        // On each repeat the radius restarts at 0 and drawing is switched back on.
        vaRadius.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                radius = 0;
                drawing = true;
            }
        });

        // Alpha falls from 128 to 30 over the same 900 ms, so the circle fades as it grows.
        // Halfway through, alpha is about 79 and the radius is about half of maxRadius.
        ValueAnimator vaAlpha = ValueAnimator.ofInt(128, 30);
        vaAlpha.setDuration(900);
        vaAlpha.setRepeatMode(ValueAnimator.RESTART);

        vaAlpha.setRepeatCount(ValueAnimator.INFINITE);
        vaAlpha.setInterpolator(new LinearInterpolator());
        vaAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(
                    ValueAnimator valueAnimator) {
                paint.setAlpha((Integer) valueAnimator
                        .getAnimatedValue());
            }
        });

        vaAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each loop starts again at alpha 128.
                paint.setAlpha(128);
            }
        });

        shimmerAnimator = new AnimatorSet();
        shimmerAnimator.playTogether(vaRadius, vaAlpha);
        shimmerAnimator.setDuration(900);

        return shimmerAnimator;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the circle lies over them.
        super.dispatchDraw(canvas);
        // After stopShimmer clears drawing, the circle is skipped.
        if (!drawing) {
            return;
        }
        canvas.save();
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.restore();
    }

    /**
     * Starts shimmer animation
     */
    public void startShimmer() {
        // Calls while the animation is running do nothing.
        if (animating) {
            return;
        }

        // A width of 0 means layout has not happened yet, and sizing now would give a zero circle.
        // The listener removes itself and retries on the first pre-draw.
        if (getWidth() == 0) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startShimmer();
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }

        prepareShimmer();
        getShimmerAnimation().start();
        animating = true;
    }

    /**
     * Stops shimmer animation
     */
    public void stopShimmer() {
        // Removes a pending pre-draw retry, so a stop before first layout keeps the delayed start
        // from running.
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        if (shimmerAnimator != null) {
            // The set is ended, cleared of listeners and cancelled, then dropped, so the next
            // start builds new animators from the current size.
            shimmerAnimator.end();
            shimmerAnimator.removeAllListeners();
            shimmerAnimator.cancel();
        }
        shimmerAnimator = null;
        drawing = false;
        // The delayed redraw clears the last circle now that drawing is false.
        postInvalidateDelayed(invalidateDelay);
        animating = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setRippleColor(int rippleColor) {
        // Paint.setColor also replaces alpha with the colour's own alpha, until the alpha animator
        // next updates it.
        paint.setColor(rippleColor);
    }
}
