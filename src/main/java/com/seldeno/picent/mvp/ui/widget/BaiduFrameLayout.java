/*
 * A CoordinatorLayout that can take move gestures away from its children: while mIntercept is
 * true, every ACTION_MOVE is intercepted.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.jetbrains.annotations.NotNull;

public class BaiduFrameLayout extends CoordinatorLayout {
    public BaiduFrameLayout(@NonNull @NotNull Context context) {
        super(context);
    }

    public BaiduFrameLayout(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduFrameLayout(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private boolean mIntercept;


    public void setIntercept(boolean intercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && binds tighter than ||, so this reads (move and mIntercept) or the parent's own
        // decision; down, up and other events are left to CoordinatorLayout.
        return ev.getAction() == MotionEvent.ACTION_MOVE && mIntercept || super.onInterceptTouchEvent(ev);
    }
}
