/*
 * onLayoutChildren places items left to right from x = 0 until the view width is filled.
 * scrollHorizontallyBy then has fill add items on the side being scrolled into, shifts every child
 * by the distance fill allows, and recycles children that have moved fully off the other side.
 * With looping on, fill wraps from the last position back to 0 and from 0 to the last, so the row
 * never runs out; with it off, scrolling stops at the ends.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal layout manager that, with looping enabled, joins the last item to the first so the
 * row scrolls without end (used under AutoPollRecyclerView for marquees).
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {

    private boolean looperEnable = true;

    public void setLooperEnable(boolean looperEnable) {
        this.looperEnable = looperEnable;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter leaves nothing to lay out; pre-layout passes are skipped and the real
        // pass does the work.
        if (getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }
        // Layout starts over from position 0 at the left edge, so any scroll offset is dropped.
        detachAndScrapAttachedViews(recycler);
        int left = 0;
        // Stops once an item would start past the right edge. For example, with width 1080 and
        // items 400 wide, items go at 0, 400 and 800, and the loop ends when left reaches 1200.
        for (int i = 0; i < getItemCount() && left <= getWidth(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            layoutDecorated(view, left, 0, left + width, getDecoratedMeasuredHeight(view));
            left += width;
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // fill returns the distance actually allowed; 0 means the row cannot move, so RecyclerView
        // is told nothing scrolled.
        int travel = fill(dx, recycler);
        if (travel == 0) return 0;
        // Children move opposite to dx: scrolling by 20 shifts them 20 px left.
        offsetChildrenHorizontal(-travel);
        recycleHidden(dx, recycler);
        return travel;
    }

    private int fill(int dx, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0) return 0;
        // A row whose items are all 0 px wide never reaches the edge: nothing to scroll.
        if (getDecoratedRight(getChildAt(getChildCount() - 1)) <= getDecoratedLeft(getChildAt(0))) return 0;
        if (dx > 0) {
            while (true) {
                View last = getChildAt(getChildCount() - 1);
                if (last == null) break;
                // Items are appended until the last one's right edge, after the move, reaches the
                // view's right edge.
                if (getDecoratedRight(last) - dx >= getWidth()) break;
                int position = getPosition(last) + 1;
                if (position >= getItemCount()) {
                    if (!looperEnable) {
                        // Without looping, travel is capped at what remains beyond the right edge.
                        // For example, last right 1100, width 1080 and dx 50 give 20, and the
                        // result is 0 once the end is flush.
                        return Math.max(0, Math.min(dx, getDecoratedRight(last) - getWidth()));
                    }
                    position = 0;
                }
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int right = getDecoratedRight(last);
                // The new item starts where the previous last one ends.
                layoutDecorated(view, right, 0, right + getDecoratedMeasuredWidth(view), getDecoratedMeasuredHeight(view));
            }
        } else if (dx < 0) {
            while (true) {
                View first = getChildAt(0);
                if (first == null) break;
                if (getDecoratedLeft(first) - dx <= 0) break;
                int position = getPosition(first) - 1;
                if (position < 0) {
                    if (!looperEnable) {
                        // Mirrors the right-hand cap with negative values. For example, first left
                        // at -30 and dx -50 give -30, so the first item stops flush with the left
                        // edge.
                        return Math.min(0, Math.max(dx, getDecoratedLeft(first)));
                    }
                    position = getItemCount() - 1;
                }
                View view = recycler.getViewForPosition(position);
                // Inserting at index 0 keeps children ordered left to right, which getChildAt(0)
                // and the last-child lookups rely on.
                addView(view, 0);
                measureChildWithMargins(view, 0, 0);
                int left = getDecoratedLeft(first);
                layoutDecorated(view, left - getDecoratedMeasuredWidth(view), 0, left, getDecoratedMeasuredHeight(view));
            }
        }
        return dx;
    }

    private void recycleHidden(int dx, RecyclerView.Recycler recycler) {
        // Iterates backwards so removing a child does not shift those still to check. Only
        // children wholly past the edge being scrolled away from are removed.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view == null) continue;
            if ((dx > 0 && getDecoratedRight(view) < 0) || (dx < 0 && getDecoratedLeft(view) > getWidth())) {
                removeAndRecycleView(view, recycler);
            }
        }
    }
}
