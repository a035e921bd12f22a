package com.seldeno.lansongvideoedit.view;

import android.graphics.RectF;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * MosaicView2 of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class MosaicView2 extends View {

    public MosaicView2(Context context) {
        super(context);
    }

    public MosaicView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLimitRectF(RectF p0) {
    }
}
