/*
 * Keeps the full junkSize and the shownSize that is printed; setJunkSize sets both. A linear
 * 0-to-1 animator lowers shownSize to zero while turning a quarter arc four times round the ring.
 * Size, trophy text, type and listener are set before startAnimation, and init() restores the full
 * size without starting anything. On a normal end, finished is set and onDraw switches to the ring
 * and trophy text alone. A cancel skips that step, whether it comes from cancelAnimation, a new
 * start or detaching.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The cleaning animation: a spinning arc around the junk size, which counts down to zero over
 * the animation; then the trophy line ("已为您清理…") shows and the listener hears onFinish.
 */
public class CleanView extends View {

    public interface OnCleanAnimationListener {
        void onFinish();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int cleanType;
    private long junkSize;
    /**
     * The size printed in the centre: equal to junkSize at rest, falling to 0 while the animation
     * runs.
     */
    private long shownSize;
    private float sweepStart;
    private String trophyContent;
    /**
     * Once true, onDraw shows only the ring and trophy text; only init() sets it back to false.
     */
    private boolean finished;
    private ValueAnimator animator;
    private OnCleanAnimationListener listener;

    public CleanView(Context context) {
        this(context, null);
    }

    public CleanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
        subPaint.setColor(Color.WHITE);
        subPaint.setTextAlign(Paint.Align.CENTER);
        subPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * 0 is the picture cache clean; the type only labels the animation.
     */
    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    /**
     * Back to the starting state before an animation.
     */
    public void init() {
        cancelAnimation();
        finished = false;
        sweepStart = 0;
        // Restores the count-down's starting number without touching junkSize.
        shownSize = junkSize;
        invalidate();
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
        this.shownSize = junkSize;
        invalidate();
    }

    public void setTrophyContent(String trophyContent) {
        this.trophyContent = trophyContent;
    }

    public void setOnCleanAnimationListener(OnCleanAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the count-down for duration ms after startDelay ms.
     */
    public void startAnimation(long duration, long startDelay) {
        // Cancelling any previous animator first means its listener records the cancel and does
        // not report onFinish.
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Linear count-down: with junkSize 10,000,000 bytes, fraction 0.25 shows 7,500,000
                // and fraction 1 shows 0.
                shownSize = (long) (junkSize * (1 - fraction));
                // Four full turns over the run; at fraction 0.5 the arc has moved 720 degrees.
                sweepStart = fraction * 360 * 4;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel too, so this per-animator flag
            // tells a cancelled run from one that finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                finished = true;
                shownSize = 0;
                invalidate();
                if (listener != null) listener.onFinish();
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            // Dropping the reference means a later start builds a fresh animator instead of
            // reusing the cancelled one.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves two stroke widths of margin: a 300 px square with a 4 dp stroke at density 2 (8
        // px) gives radius 150 - 16 = 134.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth() * 2;
        // A view too small for that margin draws nothing rather than an inverted oval.
        if (radius <= 0) return;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, ringPaint);
        if (finished) {
            // Without trophy text, the finished view is just the ring.
            if (trophyContent != null) canvas.drawText(trophyContent, cx, cy, subPaint);
            return;
        }
        // A fixed 90-degree arc whose start follows sweepStart; the -90 offset begins it at the
        // top.
        canvas.drawArc(oval, sweepStart - 90, 90, false, arcPaint);
        // formatFileSize turns the byte count into a readable size with a unit.
        canvas.drawText(Formatter.formatFileSize(getContext(), shownSize), cx, cy, textPaint);
        // The label sits 1.6 sub-text sizes below the number's baseline; cleanType 0 picks the
        // picture-junk wording, any other value the plain one.
        canvas.drawText(cleanType == 0 ? "图片垃圾" : "垃圾", cx, cy + subPaint.getTextSize() * 1.6f, subPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from invalidating a detached view; since this is a cancel, onFinish
        // is not called.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
