package com.seldeno.lansongvideoedit.view.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * LoadingView of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class LoadingView extends View {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingText(String p0) {
    }

    public void startLoading() {
    }
}
