/*
 * Fits the bitmap inside the view, keeping its aspect ratio, into the image rectangle. The crop
 * frame is then reset to the largest centred rectangle of the mode's ratio. A new bitmap, a new
 * mode or a size change all redo both steps, which discards any crop the user made. Touches then
 * move or resize the frame within image, and the getters report it as fractions of image.
 */
package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A crop frame over an image: the frame is moved by dragging inside it and resized by dragging a
 * corner, free or held to the chosen ratio. The frame is reported as fractions of the image
 * (start x and y, width, height); listeners hear when a drag starts and ends.
 */
public class CropView extends View {

    public interface OnCropListener {
        void onCropStart();

        void onCropEnd();
    }

    public enum CropModeEnum {
        FREE, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, RATIO_2_1, RATIO_185_1, RATIO_235_1
    }

    /**
     * Drag states chosen on ACTION_DOWN by hit(): the corner being resized, a move of the whole
     * frame, or none.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private final List<OnCropListener> listeners = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF image = new RectF();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private CropModeEnum mode = CropModeEnum.FREE;
    private int dragging = NONE;
    private float lastX;
    private float lastY;
    /**
     * The touch slop is the half-size of the square around each corner that counts as grabbing it.
     * With minSize it is set in dp (24 and 40) and scaled by the screen density.
     */
    private final float touchSlop;
    private final float minSize;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSize = 40 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x88000000);
    }

    public void addOnCropListener(CropView.OnCropListener p0) {
        if (p0 != null) listeners.add(p0);
    }

    /**
     * Relative to image, not the view: image from 100 to 500 (width 400) with frame.left at 200
     * gives 0.25. Without an image size each getter returns 0.
     */
    public float getCropBorderStartXRatio() {
        return image.width() <= 0 ? 0 : (frame.left - image.left) / image.width();
    }

    public float getCropBorderStartYRatio() {
        return image.height() <= 0 ? 0 : (frame.top - image.top) / image.height();
    }

    public float getCropBorderWidthRatio() {
        return image.width() <= 0 ? 0 : frame.width() / image.width();
    }

    public float getCropBorderHeightRatio() {
        return image.height() <= 0 ? 0 : frame.height() / image.height();
    }

    /** Sets the mode and puts the largest frame of that ratio in the middle of the image. */
    public void setCropMode(CropModeEnum p0) {
        mode = p0 == null ? CropModeEnum.FREE : p0;
        resetFrame();
    }

    public RectF getFrameRectF() {
        // A copy, so callers cannot move the live frame.
        return new RectF(frame);
    }

    public void setImageBitmap(Bitmap p0) {
        bitmap = p0;
        layoutImage();
        resetFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        resetFrame();
    }

    /**
     * Fit-centre: a 1080x1920 view and a 2000x1000 bitmap give scale min(0.54, 1.92) = 0.54, an
     * image of 1080x540 with a top of (1920 - 540) / 2 = 690. Without a usable bitmap the whole
     * view is the image.
     */
    private void layoutImage() {
        float vw = getWidth();
        float vh = getHeight();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            image.set(0, 0, vw, vh);
            return;
        }
        float scale = Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        image.set((vw - w) / 2, (vh - h) / 2, (vw + w) / 2, (vh + h) / 2);
    }

    /** Width over height of the mode, or 0 for free. */
    private float ratio() {
        switch (mode) {
            case RATIO_1_1: return 1f;
            case RATIO_3_4: return 3f / 4f;
            case RATIO_4_3: return 4f / 3f;
            case RATIO_9_16: return 9f / 16f;
            case RATIO_16_9: return 16f / 9f;
            case RATIO_2_1: return 2f;
            case RATIO_185_1: return 1.85f;
            case RATIO_235_1: return 2.35f;
            default: return 0f;
        }
    }

    private void resetFrame() {
        // Free mode keeps the whole image. Otherwise the longer side is cut to the ratio: a
        // 1080x540 image at 1:1 has w/h = 2 > 1, so w becomes 540, a square centred in the image.
        float r = ratio();
        float w = image.width();
        float h = image.height();
        if (r > 0 && h > 0) {
            if (w / h > r) {
                w = h * r;
            } else {
                h = w / r;
            }
        }
        frame.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawBitmap(bitmap, null, image, null);
        // The four shade strips surround the frame. The top and bottom strips span the full image
        // width, and the side strips only the frame's height, so no area is darkened twice.
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    private int hit(float x, float y) {
        // Corners are tested before the inside, so a touch near a corner resizes rather than
        // moves. When the corner zones overlap on a small frame, the first match in this order
        // wins.
        if (near(x, y, frame.left, frame.top)) return LEFT_TOP;
        if (near(x, y, frame.right, frame.top)) return RIGHT_TOP;
        if (near(x, y, frame.left, frame.bottom)) return LEFT_BOTTOM;
        if (near(x, y, frame.right, frame.bottom)) return RIGHT_BOTTOM;
        return frame.contains(x, y) ? MOVE : NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= touchSlop && Math.abs(y - py) <= touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = hit(x, y);
                lastX = x;
                lastY = y;
                if (dragging != NONE) {
                    for (OnCropListener l : listeners) l.onCropStart();
                }
                // Returning false for a touch outside the frame lets the rest of the gesture go
                // elsewhere, so no drag starts.
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    // The delta is clamped to the space left on each side, so a move stops at the
                    // image edge instead of pushing the frame out.
                    float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, x - lastX));
                    float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (dragging != NONE) {
                    resizeTo(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != NONE) {
                    dragging = NONE;
                    for (OnCropListener l : listeners) l.onCropEnd();
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves the dragged corner to (x, y), keeping the opposite corner, the image and the ratio. */
    private void resizeTo(float x, float y) {
        // Only corner states reach here. The corner opposite the dragged one stays fixed, and the
        // frame is rebuilt from it.
        boolean left = dragging == LEFT_TOP || dragging == LEFT_BOTTOM;
        boolean top = dragging == LEFT_TOP || dragging == RIGHT_TOP;
        float fixedX = left ? frame.right : frame.left;
        float fixedY = top ? frame.bottom : frame.top;
        x = Math.max(image.left, Math.min(image.right, x));
        y = Math.max(image.top, Math.min(image.bottom, y));
        // minSize is applied before the ratio and edge clamps, so near an image edge the final
        // frame can still be smaller than minSize.
        float w = Math.max(minSize, Math.abs(x - fixedX));
        float h = Math.max(minSize, Math.abs(y - fixedY));
        float r = ratio();
        if (r > 0) {
            // Shrinks whichever side is too long for the ratio: at 16:9, w 800 and h 300 give w/h
            // 2.67 > 1.78, so w becomes 533.3.
            if (w / h > r) {
                w = h * r;
            } else {
                h = w / r;
            }
        }
        // maxW and maxH are the room from the fixed corner to the image edge on the dragged side.
        float maxW = left ? fixedX - image.left : image.right - fixedX;
        float maxH = top ? fixedY - image.top : image.bottom - fixedY;
        if (w > maxW) {
            w = maxW;
            if (r > 0) h = w / r;
        }
        // The height clamp runs last and only shrinks, so with a ratio the width it recomputes
        // stays within maxW. Continuing the 16:9 case, a maxH of 200 gives h 200 and w 355.6.
        if (h > maxH) {
            h = maxH;
            if (r > 0) w = h * r;
        }
        // The frame extends from the fixed corner toward the dragged side: left or up when that
        // side is being dragged, right or down otherwise.
        frame.set(left ? fixedX - w : fixedX, top ? fixedY - h : fixedY, left ? fixedX : fixedX + w, top ? fixedY : fixedY + h);
    }
}
