package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * RoundCornerImageView of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class RoundCornerImageView extends ImageView {

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean p0) {
    }
}
