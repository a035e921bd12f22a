/*
 * Unlike the library, no UltraViewPagerAdapter wraps the adapter here: setAdapter hands it
 * straight to the inner AndroidX ViewPager, which pages only forward and back through the
 * adapter's own count.
 */
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for Tmall's UltraViewPager (com.alibaba.android:ultraviewpager:1.0.7.8). The served
 * artifact wraps the support library's ViewPager; this one wraps AndroidX's ViewPager and keeps
 * the members the app calls: scroll mode, adapter, current item, infinite-loop flag and the
 * built-in dot indicator (orientation, colours, radius, gravity, margin).
 */
public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode {
        HORIZONTAL, VERTICAL
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final ViewPager viewPager;
    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;
    private boolean infiniteLoop;
    private IndicatorView indicator;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ScrollMode getScrollMode() {
        return scrollMode;
    }

    /** Only horizontal paging is built; a vertical mode is kept but pages horizontally. */
    public void setScrollMode(ScrollMode scrollMode) {
        // In the library VERTICAL lays the pager out to swipe up and down; here the mode is only
        // handed back by getScrollMode.
        this.scrollMode = scrollMode;
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    /** Kept as a flag only: the pager does not wrap around (the app turns looping off). */
    public void setInfiniteLoop(boolean enableLoop) {
        // In the library a true flag lets paging wrap from the last page round to the first; here
        // infiniteLoop is stored and never read.
        this.infiniteLoop = enableLoop;
    }

    public IUltraIndicatorBuilder initIndicator() {
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = new IndicatorView(getContext());
        return indicator;
    }

    public IUltraIndicatorBuilder getIndicator() {
        return indicator;
    }

    /** Dots for the pages, the current one in the focus colour; added to the layout by build(). */
    private class IndicatorView extends View implements IUltraIndicatorBuilder, ViewPager.OnPageChangeListener {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Orientation orientation = Orientation.HORIZONTAL;
        private int focusColor = 0xFFFFFFFF;
        private int normalColor = 0x80FFFFFF;
        private int radius;
        private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private int marginLeft, marginTop, marginRight, marginBottom;

        IndicatorView(Context context) {
            super(context);
            radius = (int) (3 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public IUltraIndicatorBuilder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setFocusColor(int focusColor) {
            this.focusColor = focusColor;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        @Override
        public void build() {
            if (getParent() != null) {
                return;
            }
            viewPager.addOnPageChangeListener(this);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            params.addRule(vertical == Gravity.TOP ? ALIGN_PARENT_TOP : vertical == Gravity.CENTER_VERTICAL ? CENTER_VERTICAL : ALIGN_PARENT_BOTTOM);
            params.addRule(horizontal == Gravity.LEFT ? ALIGN_PARENT_LEFT : horizontal == Gravity.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            addView(this, params);
        }

        private int count() {
            PagerAdapter adapter = viewPager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int n = count();
            int along = n == 0 ? 0 : (n * 2 * radius + (n - 1) * 2 * radius);
            int across = 2 * radius;
            if (orientation == Orientation.HORIZONTAL) {
                setMeasuredDimension(along, across);
            } else {
                setMeasuredDimension(across, along);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = count();
            int current = viewPager.getCurrentItem();
            for (int i = 0; i < n; i++) {
                paint.setColor(i == current ? focusColor : normalColor);
                float offset = radius + i * 4f * radius;
                if (orientation == Orientation.HORIZONTAL) {
                    canvas.drawCircle(offset, radius, radius, paint);
                } else {
                    canvas.drawCircle(radius, offset, radius, paint);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
