/*
 * Measures a texture view to the largest size that keeps a set width-to-height ratio and fits
 * inside the space the parent offers; with no ratio set it takes the full offered size.
 * setAspectRatio stores the ratio and requests a new layout, which runs onMeasure again with it.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 按设定的宽高比测量尺寸
 *
 */

public class AutoFitTextureView extends TextureView{

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == this.mRatioWidth || 0 == this.mRatioHeight) {
            this.setMeasuredDimension(width, height);
        } else {
            // Integer math, for example: with ratio 4:3 and 1080x1920 offered, 1920*4/3 = 2560 is
            // more than 1080, so the width is kept and the height becomes 1080*3/4 = 810.
            if (width < height * this.mRatioWidth / this.mRatioHeight) {
                this.setMeasuredDimension(width, width * this.mRatioHeight / this.mRatioWidth);
            } else {
                this.setMeasuredDimension(height * this.mRatioWidth / this.mRatioHeight, height);
            }
        }

    }

    public void setAspectRatio(int width, int height) {
        // Zero is accepted and turns the ratio off; a layout is requested only when a value
        // actually changes.
        if (width >= 0 && height >= 0) {
            if (this.mRatioWidth != width || this.mRatioHeight != height) {
                this.mRatioWidth = width;
                this.mRatioHeight = height;
                this.requestLayout();
            }

        } else {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
    }
}
