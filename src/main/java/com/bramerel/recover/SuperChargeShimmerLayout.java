/*
 * Draws a translucent circle over the layout's children that grows from the center to just past
 * half the larger side while fading, and repeats until stopped. startShimmer waits for a non-zero
 * width through a pre-draw listener, then resets the geometry and starts an AnimatorSet whose two
 * animators drive the radius and the paint alpha. dispatchDraw paints the circle after the
 * children while drawing is true. stopShimmer ends and drops the set and clears drawing, so the
 * next start builds a fresh animation from the current size.
 */
package com.bramerel.recover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * SuperChargeShimmerLayout is a ViewGroup that wraps the view to show shimmering effect
 * on it.
 * <p/>
 */
public class SuperChargeShimmerLayout extends RelativeLayout {

    private final int defaultDuration = 1000;
    private Context context;
    private int shimmerColor;
    private int shimmerDuration;
    private Paint shimmerPaint;

    /**
     * Keeps a second startShimmer call from starting another animation; stopShimmer clears it.
     */
    private boolean running;

    private int radius = 0;
    /**
     * dispatchDraw paints the circle only while this is true.
     */
    private boolean drawing = false;
    private int centerX;
    private int centerY;
    private int measuredWidth;
    private int measuredHeight;

    private int maxRadius;
    private int radiusStep;
    /**
     * Milliseconds to wait after stopping before redrawing without the circle.
     */
    private int postInvalidateDelay = 50;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private AnimatorSet shimmerAnimation;

    public SuperChargeShimmerLayout(Context context) {
        this(context, null);
    }

    public SuperChargeShimmerLayout(Context context, AttributeSet attrSet) {
        this(context, attrSet, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SuperChargeShimmerLayout(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        this.context = context;
        readAttributes(attrSet);
        initPaint();
    }

    private void initPaint() {
        // setColor also sets the paint's alpha from the color, so setAlpha has to come after it;
        // the value 128 holds until the alpha animator updates the paint.
        shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        setWillNotDraw(false);
        shimmerPaint.setColor(shimmerColor);
        shimmerPaint.setAlpha(128);
    }

    private void readAttributes(AttributeSet attrSet) {
        // Falls back to white and defaultDuration (1000 ms) when the attributes are absent; the
        // TypedArray is recycled in finally even if a read throws.
        TypedArray attributesArray = context.getTheme().obtainStyledAttributes(attrSet, R.styleable.SuperChargeShimmerLayout, 0, 0);

        try {
            shimmerColor = attributesArray.getColor(R.styleable.SuperChargeShimmerLayout_sc_shimmer_color, Color.WHITE);
            shimmerDuration = attributesArray.getInteger(R.styleable.SuperChargeShimmerLayout_sc_shimmer_animation_duration, defaultDuration);
        } finally {
            attributesArray.recycle();
        }
    }

    private void resetShimmerState() {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // For example, a 400x200 view gives maxRadius 220 and radiusStep 11.
        maxRadius = (Math.max(measuredWidth, measuredHeight) / 2) + 20;
        radius = 0;
        drawing = true;
        radiusStep = maxRadius / 20;
    }

    private AnimatorSet getShimmerAnimation() {
        // The set is cached while running. stopShimmer nulls it, so each start rebuilds it with
        // radius 0 from resetShimmerState, the current maxRadius and the current shimmerDuration.
        if (shimmerAnimation != null) {
            return shimmerAnimation;
        }

        // Setup Ripple animation.
        ValueAnimator animator = ValueAnimator.ofInt(radius, maxRadius);
        animator.setDuration(shimmerDuration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame stores the new radius and invalidates, so dispatchDraw repaints the
                // circle at that size.
                radius = (Integer) animator.getAnimatedValue();
                invalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each cycle restarts with the circle at radius 0.
                radius = 0;
                drawing = true;
            }
        });

        // Setup Color animation.
        ValueAnimator colorAnimator = ValueAnimator.ofInt(76, 30);
        colorAnimator.setDuration(shimmerDuration);
        colorAnimator.setRepeatMode(ValueAnimator.RESTART);
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.setInterpolator(new LinearInterpolator());


        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                shimmerPaint.setAlpha((Integer) animator.getAnimatedValue());
            }
        });

        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                shimmerPaint.setAlpha(76);
            }
        });

        shimmerAnimation = new AnimatorSet();
        shimmerAnimation.playTogether(animator, colorAnimator);
        shimmerAnimation.setDuration(shimmerDuration);

        return shimmerAnimation;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the circle lies on top of them.
        super.dispatchDraw(canvas);

        if (!drawing) {
            return;
        }

        canvas.save();
        canvas.drawCircle(centerX, centerY, radius, shimmerPaint);
        canvas.restore();
    }

    /**
     * Starts playing shimmer layour shimmer effect.
     *
     *
     */
    public void startShimmer() {
        if (running) {
            return;
        }

        int width = getWidth();
        // A width of 0 means the view has not been laid out yet. The listener removes itself
        // before retrying so that it fires only once, and returning true lets that frame draw.
        if (width == 0) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    final ViewTreeObserver observer = getViewTreeObserver();
                    observer.removeOnPreDrawListener(this);
                    startShimmer();
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }
        resetShimmerState();
        getShimmerAnimation().start();

        running = true;
    }

    /**
     * Stops shimmer animation.
     */
    public void stopShimmer() {
        // Removes a pre-draw listener that may still be pending, so a stopped layout does not
        // start on its next frame.
        if (preDrawListener != null) {
            final ViewTreeObserver observer = getViewTreeObserver();
            observer.removeOnPreDrawListener(preDrawListener);
        }
        if (shimmerAnimation != null) {
            shimmerAnimation.end();
            shimmerAnimation.removeAllListeners();
            shimmerAnimation.cancel();
        }

        shimmerAnimation = null;
        drawing = false;
        // Schedules a redraw after the delay so that the last circle disappears once drawing is
        // false.
        postInvalidateDelayed(postInvalidateDelay);
        running = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Updates the color of the ripple.
     *
     * @param color
     */
    public void setRippleColor(int color) {
        // setColor also replaces the alpha until the next animation frame sets it again.
        shimmerPaint.setColor(color);
    }

    /**
     * Updates the Shimmer animation duration.
     *
     * @param duration
     */
    public void setShimmerAnimationDuration(int duration) {
        // Takes effect only when the animation is next built, which happens after stopShimmer.
        shimmerDuration = duration;
    }
}
