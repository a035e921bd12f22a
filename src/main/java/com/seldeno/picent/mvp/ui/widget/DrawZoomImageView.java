/*
 * Keeps a photo, a tinted mask bitmap of the same size built from the cutout, and an ordered list
 * of finger strokes that are replayed over a copy of that mask whenever it is needed. onTouchEvent
 * turns a one-finger gesture into a Stroke in photo coordinates, using the inverse of baseMatrix
 * followed by userMatrix. It turns a two-finger gesture into scale and pan on userMatrix. onDraw
 * and getFullBitmap both go through currentMask, so what is shown and what is exported come from
 * the same strokes. setImageBitmap and setCutoutBitmap must come before initDone, which resets
 * history and zoom; until initDone has built the mask, touches are ignored.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The manual cut-out editor: the photo with the person's mask over it (tinted). In draw mode (10)
 * a finger adds to the mask, in erase mode (11) it removes from it; two fingers zoom and move the
 * photo. Strokes can be revoked and recovered. setComparison shows the plain photo while held.
 * getFullBitmap gives the photo cut by the mask; getCropBitmap trims a bitmap to the mask's bounds.
 */
public class DrawZoomImageView extends View {

    /**
     * Any mode value other than MODE_ERASE is treated as drawing by startStroke and by the preview
     * in onDraw.
     */
    public static final int MODE_DRAW = 10;
    public static final int MODE_ERASE = 11;
    /**
     * Widths are in view pixels; startStroke turns them into photo pixels by dividing by the
     * current zoom.
     */
    public static final int DEFAULT_STROKE_WIDTH = 40;
    public static final int DEFAULT_STROKE_WIDTH_CLEAR = 40;

    public interface FingerListener {
        void onFingerUp();
    }

    /**
     * One finger stroke in photo coordinates. Its erase flag and width are fixed when it starts,
     * so a later change of mode or width never alters strokes already made.
     */
    private static class Stroke {
        final Path path = new Path();
        final boolean erase;
        final float width;

        Stroke(boolean erase, float width) {
            this.erase = erase;
            this.width = width;
        }
    }

    private Bitmap imageBitmap;
    private Bitmap cutoutBitmap;
    private Bitmap maskBitmap;
    /**
     * Strokes in the order they were made. currentMask replays them in this order, so a later
     * erase wins over an earlier draw on the same pixels.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Revoked strokes, most recent last. recovery takes from the end, and any new stroke empties
     * this list.
     */
    private final List<Stroke> undone = new ArrayList<>();
    /**
     * The stroke the finger is extending, also the last element of strokes. It is null between
     * gestures and once a second finger is down.
     */
    private Stroke current;
    private int mode = MODE_DRAW;
    private float tyStrokeWidth = DEFAULT_STROKE_WIDTH;
    private float clearStrokeWidth = DEFAULT_STROKE_WIDTH_CLEAR;
    private boolean showCenterLine;
    private boolean showCenterCircle;
    private boolean comparison;
    private FingerListener fingerListener;

    /**
     * baseMatrix fits the photo in the view and userMatrix adds the pinch zoom and pan on top.
     * drawMatrix is their product, rebuilt in onDraw and toImage, and inverse maps view points
     * back to the photo.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Midpoint and finger distance of the previous two-finger event, so each move applies only the
     * change since then.
     */
    private float lastX;
    private float lastY;
    private float lastDistance;
    private boolean multiTouch;

    public DrawZoomImageView(Context context) {
        this(context, null);
    }

    public DrawZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setAlpha(150);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.imageBitmap = bitmap;
    }

    /**
     * The person cut out of the photo (same size): its opaque pixels are the starting mask.
     */
    public void setCutoutBitmap(Bitmap bitmap) {
        this.cutoutBitmap = bitmap;
    }

    /**
     * Builds the mask and fits the photo into the view; call after both bitmaps are set.
     */
    public void initDone() {
        // Old strokes belong to the previous mask, so history and zoom start afresh.
        strokes.clear();
        undone.clear();
        userMatrix.reset();
        if (imageBitmap != null) {
            // The mask has the photo's size, so strokes in photo coordinates line up with both
            // bitmaps; without a cutout it stays fully transparent.
            maskBitmap = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (cutoutBitmap != null) {
                Canvas canvas = new Canvas(maskBitmap);
                // The destination rect stretches the cutout to the photo's size should the two
                // differ.
                canvas.drawBitmap(cutoutBitmap, null, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), null);
                // Keep only the shape, as a tint colour.
                canvas.drawColor(0xFFFF4081, PorterDuff.Mode.SRC_IN);
            }
        }
        // Does nothing useful before layout; onSizeChanged fits the photo again once the view has
        // a size.
        updateBaseMatrix();
        invalidate();
    }

    public void setFingerListener(FingerListener fingerListener) {
        this.fingerListener = fingerListener;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTyStrokeWidth(int width) {
        this.tyStrokeWidth = width;
        invalidate();
    }

    public void setClearStrokeWidth(int width) {
        this.clearStrokeWidth = width;
        invalidate();
    }

    public void setShowCenterLine(boolean show) {
        this.showCenterLine = show;
        invalidate();
    }

    public void setShowCenterCircle(boolean show) {
        this.showCenterCircle = show;
        invalidate();
    }

    public void setComparison(boolean comparison) {
        this.comparison = comparison;
        invalidate();
    }

    public boolean canRevoke() {
        return !strokes.isEmpty();
    }

    public boolean canRcovery() {
        return !undone.isEmpty();
    }

    public void revoke() {
        if (strokes.isEmpty()) return;
        // Moves the newest stroke onto undone. For example, strokes [A, B] become [A] with undone
        // [B], and recovery restores [A, B].
        undone.add(strokes.remove(strokes.size() - 1));
        invalidate();
    }

    public void recovery() {
        if (undone.isEmpty()) return;
        strokes.add(undone.remove(undone.size() - 1));
        invalidate();
    }

    /**
     * The mask with all current strokes applied, at the photo's size.
     */
    private Bitmap currentMask() {
        // Works on a copy so maskBitmap stays the starting mask; the caller owns the copy and must
        // recycle it, as onDraw and getFullBitmap do.
        if (maskBitmap == null) return null;
        Bitmap mask = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(strokePaint);
        for (Stroke stroke : strokes) {
            paint.setStrokeWidth(stroke.width);
            // CLEAR makes the path's pixels fully transparent in the copy, removing mask there.
            // Draw strokes paint the same tint as the starting mask.
            if (stroke.erase) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                paint.setXfermode(null);
                paint.setColor(0xFFFF4081);
            }
            canvas.drawPath(stroke.path, paint);
        }
        return mask;
    }

    /**
     * The photo cut by the mask: the person's pixels, transparent elsewhere.
     */
    public Bitmap getFullBitmap() {
        if (imageBitmap == null) return null;
        Bitmap mask = currentMask();
        Bitmap result = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(imageBitmap, 0, 0, null);
        if (mask != null) {
            Paint paint = new Paint();
            // DST_IN keeps each photo pixel scaled by the mask's alpha at that point, so pixels
            // outside the mask become transparent. With no mask the plain photo is returned.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
            mask.recycle();
        }
        return result;
    }

    /**
     * The input (a full bitmap) trimmed to the bounds of its non-transparent pixels.
     */
    public Bitmap getCropBitmap(Bitmap input) {
        // Scans every pixel for a non-zero alpha byte, keeping the smallest and largest x and y.
        // For example, in a 4×4 bitmap whose only visible pixel is at x=1, y=2, left=right=1 and
        // top=bottom=2, giving a 1×1 result.
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        // With no visible pixel, right and bottom are still -1, so a bitmap of the full input area
        // is returned.
        if (right < left || bottom < top) {
            return Bitmap.createBitmap(input, 0, 0, width, height);
        }
        return Bitmap.createBitmap(input, left, top, right - left + 1, bottom - top + 1);
    }

    public void release() {
        // Once the mask is gone, onTouchEvent ignores touches until initDone runs again.
        if (maskBitmap != null && !maskBitmap.isRecycled()) maskBitmap.recycle();
        maskBitmap = null;
        strokes.clear();
        undone.clear();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        // Without a laid-out view there is nothing to fit into; onSizeChanged calls this again
        // once the size is known.
        if (imageBitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // CENTER scales the photo uniformly to fit inside the view and centres it.
        baseMatrix.setRectToRect(new RectF(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Reads the x scale of drawMatrix as last set by onDraw or toImage. It falls back to 1 when
     * that is 0, so startStroke never divides by zero.
     */
    private float viewScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageBitmap == null || imageBitmap.isRecycled()) return;
        // The same matrix draws the photo and the mask, so the tint sits exactly over the photo
        // pixels it covers.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        int save = canvas.save();
        canvas.concat(drawMatrix);
        canvas.drawBitmap(imageBitmap, 0, 0, null);
        // While comparing, only the plain photo is shown; the strokes are kept.
        if (!comparison) {
            Bitmap mask = currentMask();
            if (mask != null) {
                canvas.drawBitmap(mask, 0, 0, maskPaint);
                mask.recycle();
            }
        }
        canvas.restoreToCount(save);
        // The preview is drawn after the canvas is restored, so it is in view pixels at the view
        // centre. Its diameter equals the active width, which matches a stroke's width on screen
        // because strokes divide it by the zoom.
        if (showCenterCircle || showCenterLine) {
            float width = mode == MODE_ERASE ? clearStrokeWidth : tyStrokeWidth;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, width / 2f, circlePaint);
            if (showCenterLine) {
                canvas.drawLine(getWidth() / 2f - width / 2f, getHeight() / 2f, getWidth() / 2f + width / 2f, getHeight() / 2f, circlePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go elsewhere when there is nothing to edit.
        if (imageBitmap == null || maskBitmap == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                startStroke(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns the gesture into zoom and move; the started stroke is dropped.
                multiTouch = true;
                // The dropped stroke had already emptied undone when it started.
                if (current != null) {
                    strokes.remove(current);
                    current = null;
                }
                lastDistance = distance(event);
                lastX = (event.getX(0) + event.getX(1)) / 2;
                lastY = (event.getY(0) + event.getY(1)) / 2;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // After a pinch, a remaining single finger does not draw, because current stays
                // null until the next ACTION_DOWN.
                if (multiTouch && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    float cx = (event.getX(0) + event.getX(1)) / 2;
                    float cy = (event.getY(0) + event.getY(1)) / 2;
                    // Scales by the change in finger distance about the current midpoint, then
                    // pans by how far the midpoint moved. For example, fingers going from 200 to
                    // 300 px apart zoom by 1.5. The guard skips scaling when the fingers started
                    // on the same spot.
                    if (lastDistance > 0) userMatrix.postScale(d / lastDistance, d / lastDistance, cx, cy);
                    userMatrix.postTranslate(cx - lastX, cy - lastY);
                    lastDistance = d;
                    lastX = cx;
                    lastY = cy;
                    invalidate();
                } else if (current != null) {
                    // Points are stored in photo coordinates, so the stroke stays on the same
                    // photo pixels after later zoom or pan.
                    float[] p = toImage(event.getX(), event.getY());
                    current.path.lineTo(p[0], p[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the stroke, which stays in strokes. multiTouch is reset only on the next
                // ACTION_DOWN.
                current = null;
                if (fingerListener != null) fingerListener.onFingerUp();
                return true;
            default:
                return true;
        }
    }

    private void startStroke(float x, float y) {
        // Divides by the zoom so the stroke looks as wide on screen as the preview circle. For
        // example, a 40 px width at zoom 2 gives a 20 px stroke in the photo.
        float scale = viewScale();
        float width = (mode == MODE_ERASE ? clearStrokeWidth : tyStrokeWidth) / scale;
        current = new Stroke(mode == MODE_ERASE, width);
        float[] p = toImage(x, y);
        current.path.moveTo(p[0], p[1]);
        // A tiny second point gives even a tap without movement a segment, which the round cap
        // draws as a dot.
        current.path.lineTo(p[0] + 0.1f, p[1] + 0.1f);
        strokes.add(current);
        // A new stroke ends the chance to recover revoked ones.
        undone.clear();
        invalidate();
    }

    private float[] toImage(float x, float y) {
        // Rebuilds drawMatrix and maps the view point through its inverse. For example, with the
        // photo drawn at scale 0.5, shifted down 40 px and with no user zoom, a touch at (100,
        // 140) becomes (200, 200) in the photo.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        drawMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    /**
     * Uses only the first two pointers.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
