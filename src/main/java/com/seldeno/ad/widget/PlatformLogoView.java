/*
 * An ImageView that sizes itself for one of three ad platforms. Each constructor calls
 * loadAttributes, which reads a width and height per platform from XML attributes and fixes the
 * scale type. setPlatformType later copies the chosen pair into the view's layout params and
 * reapplies them. Only the GDT case also sets an image.
 */
package com.seldeno.ad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.seldeno.ad.R;

public class PlatformLogoView extends ImageView {
    public static final int PLATFORM_GDT = 1;
    public static final int PLATFORM_CSJ = 2;
    public static final int PLATFORM_KS = 3;

    /**
     * Pixel sizes read from attributes; a missing attribute leaves
     * ViewGroup.LayoutParams.WRAP_CONTENT (-2), which layout treats as wrap content rather than as
     * a size.
     */
    private int gdtWidth, gdtHeight, csjWidth, csjHeight, ksWidth, ksHeight;

    public PlatformLogoView(Context context) {
        super(context);
        loadAttributes(context, null, 0);
    }

    private void loadAttributes(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // With null attrs, as in the one-argument constructor, no layout XML values are read, so
        // the sizes fall back to WRAP_CONTENT unless the theme supplies them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlatformLogoView, defStyle, 0);
        gdtWidth = a.getDimensionPixelSize(R.styleable.PlatformLogoView_gdt_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        gdtHeight = a.getDimensionPixelSize(R.styleable.PlatformLogoView_gdt_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        csjWidth = a.getDimensionPixelSize(R.styleable.PlatformLogoView_csj_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        csjHeight = a.getDimensionPixelSize(R.styleable.PlatformLogoView_csj_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        ksWidth = a.getDimensionPixelSize(R.styleable.PlatformLogoView_ks_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ksHeight = a.getDimensionPixelSize(R.styleable.PlatformLogoView_ks_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The TypedArray is recycled once all six values have been copied out, and it must not be
        // read after this point.
        a.recycle();

        // FIT_XY stretches the image to exactly the configured width and height.
        setScaleType(ScaleType.FIT_XY);
        setAdjustViewBounds(true);
    }

    public void setPlatformType(int platformType) {
        // getLayoutParams is null until the view has been added to a parent or given params, so
        // this method must be called after that.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        switch (platformType) {
            case PLATFORM_GDT:
                layoutParams.width = gdtWidth;
                layoutParams.height = gdtHeight;
                setImageResource(R.mipmap.gdt_logo);
                break;
            case PLATFORM_CSJ:
                layoutParams.width = csjWidth;
                layoutParams.height = csjHeight;
                break;
            case PLATFORM_KS:
                layoutParams.width = ksWidth;
                layoutParams.height = ksHeight;
                break;
            // An unknown type leaves the params as they were, but they are still reapplied below.
            default:
                break;
        }
        // setLayoutParams makes the changed width and height trigger a new layout; editing the
        // params object alone does not request one.
        setLayoutParams(layoutParams);
    }

    public PlatformLogoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public PlatformLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }
}
