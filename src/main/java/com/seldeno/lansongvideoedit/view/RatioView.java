/*
 * Draws one ratio choice: the largest rectangle of the given width-to-height ratio that fits above
 * a text band, with the name centred beneath. If an icon is set for the current state, the icon is
 * stretched to that rectangle in place of the outline. The checked flag picks the accent colour or
 * white for both frame and text, and picks which of the two icons is drawn.
 */
package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One choice of the video size dialog: a frame in the ratio's shape (or an icon) above the
 * ratio's name, highlighted when checked.
 */
public class RatioView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private float ratioWidth = 1;
    private float ratioHeight = 1;
    private String content = "";
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;
    private boolean check;

    public RatioView(Context context) {
        super(context);
        init();
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean p0) {
        check = p0;
        invalidate();
    }

    public void setRatioAndContent(float p0, float p1, String p2) {
        // Zero or negative sides fall back to 1, which keeps the divisions in onDraw from dividing
        // by zero.
        ratioWidth = p0 > 0 ? p0 : 1;
        ratioHeight = p1 > 0 ? p1 : 1;
        content = p2 == null ? "" : p2;
        invalidate();
    }

    /** Icons drawn instead of the frame, checked and unchecked; null keeps the frame. */
    public void setIcon(Drawable p0, Drawable p1) {
        checkedIcon = p0;
        uncheckedIcon = p1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = check ? Color.parseColor("#FFDB3253") : Color.WHITE;
        // A bottom band twice the text size is kept for the name. The frame box is 70% of the
        // width and 80% of the height left above that band.
        float textArea = textPaint.getTextSize() * 2f;
        float boxW = getWidth() * 0.7f;
        float boxH = Math.max(0, getHeight() - textArea) * 0.8f;
        float w = boxW;
        float h = w * ratioHeight / ratioWidth;
        // The frame first takes the full box width; if that makes it too tall, the height is
        // capped and the width is recomputed. For example, a 70 by 40 box with ratio 9:16 first
        // gives height 124.4, so the height becomes 40 and the width 22.5.
        if (h > boxH) {
            h = boxH;
            w = h * ratioWidth / ratioHeight;
        }
        float cx = getWidth() / 2f;
        float cy = (getHeight() - textArea) / 2f;
        frame.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        Drawable icon = check ? checkedIcon : uncheckedIcon;
        if (icon != null) {
            icon.setBounds((int) frame.left, (int) frame.top, (int) frame.right, (int) frame.bottom);
            icon.draw(canvas);
        } else {
            framePaint.setColor(color);
            canvas.drawRect(frame, framePaint);
        }
        textPaint.setColor(color);
        canvas.drawText(content, cx, getHeight() - textArea / 3f, textPaint);
    }
}
