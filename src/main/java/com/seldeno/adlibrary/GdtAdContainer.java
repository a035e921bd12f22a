package com.seldeno.adlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.ad.widget.GdtNativeContainer;

/**
 * Container of an ad-library native ad; GDT binds its clicks and exposure to it, the other
 * networks use it as a plain frame. The same container as the ad module's GdtNativeContainer.
 */
public class GdtAdContainer extends GdtNativeContainer {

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
