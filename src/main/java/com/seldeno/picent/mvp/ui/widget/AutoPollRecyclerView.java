/*
 * Scrolls by repeatedly posting one runnable on the view's own message queue. Each run moves the
 * list STEP pixels and posts itself again DELAY ms later, for as long as the running flag is set.
 * stop() clears the flag and removes the pending post, and detaching calls stop().
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls by itself (a marquee, usually with a looping LooperLayoutManager)
 * between start() and stop(). Touches are ignored so the marquee cannot be dragged.
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * 16 ms is about one frame at 60 Hz; with STEP 2 the list moves about 2 / 0.016 = 125 px per
     * second.
     */
    private static final long DELAY = 16;
    private static final int STEP = 2;

    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // Both axes get STEP; RecyclerView only scrolls along the axes its layout manager can
            // scroll, so a horizontal list ignores the vertical part.
            scrollBy(STEP, STEP);
            postDelayed(this, DELAY);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        // Stopping first removes a pending post, so repeated start() calls never leave two chains
        // running side by side.
        if (running) stop();
        running = true;
        postDelayed(pollTask, DELAY);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop on detach; after re-attaching, start() must be called again.
        stop();
        super.onDetachedFromWindow();
    }
}
