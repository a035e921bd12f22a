package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's pill-shaped text button: setBackgroundColor fills a rounded shape (the radius is half
 * the height) instead of the whole rectangle, and a disabled view is drawn half transparent.
 */
public class CommonView extends AppCompatTextView {

    private final GradientDrawable shape = new GradientDrawable();
    private boolean hasColor;

    public CommonView(Context context) {
        this(context, null);
    }

    public CommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        shape.setColor(color);
        shape.setCornerRadius(getHeight() / 2f);
        hasColor = true;
        setBackground(shape);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (hasColor) {
            shape.setCornerRadius(h / 2f);
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
