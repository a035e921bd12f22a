/*
 * The photo editor's free-hand brush. The photo is drawn scaled to fit and centred by imageMatrix,
 * and each touch is mapped back through inverseMatrix into photo pixels. As a result, strokes are
 * stored and drawn in the photo's coordinates, both on screen and when exporting. The matrices
 * must be rebuilt whenever the photo or the view size changes. The listener hears whether any
 * stroke remains after a stroke ends, an undo or a clear.
 */
package com.seldeno.picent.mvp.ui.widget.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor's brush: the photo is shown fitted in the view and the finger paints strokes
 * on it in the current colour and size. Strokes can be undone one by one or all cleared;
 * getBitmap returns the photo with the strokes, at the photo's own size.
 */
public class EditorDrawCanvas extends View {

    public interface OnDrawListener {
        /**
         * Whether any stroke is on the photo now (e.g. to show the undo button).
         */
        void onDrawChanged(boolean hasDrawing);
    }

    /**
     * Each stroke keeps its own paint, so later colour or size changes leave earlier strokes as
     * drawn.
     */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(int color, float width) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(width);
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Maps photo pixels to view pixels. inverseMatrix maps touches back, and imageRect is the
     * photo's bounds on screen.
     */
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private Bitmap backgroundBitmap;
    private Stroke current;
    private int color = Color.RED;
    private float brushSize = 20f;
    private OnDrawListener onDrawListener;

    public EditorDrawCanvas(Context context) {
        super(context);
    }

    public EditorDrawCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditorDrawCanvas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public void updateBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        // Before the view has a size, the matrix stays identity until onSizeChanged rebuilds it.
        updateMatrix();
        invalidate();
    }

    public void updateColor(int color) {
        // Applies from the next stroke on.
        this.color = color;
    }

    /**
     * The brush width in screen pixels.
     */
    public void updateBrushSize(float size) {
        this.brushSize = size;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // Strokes are removed newest first.
            strokes.remove(strokes.size() - 1);
            invalidate();
            notifyChanged();
        }
    }

    /**
     * Clears every stroke.
     */
    public void restoreCanvas() {
        strokes.clear();
        // Clearing current stops a move that arrives after the clear from extending a removed
        // stroke.
        current = null;
        invalidate();
        notifyChanged();
    }

    public Bitmap getBitmap() {
        if (backgroundBitmap == null) return null;
        // Draws on a copy so the displayed photo stays unchanged. Strokes past the photo's edge
        // fall outside the copy, as they are clipped on screen.
        Bitmap result = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        return result;
    }

    private void notifyChanged() {
        if (onDrawListener != null) onDrawListener.onDrawChanged(!strokes.isEmpty());
    }

    private void updateMatrix() {
        imageMatrix.reset();
        if (backgroundBitmap == null || getWidth() == 0 || getHeight() == 0) return;
        imageMatrix.setRectToRect(new RectF(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        imageMatrix.invert(inverseMatrix);
        imageRect.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        imageMatrix.mapRect(imageRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap == null) return;
        int save = canvas.save();
        canvas.concat(imageMatrix);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        // The clip comes after the photo is drawn and hides stroke parts beyond the photo's edges.
        canvas.clipRect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a photo the gesture is refused, so it can pass on to other views.
        if (backgroundBitmap == null) return false;
        // Strokes are kept in the photo's coordinates, so getBitmap draws them at full size.
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Converts the on-screen brush width to photo pixels. In the example above 2000 /
                // 1000 = 2, so a 20 px brush stores a 40 px stroke that still looks 20 px wide on
                // screen.
                float scale = imageRect.width() == 0 ? 1f : backgroundBitmap.getWidth() / imageRect.width();
                current = new Stroke(color, brushSize * scale);
                current.path.moveTo(point[0], point[1]);
                // A path holding only a moveTo draws nothing, so this tiny segment lets a tap
                // leave a dot.
                current.path.lineTo(point[0] + 0.1f, point[1] + 0.1f);
                strokes.add(current);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(point[0], point[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                // The listener is told at the end of a stroke, not when it starts.
                notifyChanged();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
