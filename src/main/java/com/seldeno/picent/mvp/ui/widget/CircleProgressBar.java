/*
 * Draws only the ring and the arc, from two fields. statue is set through setStatue, which also
 * forces progress to 0 or 100 at the two ends. progress is clamped to 0-100 by setProgress. Each
 * setter invalidates, and onDraw rebuilds the oval from the current size and padding on every
 * pass.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round download progress: a faint ring with an arc for the progress (0-100). The state set by
 * setStatue decides what is drawn: 0 not started (nothing), 2 downloading (ring and arc), 3 done
 * (nothing).
 */
public class CircleProgressBar extends View {

    public static final int STATUE_NONE = 0;
    public static final int STATUE_WAITING = 1;
    public static final int STATUE_DOWNLOADING = 2;
    public static final int STATUE_DONE = 3;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Holds one of the STATUE_ constants; any other int is kept as given and draws nothing.
     */
    private int statue = STATUE_NONE;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2 dp in pixels, for example 6 px at density 3; ring and arc share this width so they
        // line up.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x66FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public void setStatue(int statue) {
        this.statue = statue;
        if (statue == STATUE_NONE) progress = 0;
        // Entering done sets a full 100 and entering none resets to 0; waiting and downloading
        // keep the last progress.
        if (statue == STATUE_DONE) progress = 100;
        invalidate();
    }

    public int getStatue() {
        return statue;
    }

    public void setProgress(int progress) {
        // Clamps the value, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Waiting draws as well as downloading, with whatever progress is current.
        if (statue != STATUE_DOWNLOADING && statue != STATUE_WAITING) return;
        // Insets the oval by half the stroke, because a stroke is centred on its path; without
        // this, its outer half would be cut off at the view's edges.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(oval, ringPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 360 * 25 / 100 =
        // 90 degrees, a quarter circle.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, arcPaint);
    }
}
