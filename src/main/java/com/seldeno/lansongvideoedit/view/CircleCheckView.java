package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * CircleCheckView of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class CircleCheckView extends View {

    public CircleCheckView(Context context) {
        super(context);
    }

    public CircleCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCircleCheckListener {
        void onCheck();

        void onUnCheck();
    }

    public void setCheck(boolean p0) {
    }

    public void setCount(int p0) {
    }

    public boolean isCheck() {
        return false;
    }

    public void setOnCircleCheckListener(CircleCheckView.OnCircleCheckListener p0) {
    }

    public void setCircleColor(int p0) {
    }

    public void setCheckEnable(boolean p0) {
    }
}
