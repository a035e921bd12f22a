package com.seldeno.picent.mvp.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * Button background drawn from a bitmap, with a light band (a "cursor") sweeping across it from
 * left to right without end. setDstBmp picks the bitmap, setColorInt the band's colour.
 */
public class CursorMoveEffectButton extends View {

    private static final long SWEEP_DURATION = 1500;

    private final Paint bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private Bitmap dstBmp;
    private int cursorColor = Color.WHITE;
    private float progress;
    private ValueAnimator animator;

    public CursorMoveEffectButton(Context context) {
        super(context);
    }

    public CursorMoveEffectButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorMoveEffectButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The bitmap drawn as the button, scaled to the view. */
    public void setDstBmp(@DrawableRes int resId) {
        dstBmp = BitmapFactory.decodeResource(getResources(), resId);
        if (dstBmp != null) {
            srcRect.set(0, 0, dstBmp.getWidth(), dstBmp.getHeight());
        }
        requestLayout();
        invalidate();
    }

    /** The colour of the moving band, as "#RRGGBB" or "#AARRGGBB". */
    public void setColorInt(String color) {
        cursorColor = Color.parseColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = dstBmp == null ? 0 : dstBmp.getWidth();
        int h = dstBmp == null ? 0 : dstBmp.getHeight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SWEEP_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        dstRect.set(0, 0, w, h);
        if (dstBmp != null) {
            canvas.drawBitmap(dstBmp, srcRect, dstRect, bmpPaint);
        }
        // The band is a third of the width wide, fading in and out around its centre, and moves
        // from fully left of the view to fully right of it.
        float band = w / 3f;
        float left = -band + (w + band) * progress;
        int clear = cursorColor & 0x00FFFFFF;
        int half = (cursorColor & 0x00FFFFFF) | 0x88000000;
        cursorPaint.setShader(new LinearGradient(left, 0, left + band, h,
                new int[]{clear, half, clear}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(Math.max(0, left), 0, Math.min(w, left + band), h, cursorPaint);
    }
}
