/*
 * onDraw clips the canvas to a rounded rectangle of the view's size, lets the image view draw
 * inside it and lays the mask colour over the same area. Then, outside the clip, it strokes the
 * border along the rounded edge. Each setter only stores a value and redraws, so they can be
 * called in any order.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners, an optional border and an optional colour mask drawn over
 * the image (e.g. a tint on the selected item).
 */
public class NiceImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;
    private int borderWidth;
    private int borderColor = Color.WHITE;
    private int maskColor = Color.TRANSPARENT;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is 6 dp in pixels; the border stays off until a positive width is
        // set.
        cornerRadius = 6 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        // Drawn inside the clip, so the image's corners are cut to the radius.
        super.onDraw(canvas);
        // A fully transparent mask colour, the default, skips the extra draw.
        if (Color.alpha(maskColor) != 0) {
            maskPaint.setColor(maskColor);
            canvas.drawRect(rect, maskPaint);
        }
        // The border is drawn after restoring, so its stroke is not cut by the clip.
        canvas.restoreToCount(save);
        if (borderWidth > 0 && Color.alpha(borderColor) != 0) {
            // A stroke is centred on its path, so the rectangle is inset by half the width to keep
            // the whole border inside the view. The radius shrinks by the same amount to follow
            // the clip's curve, never below 0. For example, width 4 and radius 12 give an inset of
            // 2 and a radius of 10.
            float half = borderWidth / 2f;
            rect.set(half, half, getWidth() - half, getHeight() - half);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawRoundRect(rect, Math.max(0, cornerRadius - half), Math.max(0, cornerRadius - half), borderPaint);
        }
    }
}
