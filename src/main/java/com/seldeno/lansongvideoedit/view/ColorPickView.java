/*
 * Splits the view's width into equal cells, one per colour, and draws a filled circle in each. The
 * tapped cell gets a white ring. checked holds the highlighted index, and setColors clears it.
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
 * A row of colour swatches; a tap reports the swatch's index and colour.
 */
public class ColorPickView extends View {

    public interface onClickColorListener {
        void onClickColor(int position, int color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty means nothing is drawn and taps are ignored. A null from setColors becomes this empty
     * array.
     */
    private int[] colors = new int[0];
    /**
     * -1 means no swatch is highlighted.
     */
    private int checked = -1;
    private onClickColorListener listener;

    public ColorPickView(Context context) {
        super(context);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] p0) {
        colors = p0 == null ? new int[0] : p0;
        checked = -1;
        invalidate();
    }

    public void setOnClickColorListener(onClickColorListener listener) {
        this.listener = listener;
    }

    private float cellWidth() {
        return colors.length == 0 ? 0 : (float) getWidth() / colors.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = cellWidth();
        // The radius is 80% of half the smaller of the cell width and the view height.
        float r = Math.min(w, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < colors.length; i++) {
            float cx = w * i + w / 2f;
            float cy = getHeight() / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawCircle(cx, cy, r, paint);
            if (i == checked) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(r * 0.15f);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, r, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && colors.length > 0) {
            float w = cellWidth();
            // Integer division of x by the cell width: a width of 300 with 5 colours gives cells
            // of 60, so x = 130 lands on index 2.
            int index = w <= 0 ? -1 : (int) (event.getX() / w);
            // Drops taps left of the view or at or past its right edge, where the index falls
            // outside the array.
            if (index >= 0 && index < colors.length) {
                checked = index;
                invalidate();
                if (listener != null) listener.onClickColor(index, colors[index]);
            }
        }
        return true;
    }
}
