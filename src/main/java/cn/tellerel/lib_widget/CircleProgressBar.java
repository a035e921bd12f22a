package cn.tellerel.lib_widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's name of the round download progress (the video editor's layouts and
 * adapters use it); the view itself is the app's CircleProgressBar.
 */
public class CircleProgressBar extends com.seldeno.picent.mvp.ui.widget.CircleProgressBar {

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
