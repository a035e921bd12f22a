/*
 * Draws a white outlined rectangle and lets a drag move it without resizing it, keeping it inside
 * the limit rectangle given to setLimitRectF. A touch-down records the pointer. Each move shifts
 * the rectangle by the pointer's change, clamped so that no edge crosses the limit. It then
 * redraws and gives the listener the frame's offset from the limit's top-left corner, plus its
 * unchanged size.
 */
package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The mosaic frame over the player: a rectangle that can be dragged inside the limit rectangle;
 * each move reports its position and size.
 */
public class MosaicView2 extends View {

    public interface onMoveListener {
        void onMove(float x, float y, float width, float height);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF limit = new RectF();
    private final RectF rect = new RectF();
    private float lastX;
    private float lastY;
    private onMoveListener listener;

    public MosaicView2(Context context) {
        super(context);
        init();
    }

    public MosaicView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
    }

    /** Sets the area the frame may move in; the frame starts as a third of it, centred. */
    public void setLimitRectF(RectF p0) {
        limit.set(p0);
        float w = limit.width() / 3f;
        float h = limit.height() / 3f;
        // With a limit of 0,0,300,150 the frame is 100 by 50 and centred at 150,75, so it spans
        // 100,25 to 200,100.
        rect.set(limit.centerX() - w / 2, limit.centerY() - h / 2, limit.centerX() + w / 2, limit.centerY() + h / 2);
        invalidate();
    }

    public void setOnMoveListener(onMoveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Returning true for the down claims the gesture, which is what lets the later
                // move events arrive here. A touch anywhere in the view drags the frame, not only
                // a touch inside it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                // The step is clamped to the room left on that side. With the frame's left edge 10
                // px right of the limit's left edge, a drag of -25 becomes -10. lastX already
                // holds the raw pointer position, so further pulling past the edge does not move
                // the frame.
                dx = Math.max(limit.left - rect.left, Math.min(limit.right - rect.right, dx));
                dy = Math.max(limit.top - rect.top, Math.min(limit.bottom - rect.bottom, dy));
                rect.offset(dx, dy);
                invalidate();
                if (listener != null) {
                    listener.onMove(rect.left - limit.left, rect.top - limit.top, rect.width(), rect.height());
                }
                return true;
            default:
                return true;
        }
    }
}
