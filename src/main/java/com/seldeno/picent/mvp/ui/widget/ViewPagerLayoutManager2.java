/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager by attaching a PagerSnapHelper when
 * the RecyclerView attaches, and reports page changes to an optional listener. The first page is
 * announced once, when a child attaches while it is the only child. After that, each time
 * scrolling goes idle, the snapped page is compared with mLastSelectPosition, the page on the side
 * scrolled away from is released, and the new page is selected. The listener must be set before
 * the first child attaches for that initial selection to be reported.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.app.utils.DebugLog;

public class ViewPagerLayoutManager2 extends LinearLayoutManager {
    private RecyclerView mRecyclerView;
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * -1 means nothing is selected yet, so the first idle scroll always counts as a change.
     */
    private int mLastSelectPosition = -1;

    public ViewPagerLayoutManager2(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    public ViewPagerLayoutManager2(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    private void init () {
        this.mPagerSnapHelper = new PagerSnapHelper();
    }


    /**
     * Returns null when the position has no laid-out view, and needs onAttachedToWindow to have
     * set mRecyclerView first.
     */
    public RecyclerView.ViewHolder getViewHolder(int position) {

        View view = findViewByPosition(position);
        if (view != null) {
            return mRecyclerView.getChildViewHolder(view);
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper needs the RecyclerView, so it is attached only here; it also supplies
        // findSnapView for onScrollStateChanged.
        mPagerSnapHelper.attachToRecyclerView(view);
        mRecyclerView = view;
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {

        // Kept per listener instance, so the initial onPageSelected fires at most once.
        private boolean mInit;

        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            if (mOnViewPagerListener != null ) {
                // Acts only when this child is the only one attached, treating it as the visible
                // page; mLastSelectPosition is updated only while a listener is set.
                if (getChildCount() == 1) {
                    int position = getPosition(view);
                    mLastSelectPosition = position;
                    if (!mInit) {
                        // True only for the last adapter item; e.g. with 10 items, position 9.
                        boolean isBottom = position == getItemCount() - 1;
                        mOnViewPagerListener.onPageSelected(position, isBottom);
                        mInit = true;
                    }
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {

        }
    };

    @Override
    public void onScrollStateChanged(int state) {
        // The snapped view decides the page; if none is found, position stays 0.
        View view = mPagerSnapHelper.findSnapView(this);
        int position = 0;
        if (view != null) {
            position =  getPosition(view);
        }
        switch (state) {
            //空闲状态
            case RecyclerView.SCROLL_STATE_IDLE:
                // No page change, so nothing is released or selected.
                if (position == mLastSelectPosition) {
                    return;
                }
                // Forward scroll releases the page just before the new one; e.g. from 2 to 3,
                // onPageRelease(2, true). From the initial -1 to 0 the index -1 fails the bounds
                // check, so nothing is released.
                if (mLastSelectPosition < position) {//向下滑动
                    if (position - 1 >= 0 && position - 1 < getItemCount()) {
                        if (mOnViewPagerListener != null) {
                            mOnViewPagerListener.onPageRelease(position - 1, true);
                        }
                    }
                }
                else {//向上滑动
                    // Backward scroll releases the page just after; e.g. from 5 to 4,
                    // onPageRelease(5, false).
                    if (position + 1 >= 0 && position + 1 < getItemCount()) {

                        if (mOnViewPagerListener != null) {
                            mOnViewPagerListener.onPageRelease(position + 1,false);
                        }
                    }
                }
                DebugLog.logInfo("滑动的", getChildCount());
                if (mOnViewPagerListener != null) {
                    boolean isBottom = position == getItemCount() - 1;
                    mOnViewPagerListener.onPageSelected(position, isBottom);
                }
                // Updated even without a listener, so later comparisons stay correct.
                mLastSelectPosition = position;
                break;
        }
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        this.mOnViewPagerListener = onViewPagerListener;
    }

    /**
     * isNext is true when the released page lies before the new one after a forward scroll;
     * isBottom is true when the selected page is the last item.
     */
    public interface OnViewPagerListener {
        void onPageRelease(int position, boolean isNext);
        void onPageSelected(int position, boolean isBottom);
    }

}
