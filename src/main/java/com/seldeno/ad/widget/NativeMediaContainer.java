/*
 * A CardView that can be told to take touch events from its children: while the intercept flag is
 * set, onInterceptTouchEvent claims every event so that the children receive none; otherwise
 * CardView's normal interception decides.
 */
package com.seldeno.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * Media view parent view; can intercept touch events of its children.
 */
public class NativeMediaContainer extends CardView {

    /**
     * Starts false, so by default the container behaves like a plain CardView.
     */
    private boolean intercept;

    public NativeMediaContainer(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);

    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public NativeMediaContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeMediaContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
