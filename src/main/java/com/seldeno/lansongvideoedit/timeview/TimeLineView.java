/*
 * Measures and draws the bars a TimeLinesManager keeps, and turns each touch gesture into one of
 * the manager's calls. The gesture state lives in fields set on down: the bar under the finger,
 * its edges at that moment and a mode. A down on an end of a checked bar starts an end drag at
 * once; any other down on a bar posts a delayed runnable that switches to moving if the finger
 * stays still. During a drag each move passes the step since the last event, and release reports
 * the result with the edges from down, or a tap when nothing was dragged.
 */
package com.seldeno.lansongvideoedit.timeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Draws the added layers' bars its TimeLinesManager keeps and turns touches into their taps,
 * long-press moves and end drags.
 */
public class TimeLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TimeLinesManager timeLinesManager;
    private TimeLine touched;
    /**
     * Only longPress sets move mode; the down handler sets the end modes.
     */
    private int mode; // 0 tap, 1 move, 2 left end, 3 right end
    private float downX;
    private float lastX;
    /**
     * Bar edges at the down event, given to the manager on release so it can report the old
     * position beside the new one.
     */
    private float startLeft;
    private float startRight;
    private boolean moved;
    /**
     * Posted on down for touches not on an end handle; it enters move mode only while the touch is
     * held and the finger has not passed the touch slop, since release removes it.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (touched != null && !moved && timeLinesManager != null) {
                mode = 1;
                // Keeps a scrolling parent from taking the gesture once the bar starts moving.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                timeLinesManager.longPress(touched);
            }
        }
    };

    public TimeLineView(Context context) {
        super(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeLinesManager(TimeLinesManager p0) {
        timeLinesManager = p0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until setTotalWidth gives a positive width, the view measures the default way.
        if (timeLinesManager == null || timeLinesManager.getTotalWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(timeLinesManager.getTotalWidth(), timeLinesManager.getTotalHeight());
    }

    /**
     * Any other type, a null one included, gets the last colour.
     */
    private int colorOf(String type) {
        if ("audio".equals(type)) return 0xFF2E7D32;
        if ("subtitle".equals(type)) return 0xFFEF6C00;
        if ("effect".equals(type)) return 0xFF6A1B9A;
        if ("pip".equals(type)) return 0xFF1565C0;
        return 0xFF00838F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timeLinesManager == null) return;
        // Half the row height; the baseline below is lowered by a third of the text size to sit
        // near the bar's middle, 20 and about 6.7 pixels with rows of 40.
        paint.setTextSize(TimeLinesManager.ROW_HEIGHT / 2f);
        for (TimeLine t : timeLinesManager.getTimeLines()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorOf(t.getType()));
            canvas.drawRect(t.rectF, paint);
            String name = t.getTotalLayer().getDescription();
            if (name != null) {
                paint.setColor(Color.WHITE);
                canvas.drawText(name, t.rectF.left + 8, t.rectF.centerY() + paint.getTextSize() / 3, paint);
            }
            if (t.checked) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.WHITE);
                canvas.drawRect(t.rectF, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (timeLinesManager == null) return super.onTouchEvent(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                moved = false;
                mode = 0;
                touched = timeLinesManager.find(x, event.getY());
                if (touched != null) {
                    startLeft = touched.rectF.left;
                    startRight = touched.rectF.right;
                    float edge = TimeLinesManager.ROW_HEIGHT / 2f;
                    // Ends act as handles only on a checked bar, within half a row height of an
                    // edge, and the left end wins when both are near. Example: on a bar from 100
                    // to 130, a touch at 115 is 15 from the left, so it drags the left end.
                    if (touched.checked && Math.abs(x - touched.rectF.left) <= edge) {
                        mode = 2;
                    } else if (touched.checked && Math.abs(x - touched.rectF.right) <= edge) {
                        mode = 3;
                    } else {
                        postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                    }
                    if (mode >= 2 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts, and once set it stays set for the gesture,
                // blocking the long press and the tap.
                if (Math.abs(x - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) moved = true;
                if (touched != null && mode == 1) {
                    // Steps are measured from the previous event; the manager clamps each one to
                    // its limits.
                    timeLinesManager.move(touched, x - lastX);
                } else if (touched != null && mode >= 2) {
                    timeLinesManager.resize(touched, mode == 2, x - lastX);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removed first so a long press cannot fire after the finger is up.
                removeCallbacks(longPress);
                if (touched != null && mode == 1) {
                    timeLinesManager.moveEnd(touched, startLeft);
                } else if (touched != null && mode >= 2) {
                    timeLinesManager.resizeEnd(touched, startLeft, startRight);
                } else if (!moved && event.getAction() == MotionEvent.ACTION_UP) {
                    timeLinesManager.tap(x, event.getY());
                }
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                touched = null;
                mode = 0;
                return true;
            default:
                return true;
        }
    }
}
