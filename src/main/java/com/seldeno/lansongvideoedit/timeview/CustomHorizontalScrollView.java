/*
 * Keeps a scroll window between minScrollDistance and maxScrollDistance. onScrollChanged pulls any
 * scroll outside it back in, and each limit setter reports the new limit to OnLimitChangeListener.
 * After the children are drawn, dispatchDraw paints the time labels and the cover icon in content
 * coordinates. Those positions are measured from half the view width plus the minimum limit.
 * OnTouchScrollListener hears every touch move before the scroll itself is handled.
 */
package com.seldeno.lansongvideoedit.timeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.seldeno.lansongvideoedit.bean.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The timeline's scroller: it scrolls the strips and bars under the centre line only between a
 * minimum and a maximum scroll (the start and the end of the video), writes the clips' start
 * times above them and shows the cover button before the first clip. Its listeners hear when a
 * limit moves and when the user scrolls by touch.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    /**
     * Both callbacks receive the new limit in pixels; the minimum callback also carries whether
     * the cover icon is currently shown.
     */
    public interface OnLimitChangeListener {
        void onMaxLimitChange(float distance);

        void onMinLimitChange(float distance, boolean showAddCoverIM);
    }

    public interface OnTouchScrollListener {
        void onTouchScroll();
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF coverRect = new RectF();
    private final List<Integer> timeTexts = new ArrayList<>();
    private int minScrollDistance;
    private int maxScrollDistance;
    private int totalWidth;
    private boolean showTextTime = true;
    private boolean showAddCover = true;
    private Bitmap addCoverIcon;
    private OnLimitChangeListener onLimitChangeListener;
    private OnTouchScrollListener onTouchScrollListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        textPaint.setColor(Color.LTGRAY);
        // Sets the label size to 10 dp converted to pixels by the screen density.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public int getMaxScrollDistance() {
        return maxScrollDistance;
    }

    public int getMinScrollDistance() {
        return minScrollDistance;
    }

    public void setOnTouchScrollListener(CustomHorizontalScrollView.OnTouchScrollListener p0) {
        onTouchScrollListener = p0;
    }

    public void setOnLimitChangeListener(CustomHorizontalScrollView.OnLimitChangeListener p0) {
        onLimitChangeListener = p0;
    }

    public void hideAddCoverView() {
        showAddCover = false;
        invalidate();
    }

    /** Writes the clips' start times (whole seconds) at their places on the timeline. */
    public void drawTimeText(List<Integer> p0) {
        // Copies the given seconds so later changes to the caller's list do not affect the labels;
        // null just clears them.
        timeTexts.clear();
        if (p0 != null) timeTexts.addAll(p0);
        invalidate();
    }

    /** The width of the timeline's content (strips plus the blanks at both ends). */
    public void setTotalWidth(int p0) {
        // Widens the first child to the given width so the scroll range matches; with no child or
        // no layout params, only the stored width changes.
        totalWidth = p0;
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null && child.getLayoutParams() != null) {
            child.getLayoutParams().width = p0;
            child.requestLayout();
        }
        invalidate();
    }

    public void setMinScrollDistance(int p0) {
        minScrollDistance = p0;
        // The listener hears the new minimum before the scroll is corrected; a scroll left of it
        // jumps to the minimum. The maximum is not adjusted here.
        if (onLimitChangeListener != null) onLimitChangeListener.onMinLimitChange(p0, showAddCover);
        if (getScrollX() < p0) scrollTo(p0, 0);
    }

    /** The start moved by p0 pixels (a cut of the first clip, when isFirst). */
    public void setMinScrollOffsetDistance(float p0, boolean p1) {
        if (p1) {
            // Shifts the minimum and stops at 0, so a shift of -80 on a minimum of 50 gives 0. The
            // current scroll is not moved.
            minScrollDistance = Math.max(0, (int) (minScrollDistance + p0));
            if (onLimitChangeListener != null) onLimitChangeListener.onMinLimitChange(minScrollDistance, showAddCover);
        } else {
            // A change not at the first clip shortens or lengthens the timeline at its end, so the
            // maximum moves the opposite way: cutting 30 px from the start moves the end 30 px
            // left.
            setMaxScrollOffsetDistance(-p0);
        }
    }

    /** The end moved by p0 pixels. */
    public void setMaxScrollOffsetDistance(float p0) {
        setMaxScrollDistance((int) (maxScrollDistance + p0));
    }

    public void setMaxScrollDistance(int p0) {
        // Never below the minimum: with minimum 500, asking for 300 gives 500. A scroll past the
        // new maximum is pulled back to it.
        maxScrollDistance = Math.max(minScrollDistance, p0);
        if (onLimitChangeListener != null) onLimitChangeListener.onMaxLimitChange(maxScrollDistance);
        if (getScrollX() > maxScrollDistance) scrollTo(maxScrollDistance, 0);
    }

    public void scrollToMinScrollDistance() {
        scrollTo(minScrollDistance, 0);
    }

    public void setAddCoverViewIcon(Bitmap p0) {
        addCoverIcon = p0;
        showAddCover = true;
        invalidate();
    }

    public void setShowTextTime(boolean p0) {
        showTextTime = p0;
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Clamps only when the window is wider than zero, so equal limits (both 0 before setup)
        // leave scrolling free. The scrollTo call raises another onScrollChanged, this time in
        // range, and the out-of-range position never reaches super. With limits 100 and 900, an l
        // of 950 becomes 900.
        if (maxScrollDistance > minScrollDistance && (l < minScrollDistance || l > maxScrollDistance)) {
            scrollTo(Math.max(minScrollDistance, Math.min(maxScrollDistance, l)), t);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fires on every move event, whether or not the view actually scrolls, so listeners can
        // tell touch scrolling from scrolls made by code.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && onTouchScrollListener != null) {
            onTouchScrollListener.onTouchScroll();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The content x under the centre line at the minimum scroll, from which labels and the
        // icon are placed: a 1080 px wide view with minimum 0 gives 540.
        float origin = getWidth() / 2f + minScrollDistance;
        if (showTextTime) {
            for (Integer seconds : timeTexts) {
                if (seconds == null) continue;
                // 75 seconds reads 01:15 and is drawn at origin + 75 × Constant.PERBITMAP_SIZE,
                // with its baseline one text size from the top.
                String text = String.format("%02d:%02d", seconds / 60, seconds % 60);
                canvas.drawText(text, origin + seconds * Constant.PERBITMAP_SIZE, textPaint.getTextSize(), textPaint);
            }
        }
        if (showAddCover && addCoverIcon != null) {
            float size = getHeight() / 3f;
            // A square of one third of the height, ending half an icon before the origin and
            // centred vertically: a height of 150 gives left origin-75, right origin-25, top 50,
            // bottom 100.
            coverRect.set(origin - size * 1.5f, (getHeight() - size) / 2f, origin - size / 2f, (getHeight() + size) / 2f);
            canvas.drawBitmap(addCoverIcon, null, coverRect, null);
        }
    }
}
