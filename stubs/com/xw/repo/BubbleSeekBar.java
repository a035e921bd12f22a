// Stand-in for BubbleSeekBar 3.x (com.xw.repo.BubbleSeekBar): a seek bar from min to max (layout
// attributes bsb_min, bsb_max, bsb_progress) that shows its value in a bubble over the thumb while
// dragged, and reports to its OnProgressChangedListener.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private float min;
    private float max;
    private float progress;
    /**
     * These colours are fixed: the layout attributes bsb_track_color, bsb_second_track_color and
     * bsb_thumb_color, which the library reads, are not read here, and no setter changes them.
     */
    private int trackColor = Color.LTGRAY;
    private int secondTrackColor = Color.WHITE;
    private int thumbColor = Color.WHITE;
    private int markedSection = -1;
    private int sectionCount;
    private boolean dragging;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        min = readFloat(attrs, "bsb_min", 0f);
        max = readFloat(attrs, "bsb_max", 100f);
        if (max <= min) {
            max = min + 100f;
        }
        sectionCount = (int) readFloat(attrs, "bsb_section_count", 10f);
        progress = clamp(readFloat(attrs, "bsb_progress", min));
    }

    /** Reads a number attribute of the layout by its name, in whatever namespace it was given. */
    private static float readFloat(AttributeSet attrs, String name, float def) {
        if (attrs == null) {
            return def;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                try {
                    return Float.parseFloat(attrs.getAttributeValue(i));
                } catch (NumberFormatException e) {
                    return def;
                }
            }
        }
        return def;
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), false);
            listener.getProgressOnFinally(this, getProgress(), getProgressFloat(), false);
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** Draws the mark of the given section (of bsb_section_count) in the thumb color, or clears it. */
    void markSection(int section, boolean marked) {
        markedSection = marked ? section : -1;
        invalidate();
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius() * 2 + 28 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() - getPaddingBottom() - thumbRadius();
        float left = trackLeft();
        float right = trackRight();
        float x = left + (right - left) * (progress - min) / (max - min);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * density);
        paint.setColor(trackColor);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(secondTrackColor);
        canvas.drawLine(left, cy, x, cy, paint);
        if (markedSection >= 0 && sectionCount > 0) {
            float mx = left + (right - left) * markedSection / sectionCount;
            paint.setColor(thumbColor);
            canvas.drawCircle(mx, cy, 3 * density, paint);
        }
        paint.setColor(thumbColor);
        canvas.drawCircle(x, cy, dragging ? thumbRadius() * 1.3f : thumbRadius(), paint);
        if (dragging) {
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            // The library shows the value in a bubble drawn in its own window floating above the
            // view; here the text is drawn on this view's canvas above the thumb, so it is cut off
            // when the view is not tall enough.
            canvas.drawText(String.valueOf(getProgress()), x, cy - thumbRadius() * 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The library can snap the value to the nearest section mark on release
                // (bsb_auto_adjust_section_mark); here the value is left where the drag ended.
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), getProgressFloat());
                    listener.getProgressOnFinally(this, getProgress(), getProgressFloat(), true);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        float fraction = right > left ? (x - left) / (right - left) : 0;
        float value = clamp(min + fraction * (max - min));
        if (value != progress) {
            progress = value;
            if (listener != null) {
                listener.onProgressChanged(this, getProgress(), getProgressFloat(), true);
            }
        }
        invalidate();
    }
}
