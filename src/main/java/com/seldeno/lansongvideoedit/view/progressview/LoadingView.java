/*
 * Draws a 270-degree white arc with optional text beneath it. The arc spins because an animator
 * moves its start angle from 0 to 360 once a second, forever, with linear timing. startLoading
 * builds and starts that animator unless one is already running, and onDetachedFromWindow cancels
 * it. Empty text takes no room.
 */
package com.seldeno.lansongvideoedit.view.progressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A turning arc with a line of text below it, shown while something loads; startLoading starts
 * the turning, and it stops when the view leaves the window.
 */
public class LoadingView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private String loadingText = "";
    private float angle;
    private ValueAnimator animator;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLoadingText(String p0) {
        loadingText = p0 == null ? "" : p0;
        invalidate();
    }

    public void startLoading() {
        // A running animator is kept as it is, so repeated calls don't stack listeners or speed up
        // the spin. After a cancel, a new animator is created.
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = loadingText.isEmpty() ? 0 : textPaint.getTextSize() * 1.8f;
        // The arc's side is 80% of the smaller of the width and the height left above a text band
        // of 1.8 text sizes. A view too small for that gives a size of zero or less, and nothing
        // is drawn.
        float size = Math.min(getWidth(), getHeight() - textHeight) * 0.8f;
        if (size <= 0) return;
        float cx = getWidth() / 2f;
        // For example, a 200 by 200 view with 13 dp text at density 2 has a 46.8 px text band. The
        // arc is then 122.56 px wide and starts 15.32 px down.
        float top = (getHeight() - textHeight - size) / 2f;
        arcRect.set(cx - size / 2, top, cx + size / 2, top + size);
        canvas.drawArc(arcRect, angle, 270, false, arcPaint);
        if (!loadingText.isEmpty()) {
            canvas.drawText(loadingText, cx, arcRect.bottom + textPaint.getTextSize() * 1.4f, textPaint);
        }
    }
}
