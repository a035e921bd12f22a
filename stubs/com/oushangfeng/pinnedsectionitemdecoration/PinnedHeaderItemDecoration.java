// Stand-in for PinnedSectionItemDecoration 1.3.x (PinnedHeaderItemDecoration): keeps the header item
// (items of the builder's view type) of the section at the top pinned over the list, pushes it up when
// the next header arrives, and reports taps on it and on its click views to the listener.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This stub never reports long presses: it calls only onHeaderClick, on a short tap within the
 * pinned header, while the library's listener also receives onHeaderLongClick.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final Builder options;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedType = RecyclerView.INVALID_TYPE;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private int pinnedTop;
    private final Rect pinnedRect = new Rect();

    PinnedHeaderItemDecoration(Builder options) {
        this.options = options;
    }

    private void attach(final RecyclerView parent) {
        if (recyclerView == parent) {
            return;
        }
        recyclerView = parent;
        final int touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float downX;
            private float downY;
            private boolean inHeader;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        inHeader = pinnedHolder != null && pinnedRect.contains((int) downX, (int) downY);
                        return false;
                    case MotionEvent.ACTION_UP:
                        if (inHeader && Math.abs(e.getX() - downX) < touchSlop && Math.abs(e.getY() - downY) < touchSlop) {
                            inHeader = false;
                            return dispatchClick(e.getX(), e.getY());
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    private boolean dispatchClick(float x, float y) {
        if (pinnedHolder == null || options.headerClickListener == null) {
            return false;
        }
        View header = pinnedHolder.itemView;
        float localX = x - pinnedRect.left;
        float localY = y - pinnedRect.top;
        for (int id : options.clickIds) {
            View child = header.findViewById(id);
            if (child != null && child.getVisibility() == View.VISIBLE && contains(header, child, localX, localY)) {
                options.headerClickListener.onHeaderClick(child, id, pinnedPosition);
                return true;
            }
        }
        if (!options.disableHeaderClick) {
            options.headerClickListener.onHeaderClick(header, header.getId(), pinnedPosition);
            return true;
        }
        return false;
    }

    private static boolean contains(View root, View child, float x, float y) {
        float left = 0;
        float top = 0;
        View v = child;
        while (v != null && v != root) {
            left += v.getLeft();
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            pinnedHolder = null;
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = firstPosition; i >= 0; i--) {
            if (i < adapter.getItemCount() && adapter.getItemViewType(i) == options.headerType) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            pinnedHolder = null;
            return;
        }
        if (pinnedHolder == null || pinnedType != options.headerType) {
            pinnedHolder = adapter.createViewHolder(parent, options.headerType);
            pinnedType = options.headerType;
            pinnedPosition = RecyclerView.NO_POSITION;
        }
        if (pinnedPosition != headerPosition) {
            adapter.bindViewHolder(pinnedHolder, headerPosition);
            pinnedPosition = headerPosition;
        }
        View header = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        pinnedTop = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == options.headerType) {
                int nextTop = child.getTop();
                if (nextTop < pinnedTop + header.getHeight()) {
                    pinnedTop = nextTop - header.getHeight();
                }
                break;
            }
        }
        int left = parent.getPaddingLeft();
        pinnedRect.set(left, pinnedTop, left + header.getWidth(), pinnedTop + header.getHeight());
        c.save();
        c.translate(left, pinnedTop);
        header.draw(c);
        c.restore();
    }

    /** PinnedHeaderItemDecoration.Builder: new Builder(headerViewType), then the click settings and create(). */
    public static class Builder {
        final int headerType;
        int[] clickIds = new int[0];
        boolean disableHeaderClick;
        OnHeaderClickListener headerClickListener;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setClickIds(int... clickIds) {
            this.clickIds = clickIds;
            return this;
        }

        public Builder disableHeaderClick(boolean disableHeaderClick) {
            this.disableHeaderClick = disableHeaderClick;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.headerClickListener = listener;
            return this;
        }

        public RecyclerView.ItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
