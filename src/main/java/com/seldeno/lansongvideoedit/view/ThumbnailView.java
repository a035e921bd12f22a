package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ThumbnailView of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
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

    public void setOnScrollBorderListener(ThumbnailView.OnScrollBorderListener p0) {
    }
}
