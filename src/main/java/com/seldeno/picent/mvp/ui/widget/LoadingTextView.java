package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A title shown while something loads: its own text followed by animated dots, running whenever
 * it is attached.
 */
public class LoadingTextView extends DotTextView {

    public LoadingTextView(Context context) {
        super(context);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setText(getText(), true);
    }
}
