/*
 * A circle drawn from two fields: check chooses filled or hollow, and count is the number shown
 * inside when filled. Touches never change the state themselves. A tap only calls the listener,
 * and the caller must call setCheck to show the result.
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
 * A selection circle: hollow when unchecked, filled with the circle colour and the selection
 * number when checked. A tap asks the listener to check or uncheck; the caller then sets the
 * state with setCheck.
 */
public class CircleCheckView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean check;
    private boolean checkEnable = true;
    private int count;
    private int circleColor = Color.RED;
    private OnCircleCheckListener listener;

    public CircleCheckView(Context context) {
        super(context);
    }

    public CircleCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCircleCheckListener {
        void onCheck();

        void onUnCheck();
    }

    public void setCheck(boolean p0) {
        check = p0;
        invalidate();
    }

    public void setCount(int p0) {
        count = p0;
        invalidate();
    }

    public boolean isCheck() {
        return check;
    }

    public void setOnCircleCheckListener(CircleCheckView.OnCircleCheckListener p0) {
        listener = p0;
    }

    public void setCircleColor(int p0) {
        circleColor = p0;
        invalidate();
    }

    /** When false, an unchecked circle ignores taps (a checked one can still be unchecked). */
    public void setCheckEnable(boolean p0) {
        checkEnable = p0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 90% of the smaller half-size, so the circle fits a non-square view with a
        // small margin.
        float r = Math.min(cx, cy) * 0.9f;
        if (check) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);
            canvas.drawCircle(cx, cy, r, paint);
            // A count of 0 or less leaves the filled circle without a number.
            if (count > 0) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(r);
                paint.setTextAlign(Paint.Align.CENTER);
                // ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down by half the glyph height, which centres the number vertically on
                // cy.
                canvas.drawText(String.valueOf(count), cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
            // The ring width follows the radius (12%), so it scales with the view.
            paint.setStrokeWidth(r * 0.12f);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP acts. With no listener a tap does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            if (check) {
                listener.onUnCheck();
            } else if (checkEnable) {
                listener.onCheck();
            }
        }
        // Returning true for every event keeps the rest of the gesture, including the ACTION_UP,
        // coming to this view.
        return true;
    }
}
