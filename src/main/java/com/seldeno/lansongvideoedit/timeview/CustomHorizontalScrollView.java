package com.seldeno.lansongvideoedit.timeview;

import android.graphics.Bitmap;
import java.util.List;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * CustomHorizontalScrollView of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnLimitChangeListener {
        void onMaxLimitChange(float distance);

        void onMinLimitChange(float distance, boolean showAddCoverIM);
    }

    public interface OnTouchScrollListener {
        void onTouchScroll();
    }

    public Object getMaxScrollDistance() { /*?ret:other*/
        return null;
    }

    public int getMinScrollDistance() {
        return 0;
    }

    public void setOnTouchScrollListener(CustomHorizontalScrollView.OnTouchScrollListener p0) {
    }

    public void setOnLimitChangeListener(CustomHorizontalScrollView.OnLimitChangeListener p0) {
    }

    public void hideAddCoverView() {
    }

    public void drawTimeText(List<Integer> p0) {
    }

    public void setTotalWidth(int p0) {
    }

    public void setMinScrollDistance(int p0) {
    }

    public void setMinScrollOffsetDistance(float p0, boolean p1) {
    }

    public void setMaxScrollOffsetDistance(float p0) {
    }

    public void setMaxScrollDistance(int p0) {
    }

    public void scrollToMinScrollDistance() {
    }

    public void setAddCoverViewIcon(Bitmap p0) {
    }

    public void setShowTextTime(boolean p0) {
    }
}
