package com.seldeno.lansongvideoedit.view;

import android.graphics.RectF;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * MosaicView2 of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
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
