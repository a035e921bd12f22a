package com.seldeno.lansongvideoedit.timeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * TimeLineView of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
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
