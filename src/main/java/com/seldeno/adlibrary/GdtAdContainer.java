package com.seldeno.adlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Container of an ad-library native ad; GDT binds its clicks and exposure to it, the other
 * networks use it as a plain frame.
 */
public class GdtAdContainer extends NativeAdContainer {

    public GdtAdContainer(@NonNull Context context) {
        super(context);
    }

    public GdtAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GdtAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
