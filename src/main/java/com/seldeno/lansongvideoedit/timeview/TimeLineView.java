package com.seldeno.lansongvideoedit.timeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * TimeLineView of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class TimeLineView extends View {

    public TimeLineView(Context context) {
        super(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeLinesManager(TimeLinesManager p0) {
    }
}
