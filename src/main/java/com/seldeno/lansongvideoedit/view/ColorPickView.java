package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ColorPickView of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class ColorPickView extends View {

    public ColorPickView(Context context) {
        super(context);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] p0) {
    }
}
