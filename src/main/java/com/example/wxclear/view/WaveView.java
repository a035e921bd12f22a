/*
 * Paints a filled wave band over a static background, built from two stacked sine waves, and can
 * add a border. Every setter stores its value and calls invalidate, so each change shows on the
 * next frame, and repeated shift updates animate the waves. onDraw clips to a centred circle when
 * the shape is CIRCLE. It draws the back wave and then the front wave through drawWave, removes
 * the clip, and strokes the border last. Both waves reuse one Path, so drawing must stay on the UI
 * thread.
 */
package com.example.wxclear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves (a back one and a front one) filling the view from the water level down, in a
 * square or a circle, with an optional border. WaveHelper moves them through setWaveShiftRatio.
 */
public class WaveView extends View {
    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset at the start of each drawWave call, so one Path serves both waves without allocating a
     * new one per frame.
     */
    private final Path path = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waveShiftRatio = 0f;
    /**
     * Fraction of the height filled from the bottom: 0.5 puts the mean water line at mid-height,
     * and 1 puts it at the top edge.
     */
    private float waterLevelRatio = 0.5f;
    /**
     * Wave height as a fraction of the view height: on a 200 px tall view, 0.05 gives peaks 10 px
     * above and below the line.
     */
    private float amplitudeRatio = 0.05f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setColor(0x28FFFFFF);
        frontPaint.setColor(0x3CFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0 means no border, because onDraw only strokes when the width is above 0.
        borderPaint.setStrokeWidth(0);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The size is 0 before layout, and drawWave divides by w, so nothing is drawn until both
        // sides are positive.
        if (w == 0 || h == 0) {
            return;
        }
        // Restoring to this count removes the circle clip before the border is stroked.
        int save = canvas.save();
        if (shapeType == ShapeType.CIRCLE) {
            Path clip = new Path();
            // The radius is half the shorter side, so the circle fits inside a non-square view.
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        // Shifting by 0.25 of a period offsets the back wave by a quarter wavelength. It is drawn
        // first so the front wave paints over it.
        drawWave(canvas, behindPaint, w, h, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, w, h, waveShiftRatio);
        canvas.restoreToCount(save);
        if (borderPaint.getStrokeWidth() > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                // Half the stroke is taken off the radius so the whole stroke stays inside the
                // view: on a 200x100 view with a 4 px border, the radius is 50 - 2 = 48.
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - borderPaint.getStrokeWidth() / 2f, borderPaint);
            } else {
                // Insetting by half the stroke keeps the full border width inside the view bounds.
                float half = borderPaint.getStrokeWidth() / 2f;
                canvas.drawRect(half, half, w - half, h - half, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, Paint paint, int w, int h, float shift) {
        // Canvas y grows downward, so the water line is measured from the top: h = 200 with ratio
        // 0.25 gives y = 150.
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * amplitudeRatio;
        path.reset();
        // The path starts at the bottom-left, follows the wave, then returns along the bottom
        // edge, so closing it fills everything below the wave.
        path.moveTo(0, h);
        // Samples every 4 px, giving one full period across the width. When w is not a multiple of
        // 4 the last sample falls short: w = 10 samples 0, 4 and 8, and lineTo(w, h) still closes
        // the shape at the right edge.
        for (int x = 0; x <= w; x += 4) {
            // With shift 0, x = w/4 gives angle π/2 and sin = 1, so that point sits one amplitude
            // below the water line.
            double angle = 2 * Math.PI * ((double) x / w + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
