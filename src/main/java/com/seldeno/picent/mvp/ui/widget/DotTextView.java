/*
 * Cycles a dot count 1, 2, 3, 1 and so on in a runnable that reposts itself every DOT_INTERVAL ms.
 * Each tick writes the base text plus that many dots through the superclass setText. setText(text,
 * showDot) restarts the cycle from zero. Detaching removes any pending tick, and re-attaching
 * resumes the cycle while showDot is true.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A loading text that can end in animated dots ("加载中." → "加载中.." → "加载中..." …).
 */
public class DotTextView extends AppCompatTextView {

    private static final long DOT_INTERVAL = 400;

    private CharSequence baseText = "";
    private boolean showDot;
    private int dotCount;

    private final Runnable dotTask = new Runnable() {
        @Override
        public void run() {
            if (!showDot) return;
            // Starting from 0 this gives 1; then 1 becomes 2, 2 becomes 3 and 3 becomes 1, so the
            // count never exceeds 3.
            dotCount = dotCount % 3 + 1;
            StringBuilder sb = new StringBuilder(baseText);
            for (int i = 0; i < dotCount; i++) sb.append('.');
            // Changes only the displayed text; baseText stays without dots, so each tick rebuilds
            // from it.
            DotTextView.super.setText(sb, BufferType.NORMAL);
            postDelayed(this, DOT_INTERVAL);
        }
    };

    public DotTextView(Context context) {
        super(context);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the text, with animated dots after it when showDot is true.
     */
    public void setText(CharSequence text, boolean showDot) {
        // Removes any pending tick first, so a second call never runs two dot loops at once.
        removeCallbacks(dotTask);
        this.baseText = text == null ? "" : text;
        this.showDot = showDot;
        this.dotCount = 0;
        super.setText(baseText, BufferType.NORMAL);
        if (showDot) post(dotTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dotTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after a re-attach, with the count carrying on from its last value.
        if (showDot) post(dotTask);
    }
}
