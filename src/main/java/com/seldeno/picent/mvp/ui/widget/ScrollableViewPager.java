/*
 * A pager whose paging can be switched off while touches still reach its pages. It also passes
 * every touch it receives to an optional observer before dispatching it normally.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setCanScroll), and which tells an OnEventListener
 * of every touch it dispatches.
 */
public class ScrollableViewPager extends ViewPager {

    public interface OnEventListener {
        void dispatchTouchEvent(MotionEvent event);
    }

    private boolean canScroll = true;
    private OnEventListener onEventListener;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The observer sees each event first, even with scrolling off, but cannot consume it
        // because its result is not used.
        if (onEventListener != null) onEventListener.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off the pager never intercepts, so the child pages get the whole gesture.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off a touch that reaches the pager itself is refused (false) and the
        // pager does not move.
        return canScroll && super.onTouchEvent(ev);
    }
}
