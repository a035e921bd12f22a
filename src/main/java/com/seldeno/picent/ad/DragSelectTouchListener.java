/*
 * Turns a drag over a RecyclerView into range selection. After startDrag fixes the anchor, each
 * intercepted move maps the finger to an adapter position, and dispatchSelectionChange reports
 * only the ranges that entered or left the anchor-to-finger span. When the finger is in the bottom
 * band or above the top, a scroller-driven frame loop scrolls the list and re-reads the child
 * under the saved finger position, because scrollBy produces no touch event. Lift, cancel, or a
 * pointer going up or down resets all state, and two-finger gestures outside drag mode go to an
 * optional scale detector.
 */
package com.seldeno.picent.ad;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    private static final int EDGE_DIVISOR = 6;
    private static final int MAX_SCROLL_STEP = 16;
    private static final int SCROLL_INTERVAL = 25;
    private SelectionListener listener;
    private boolean dragEnabled;
    /**
     * Anchor and finger positions in adapter terms; -1 means no drag session, and
     * dispatchSelectionChange then does nothing.
     */
    private int startIndex;
    private int endIndex;
    private int edgeSize = 0;
    private int topEdge;
    private int bottomEdge;
    private boolean topScrolling;
    private boolean bottomScrolling;
    /**
     * The span last reported to the listener, so each dispatch sends only the difference.
     */
    private int lastStart;
    private int lastEnd;
    /**
     * Finger position saved inside an edge band; Float.MIN_VALUE marks that there is none, which
     * stops autoScroll from touching the selection.
     */
    private float lastX;
    private float lastY;
    private Handler handler;
    private int scrollStep;
    private RecyclerView recyclerView;
    private ScrollerCompat scroller;


    private Runnable edgeScrollRunnable;
    private Runnable scrollerRunnable;

    private ScaleGestureDetector scaleDetector;

    public DragSelectTouchListener() {
        // convert DP conversion factor to screen PX density
        float dp = Resources.getSystem().getDisplayMetrics().density;
        int dpEdge = 56; // arbitrary discrete value
        // For example, 56 dp at density 2.625 gives 147 px; bottomEdge sits this far above the
        // view's bottom.
        edgeSize = (int) (dpEdge * dp); // convert to whatever PX density this is
        handler = new Handler(Looper.getMainLooper());
        edgeScrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (!topScrolling && !bottomScrolling) return;
                autoScroll(scrollStep);
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        };
        // Reposts itself each animation frame while the scroller's long animation is unfinished;
        // the scroller only keeps the loop alive, and the distance comes from scrollStep as last
        // set by handleEdgeTouch.
        scrollerRunnable = new Runnable() {
            @Override
            public void run() {

                if (scroller != null && scroller.computeScrollOffset()) {
                    int delta = scrollStep;
                    autoScroll(delta);
                    ViewCompat.postOnAnimation(recyclerView, scrollerRunnable);
                }
            }
        };
        reset();
    }

    private void initScroller(Context context) {
        if (scroller == null) {
            scroller = ScrollerCompat.create(context, new LinearInterpolator());
        }
    }

    /**
     * Diffs the new span against the last reported one and sends only the changed ends. Example:
     * after startDrag(5) the span is 5..5; moving to 8 sends (6,8,true); moving back to 6 sends
     * (7,8,false); moving to 3 makes the span 3..5 and sends (3,4,true), then (6,6,false).
     */
    private void dispatchSelectionChange() {
        if (listener == null) return;
        if (startIndex == -1 || endIndex == -1) return;
        int firstSelected = Math.min(startIndex, endIndex);
        int lastSelected = Math.max(startIndex, endIndex);
        if (lastStart == -1 || lastEnd == -1) {
            if (lastSelected - firstSelected == 1) {
                listener.onSelectionChanged(firstSelected, firstSelected, true);
            } else {
                listener.onSelectionChanged(firstSelected, lastSelected, true);
            }
            lastStart = firstSelected;
            lastEnd = lastSelected;

        } else {
            if (firstSelected > lastStart) {
                listener.onSelectionChanged(lastStart, firstSelected - 1, false);
            } else if (firstSelected < lastStart) {
                listener.onSelectionChanged(firstSelected, lastStart - 1, true);
            }
            if (lastSelected > lastEnd) {
                listener.onSelectionChanged(lastEnd + 1, lastSelected, true);
            } else if (lastSelected < lastEnd) {
                listener.onSelectionChanged(lastSelected + 1, lastEnd, false);
            }
            lastStart = firstSelected;
            lastEnd = lastSelected;
        }
    }

    /**
     * Starts the frame loop only on entering a band; while the finger stays there, each move just
     * refreshes scrollStep and the saved position. Example: 60 px below bottomEdge gives a step of
     * 10, and 120 px gives 20, which autoScroll clamps to 16.
     */
    private void handleEdgeTouch(MotionEvent e) {
        int y = (int) e.getY();
        if (y < topEdge) {
            lastX = e.getX();
            lastY = e.getY();
            int diff = topEdge - y;
            scrollStep = -diff / EDGE_DIVISOR;
            if (!topScrolling) {
                topScrolling = true;
                startAutoScroll();
            }
        } else if (y > bottomEdge) {
            lastX = e.getX();
            lastY = e.getY();
            int diff = y - bottomEdge;
            scrollStep = diff / EDGE_DIVISOR;
            if (!bottomScrolling) {
                bottomScrolling = true;
                startAutoScroll();
            }
        } else {
            // Back inside the list, clearing the flags lets onTouchEvent update the selection
            // directly again.
            bottomScrolling = topScrolling = false;
            lastX = lastY = Float.MIN_VALUE;
            stopAutoScroll();
        }
    }

    private void reset() {
        setDragEnabled(false);
        startIndex = endIndex = lastStart = lastEnd = -1;
        handler.removeCallbacks(edgeScrollRunnable);
        bottomScrolling = topScrolling = false;
        lastX = lastY = Float.MIN_VALUE;
        stopAutoScroll();
    }

    /**
     * Clamps the step to ±16 px per frame, however far past the edge the finger is.
     */
    private void autoScroll(int scrollStep) {
        if (scrollStep > 0) {
            scrollStep = Math.min(scrollStep, MAX_SCROLL_STEP);
        } else {
            scrollStep = Math.max(scrollStep, -MAX_SCROLL_STEP);
        }

        recyclerView.scrollBy(0, scrollStep);
        // the recycler does not trigger the listener when scrolling via scrollBy :(
        if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE)
            updateSelection(recyclerView, lastX, lastY);
    }

    /**
     * Skips gaps between children and NO_POSITION, and dispatches only when the position under the
     * finger changes.
     */
    private void updateSelection(RecyclerView view, float x, float y) {
        View child;
        if ((child = view.findChildViewUnder(x, y)) != null) {
            int p = view.getChildAdapterPosition(child);
            if (p == RecyclerView.NO_POSITION) return;
            if (endIndex != p) {
                endIndex = p;
                dispatchSelectionChange();
            }
        }
    }

    private void updateSelectionAt(RecyclerView view, MotionEvent e) {

        updateSelection(view, e.getX(), e.getY());
    }

    // <editor-fold desc="PUBLIC API">
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleDetector(ScaleGestureDetector scaleDetector) {
        this.scaleDetector = scaleDetector;
    }

    /**
     * @return true if this listener is in drag mode
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

        // Outside drag mode, two-finger events feed the scale detector but return false, so the
        // RecyclerView still handles them.
        if (!dragEnabled && e.getPointerCount() == 2 && scaleDetector != null) {
            //check缩小
            scaleDetector.onTouchEvent(e);
            return false;
        }

        if (!dragEnabled) return false;
        if (view.getAdapter().getItemCount() == 0) return false;
        int action = MotionEventCompat.getActionMasked(e);
        // A pointer going down ends any session; reset also clears dragEnabled, so later events
        // are ignored until startDrag is called again.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
            reset();
        recyclerView = view;
        int height = recyclerView.getHeight();
        // Top auto-scroll needs the finger more than 20 px above the view; the bottom band is
        // edgeSize tall inside it.
        topEdge = -20;
        bottomEdge = height - edgeSize;
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
        if (!dragEnabled) return;
        int action = MotionEventCompat.getActionMasked(e);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // While auto-scrolling, autoScroll updates the selection each frame from the saved
                // position instead.
                if (!topScrolling && !bottomScrolling) {
                    updateSelectionAt(view, e);
                }
                handleEdgeTouch(e);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                reset();
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public void setSelectionListener(SelectionListener selectionListener) {
        listener = selectionListener;
    }

    /**
     * Sets the anchor and the last reported span to the same position, so the first dispatch
     * reports only the newly added range.
     */
    public void startDrag(int position) {
        setDragEnabled(true);
        startIndex = endIndex = lastStart = lastEnd = position;
    }

    /**
     * Needs recyclerView, which only onInterceptTouchEvent sets. It starts the 100-second
     * animation only when none is running, so repeated calls do not restart the loop.
     */
    public void startAutoScroll() {
        if (recyclerView == null) return;

        initScroller(recyclerView.getContext());
        if (scroller.isFinished()) {
            recyclerView.removeCallbacks(scrollerRunnable);
            int baseVelocity = 5000; // should be arbitrarily high
            scroller.startScroll(0, scroller.getCurrY(), 0, baseVelocity, 100000);
            ViewCompat.postOnAnimation(recyclerView, scrollerRunnable);
        }
    }

    public void stopAutoScroll() {
        if (scroller != null && !scroller.isFinished()) {
            recyclerView.removeCallbacks(scrollerRunnable);
            scroller.abortAnimation();
        }
    }

    // </editor-fold>

    // <editor-fold desc="UTILITY">
    public interface SelectionListener {
        /**
         * Called when the user's drag session selects or unselects items.
         *
         * @param start     first index, inclusive
         * @param end       last index, inclusive
         * @param isSelected    true if the range should be selected, false if unselected
         */
        void onSelectionChanged(int start, int end, boolean isSelected);
    }
    // </editor-fold>
}
