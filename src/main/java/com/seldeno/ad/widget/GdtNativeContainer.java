package com.seldeno.ad.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Wraps the inflated layout of a GDT native ad; GDT binds its clicks and exposure to this
 * container.
 */
public class GdtNativeContainer extends NativeAdContainer {

    public GdtNativeContainer(@NonNull Context context) {
        super(context);
    }

    public GdtNativeContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GdtNativeContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
