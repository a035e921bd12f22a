package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * NinePositionView of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class NinePositionView extends View {

    public NinePositionView(Context context) {
        super(context);
    }

    public NinePositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearCheck() {
    }
}
