/*
 * Makes the items of one view type span a whole row in grid and staggered layouts, with a separate
 * entry point for each layout kind. For a GridLayoutManager it wraps the span-size lookup already
 * installed. For a StaggeredGridLayoutManager it marks each matching view's layout params as full
 * span when the view is attached. An adapter that may use either layout has to forward both calls.
 */
package com.seldeno.picent.mvp.ui.widget.stickyitemdecoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Makes the items of one view type (section headers) take a whole row in grid and staggered
 * layouts. Adapters call it from their own onAttachedToRecyclerView / onViewAttachedToWindow.
 */
public class FullSpanUtil {

    /**
     * Only acts if the layout manager is already set. Calling it again wraps the wrapper, so each
     * call adds one more layer of lookups.
     */
    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int fullSpanViewType) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup previous = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == fullSpanViewType) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // Other view types keep whatever span the earlier lookup gave them, or one
                    // span when there was no earlier lookup.
                    return previous != null ? previous.getSpanSize(position) : 1;
                }
            });
        }
    }

    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int fullSpanViewType) {
        int position = holder.getLayoutPosition();
        // The layout position can be NO_POSITION (-1) or past the end after a data change, so such
        // holders are skipped before the view type is read.
        if (position < 0 || position >= adapter.getItemCount()) return;
        if (adapter.getItemViewType(position) != fullSpanViewType) return;
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Grid layout params are left alone here because grid rows are sized by the lookup above.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
