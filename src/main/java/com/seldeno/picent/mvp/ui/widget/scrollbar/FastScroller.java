/*
 * Draws a rounded handle at the right edge of a view laid over a RecyclerView and keeps it in step
 * with the list in both directions. While no drag is running, a scroll listener on the list turns
 * the list's offset into fraction. A touch near the right edge starts a drag: the finger's y
 * becomes fraction, the list scrolls to the matching item, and listeners hear down, move
 * direction, up and press time. During the drag onDraw adds a bubble with the title of the section
 * the fraction falls in, read from an adapter that implements PhotoTimelineDataProvider.
 * setRecyclerView must be called first; until then nothing is drawn and touches are refused.
 */
package com.seldeno.picent.mvp.ui.widget.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.mvp.ui.widget.scrollbar.viewprovider.PhotoTimelineDataProvider;

import java.util.List;

/**
 * A draggable scroll handle on the right edge of a photo list. The handle follows the list; a
 * drag scrolls the list to the same fraction and shows the timeline title (the section date from
 * the adapter's PhotoTimelineDataProvider) beside the handle.
 */
public class FastScroller extends View {

    /** Action codes given to OnActionListener. */
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE_UP = 2;
    public static final int ACTION_MOVE_DOWN = 3;

    /**
     * Called once per drag, on up or cancel, with the time since the down event on the uptime
     * clock.
     */
    public interface OnActionUpListener {
        /**
         * The handle was let go after being held for pressTime ms.
         */
        void onPress(long pressTime);
    }

    public interface OnActionListener {
        void onAction(int action);
    }

    private RecyclerView recyclerView;
    private OnActionUpListener onActionUpListener;
    private OnActionListener onActionListener;
    private int groupType;
    /**
     * The data list and groupType are stored by setData; titles and percents are paired by index
     * and stay null until an adapter provides them.
     */
    private List<?> data;
    private List<String> titles;
    private List<Float> percents;

    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float handleWidth;
    private final float handleHeight;
    /**
     * Handle position from 0 (top) to 1 (bottom); the scroll listener writes it while idle,
     * scrollTo during a drag.
     */
    private float fraction;
    /**
     * True from a down near the edge until up or cancel; it mutes the scroll listener and turns on
     * the title bubble.
     */
    private boolean dragging;
    private float lastY;
    private long downTime;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            // Skipped while dragging, so the scrolling that scrollTo causes cannot move the handle
            // away from the finger.
            if (dragging) return;
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            // Example: range 5000 minus extent 1000 gives 4000, and offset 1000 gives 0.25. A list
            // that fits on screen has range 0 and keeps the handle at the top.
            fraction = range <= 0 ? 0f : Math.min(1f, Math.max(0f, rv.computeVerticalScrollOffset() / (float) range));
            invalidate();
        }
    };

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleWidth = dp(6);
        handleHeight = dp(40);
        handlePaint.setColor(0x99000000);
        bubblePaint.setColor(0xCC000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaches from the old list first, so that list no longer moves this handle; passing null
        // only detaches.
        if (this.recyclerView != null) this.recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = recyclerView;
        if (recyclerView != null) recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * The list's items and how they are grouped (day, month...); the timeline is read again from
     * the adapter.
     */
    public void setData(int groupType, List<?> data) {
        this.groupType = groupType;
        this.data = data;
        initTimelineView();
    }

    /**
     * New items with the grouping unchanged.
     */
    public void setData(List<?> data) {
        setData(groupType, data);
    }

    /**
     * Reads the timeline titles and positions from the list's adapter, if it provides them.
     */
    public void initTimelineView() {
        // If the adapter does not provide a timeline, the titles read earlier stay in place.
        if (recyclerView != null && recyclerView.getAdapter() instanceof PhotoTimelineDataProvider) {
            PhotoTimelineDataProvider provider = (PhotoTimelineDataProvider) recyclerView.getAdapter();
            titles = provider.getTitles();
            percents = provider.getPercents();
        }
        invalidate();
    }

    public void setOnActionUpListener(OnActionUpListener listener) {
        this.onActionUpListener = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.onActionListener = listener;
    }

    private float handleTop() {
        // The top travels from 0 to height minus handle height, so the handle stays fully inside
        // the view.
        return fraction * (getHeight() - handleHeight);
    }

    private String currentTitle() {
        if (titles == null || percents == null || titles.isEmpty()) return null;
        String title = titles.get(0);
        // Keeps the last title whose start is at or below fraction, which is the section holding
        // fraction when starts rise in order. Starts 0, 0.4 and 0.7 with fraction 0.5 give the
        // second title. If none qualifies, the first title stays.
        for (int i = 0; i < percents.size() && i < titles.size(); i++) {
            Float start = percents.get(i);
            if (start != null && start <= fraction) title = titles.get(i);
        }
        return title;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recyclerView == null) return;
        float top = handleTop();
        // The handle sits 2dp in from the right edge; rect is reused below for the bubble.
        rect.set(getWidth() - handleWidth - dp(2), top, getWidth() - dp(2), top + handleHeight);
        canvas.drawRoundRect(rect, handleWidth / 2, handleWidth / 2, handlePaint);
        String title = dragging ? currentTitle() : null;
        if (title != null) {
            float textWidth = textPaint.measureText(title);
            float right = rect.left - dp(8);
            // The bubble is 28dp tall, centred on the handle, and ends 8dp left of it, with 8dp on
            // each side of the text.
            rect.set(right - textWidth - dp(16), top + handleHeight / 2 - dp(14), right, top + handleHeight / 2 + dp(14));
            canvas.drawRoundRect(rect, dp(14), dp(14), bubblePaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting the midpoint of ascent and descent puts the text's vertical centre on
            // the bubble's centre line.
            canvas.drawText(title, rect.left + dp(8), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch near the right edge takes the handle.
                if (event.getX() < getWidth() - handleWidth - dp(24)) return false;
                dragging = true;
                downTime = SystemClock.uptimeMillis();
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture while the handle is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onActionListener != null) onActionListener.onAction(ACTION_DOWN);
                // Jumps the list to the touched spot at once, not only on the first move.
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                // A move with unchanged y reports no direction.
                if (onActionListener != null && event.getY() != lastY) {
                    onActionListener.onAction(event.getY() > lastY ? ACTION_MOVE_DOWN : ACTION_MOVE_UP);
                }
                lastY = event.getY();
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onActionListener != null) onActionListener.onAction(ACTION_UP);
                if (onActionUpListener != null) onActionUpListener.onPress(SystemClock.uptimeMillis() - downTime);
                // Redraws now that dragging is false, which removes the bubble.
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollTo(float y) {
        float track = getHeight() - handleHeight;
        // The finger is taken as the handle's centre: with height 1000 and handle 100 the track is
        // 900, so y 500 gives (500 − 50) / 900 = 0.5.
        fraction = track <= 0 ? 0f : Math.min(1f, Math.max(0f, (y - handleHeight / 2) / track));
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            // With 101 items, fraction 0.5 gives round(0.5 × 100) = item 50, and fraction 1 gives
            // the last item.
            int position = Math.round(fraction * (adapter.getItemCount() - 1));
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // scrollToPositionWithOffset puts the item at the top edge, GridLayoutManager included
            // since it extends LinearLayoutManager. The plain scrollToPosition call below leaves
            // the placement to the layout manager.
            if (lm instanceof androidx.recyclerview.widget.LinearLayoutManager) {
                ((androidx.recyclerview.widget.LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
        }
        invalidate();
    }
}
