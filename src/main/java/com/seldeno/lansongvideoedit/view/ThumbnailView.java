package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ThumbnailView of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class ThumbnailView extends View {

    public ThumbnailView(Context context) {
        super(context);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollBorderListener {
        void OnScrollBorder(float itemWidth, float distanceX, float targetX);

        void onScrollStateChange();
    }

    public void setScrollEnable(boolean p0) {
    }

    public Object setOnScrollBorderListener(Object p0) { /*?ret:other*/
        return null;
    }
}
