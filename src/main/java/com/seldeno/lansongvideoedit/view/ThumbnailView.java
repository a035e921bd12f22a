/*
 * Draws a trimming frame across the view: two white handles at leftX and rightX, joined by thin
 * top and bottom bars, with the parts outside darkened. Dragging stays off until
 * setScrollEnable(true). A touch-down within two handle widths of a handle picks that handle. Each
 * move shifts the handle within its bounds and reports the view width and both edges to the
 * listener. A lift or cancel ends the drag and reports the state change.
 */
package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A frame over the crop screen's thumbnail strip with a left and a right border the user drags;
 * each move reports the strip width and both borders' positions, so the caller can turn them into
 * the kept part of the video.
 */
public class ThumbnailView extends View {

    public interface OnScrollBorderListener {
        void OnScrollBorder(float itemWidth, float distanceX, float targetX);

        void onScrollStateChange();
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final float borderWidth;
    private float leftX;
    private float rightX = -1;
    private boolean scrollEnable;
    private int dragging; // 0 none, 1 left, 2 right
    private float lastX;
    private OnScrollBorderListener listener;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setScrollEnable(boolean p0) {
        scrollEnable = p0;
    }

    public void setOnScrollBorderListener(ThumbnailView.OnScrollBorderListener p0) {
        listener = p0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        leftX = 0;
        // Every size change resets the selection to the whole width, which drops any earlier drag.
        rightX = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        canvas.drawRect(0, 0, leftX, h, shadePaint);
        canvas.drawRect(rightX, 0, getWidth(), h, shadePaint);
        canvas.drawRect(leftX, 0, leftX + borderWidth, h, borderPaint);
        canvas.drawRect(rightX - borderWidth, 0, rightX, h, borderPaint);
        canvas.drawRect(leftX, 0, rightX, borderWidth / 4, borderPaint);
        canvas.drawRect(leftX, h - borderWidth / 4, rightX, h, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnable) return super.onTouchEvent(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The left handle is tested first, so when the handles are close enough for both
                // to be in reach, the left one wins. Returning false when neither is hit leaves
                // the touch unconsumed. The parent is asked not to intercept only once a handle is
                // held.
                if (Math.abs(x - leftX) <= borderWidth * 2) {
                    dragging = 1;
                } else if (Math.abs(x - rightX) <= borderWidth * 2) {
                    dragging = 2;
                } else {
                    dragging = 0;
                }
                lastX = x;
                if (dragging != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                lastX = x;
                if (dragging == 1) {
                    // The left edge stays between 0 and two handle widths left of the right edge,
                    // so the handles never overlap. With borderWidth 36 px and rightX 500, leftX
                    // can reach at most 428.
                    leftX = Math.max(0, Math.min(rightX - 2 * borderWidth, leftX + dx));
                } else if (dragging == 2) {
                    rightX = Math.min(getWidth(), Math.max(leftX + 2 * borderWidth, rightX + dx));
                } else {
                    return true;
                }
                invalidate();
                // The listener receives the view width, then the left edge, then the right edge,
                // in that order, whatever the parameter names say.
                if (listener != null) listener.OnScrollBorder(getWidth(), leftX, rightX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    dragging = 0;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                    if (listener != null) listener.onScrollStateChange();
                }
                return true;
            default:
                return true;
        }
    }
}
