package com.seldeno.lansongvideoedit.view.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * LoadingView of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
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
