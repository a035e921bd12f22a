package com.seldeno.picent.mvp.ui.widget.stickyitemdecoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a section header (the items of one view type) stuck above a RecyclerView: after each draw
 * it finds the last header at or above the first visible item, lets the StickyHeadContainer show
 * it, and pushes it up while the next header scrolls into its place.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer container;
    private final int stickyViewType;
    private OnStickyChangeListener listener;

    public StickyItemDecoration(StickyHeadContainer container, int stickyViewType) {
        this.container = container;
        this.stickyViewType = stickyViewType;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;

        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) return;

        int headerPosition = -1;
        for (int p = Math.min(firstPosition, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == stickyViewType) {
                headerPosition = p;
                break;
            }
        }
        // The first visible header at the very top shows itself; the copy appears once it leaves.
        if (headerPosition < 0 || (headerPosition == firstPosition && first.getTop() >= parent.getPaddingTop())) {
            if (listener != null) listener.onInVisible();
            return;
        }
        container.onDataChange(headerPosition);

        int offset = 0;
        int headerHeight = container.getChildHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == stickyViewType) {
                int top = child.getTop() - parent.getPaddingTop();
                if (top < headerHeight) offset = Math.min(0, top - headerHeight);
                break;
            }
        }
        if (listener != null) listener.onScrollable(offset);
    }
}
