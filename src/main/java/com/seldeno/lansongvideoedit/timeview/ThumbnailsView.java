package com.seldeno.lansongvideoedit.timeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ThumbnailsView of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class ThumbnailsView extends View {

    public ThumbnailsView(Context context) {
        super(context);
    }

    public ThumbnailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbnailsManager(ThumbnailsManager p0) {
    }

    public void setCheckEnable(boolean p0) {
    }

    public void setShowTransitionIcon(boolean p0) {
    }
}
