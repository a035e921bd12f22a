package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ColorPickView of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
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
