package com.seldeno.picent.mvp.ui.widget.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the view of the sticky section header above a RecyclerView. StickyItemDecoration tells it
 * which section's header (by adapter position) to show, and the DataCallback fills the view for
 * that position; scrollChild moves the content up as the next header pushes it away.
 */
public class StickyHeadContainer extends FrameLayout {

    public interface DataCallback {
        void onDataChange(int position);
    }

    private DataCallback dataCallback;
    private int currentPosition = -1;
    private int offset;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Shows the header of the section at the adapter position; the callback runs only when the
     * position changes.
     */
    public void onDataChange(int position) {
        if (position == currentPosition) return;
        currentPosition = position;
        if (dataCallback != null) dataCallback.onDataChange(position);
    }

    public void scrollChild(int offset) {
        if (this.offset == offset) return;
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset);
        }
    }

    /**
     * Puts the content back in place and forgets the shown position, so the next header is
     * filled again.
     */
    public void reset() {
        currentPosition = -1;
        scrollChild(0);
    }

    public int getChildHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : getHeight();
    }
}
