/*
 * Draws a 3 by 3 grid that fills the view and turns a finished tap into a cell index. The checked
 * cell is drawn filled in yellow and the others as grey outlines; checked is -1 when no cell is
 * chosen, including after clearCheck.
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
 * A 3 x 3 grid of positions; a tap checks a cell and reports its index, 0 to 8 row by row from
 * the top-left.
 */
public class NinePositionView extends View {

    public interface onClickPosition {
        void onClickPos(int pos);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int checked = -1;
    private onClickPosition listener;

    public NinePositionView(Context context) {
        super(context);
    }

    public NinePositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickPosition(onClickPosition listener) {
        this.listener = listener;
    }

    public void clearCheck() {
        checked = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = getWidth() / 3f;
        float ch = getHeight() / 3f;
        for (int i = 0; i < 9; i++) {
            // Cell i sits in column i % 3 and row i / 3. Each cell is inset 2 px on every side, so
            // neighbouring cells show a gap.
            float left = cw * (i % 3);
            float top = ch * (i / 3);
            paint.setStyle(i == checked ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(i == checked ? Color.YELLOW : Color.GRAY);
            canvas.drawRect(left + 2, top + 2, left + cw - 2, top + ch - 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // The column is x * 3 / width, clamped to 0..2 so that a lift outside the view still
            // picks an edge cell. In a 300 px wide view, x = 250 gives 2 and x = -10 gives 0.
            int col = Math.min(2, Math.max(0, (int) (event.getX() * 3 / getWidth())));
            int row = Math.min(2, Math.max(0, (int) (event.getY() * 3 / getHeight())));
            checked = row * 3 + col;
            invalidate();
            if (listener != null) listener.onClickPos(checked);
        }
        return true;
    }
}
