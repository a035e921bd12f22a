package com.seldeno.lansongvideoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * CircleCheckView of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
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

    public Object setOnCircleCheckListener(Object p0) { /*?ret:other*/
        return null;
    }

    public void setCircleColor(int p0) {
    }

    public void setCheckEnable(boolean p0) {
    }
}
