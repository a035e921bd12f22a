package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * RatioView of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class RatioView extends View {

    public RatioView(Context context) {
        super(context);
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCheck() {
        return false;
    }

    public void setCheck(boolean p0) {
    }

    public void setRatioAndContent(int p0, int p1, String p2) {
    }

    public void setIcon(Object p0, Object p1) {
    }
}
