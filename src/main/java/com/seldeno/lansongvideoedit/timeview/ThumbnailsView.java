/*
 * Measures and draws the strips a ThumbnailsManager lays out, and hands short taps back to it. The
 * manager's own refresh calls requestLayout and postInvalidate, so each draw reads the strips'
 * rectangles straight from the manager. Each strip gets a grey fill, its pictures, key-frame dots,
 * a white frame when checked and, after every strip but the last, a transition circle.
 */
package com.seldeno.lansongvideoedit.timeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the thumbnail strips its ThumbnailsManager lays out: each clip's pictures side by side,
 * a frame round the checked clip, its key frames, and a transition mark between clips. A tap
 * checks a clip or opens the transition after it.
 */
public class ThumbnailsView extends View {

    /**
     * Shared by every drawing step, so style, colour and stroke width are set again before each
     * use; an earlier step leaves its own values behind.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    private ThumbnailsManager thumbnailsManager;
    private boolean checkEnable = true;
    private boolean showTransitionIcon = true;
    private float downX;
    private float downY;

    public ThumbnailsView(Context context) {
        super(context);
    }

    public ThumbnailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbnailsManager(ThumbnailsManager p0) {
        thumbnailsManager = p0;
        requestLayout();
        invalidate();
    }

    public void setCheckEnable(boolean p0) {
        checkEnable = p0;
    }

    public void setShowTransitionIcon(boolean p0) {
        showTransitionIcon = p0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thumbnailsManager == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Ignores the parent's specs: the width is twice spaceX plus every strip width, the blanks
        // at both ends included.
        setMeasuredDimension(thumbnailsManager.getTotalWidth(), thumbnailsManager.getTotalHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (thumbnailsManager == null) return;
        int count = thumbnailsManager.getThumbnailStrips().size();
        for (int i = 0; i < count; i++) {
            ThumbnailStrip strip = thumbnailsManager.getThumbnailStrips().get(i);
            RectF r = strip.getThumbnailDstRectF();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(r, paint);
            // pictures as squares of the strip's height, the last one cut at the strip's end
            float x = r.left;
            int n = strip.getThumbnail().size();
            // Steps in squares of the strip's height, and when there are more squares than
            // pictures the last picture repeats; with no pictures only the grey fill shows.
            // Example: height 50, width 120 and two pictures give squares of 50, 50 and 20, the
            // third reusing picture 1.
            for (int k = 0; n > 0 && x < r.right; k++) {
                Bitmap b = strip.getThumbnail().get(Math.min(k, n - 1));
                float w = Math.min(r.height(), r.right - x);
                // Takes the same share of the bitmap's width as w is of a full square, so a cut
                // last square shows the bitmap's left part rather than a squeezed whole; w 20 of
                // 50 takes 40% of its width.
                src.set(0, 0, (int) (b.getWidth() * w / r.height()), b.getHeight());
                dst.set(x, r.top, x + w, r.bottom);
                canvas.drawBitmap(b, src, dst, null);
                x += w;
            }
            paint.setColor(Color.YELLOW);
            // Dots are drawn while the style is still FILL, before the checked frame switches it
            // to STROKE; each offset is in pixels from the strip's left.
            for (int k = 0; k < strip.keyFrames.size(); k++) {
                float kx = r.left + strip.keyFrames.get(k);
                paint.setColor(k == strip.inKeyFrameIndex ? Color.RED : Color.YELLOW);
                canvas.drawCircle(kx, r.bottom - r.height() / 6, r.height() / 10, paint);
            }
            if (i == thumbnailsManager.getCheckedIndex()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.WHITE);
                canvas.drawRect(r, paint);
            }
            if (showTransitionIcon && i < count - 1) {
                // Filled when the strip has a transition, an outline otherwise, centred on the
                // boundary with the next strip, where the manager's onTap looks for it.
                paint.setStyle(strip.isHasTransition() ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setStrokeWidth(3);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(r.right, r.centerY(), r.height() / 6, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down is what lets the view receive the up that decides a tap.
                return true;
            case MotionEvent.ACTION_UP:
                // A tap only if the finger ended within 20 pixels of its down point on both axes:
                // down at (100, 10) and up at (115, 25) is a tap, up at (125, 10) is not.
                if (thumbnailsManager != null && Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
                    thumbnailsManager.onTap(event.getX(), event.getY(), checkEnable, showTransitionIcon);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
