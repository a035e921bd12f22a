package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;

/**
 * The one-page-at-a-time layout of ViewPagerLayoutManager2 with the listener form the template
 * detail page uses: the first page laid out is reported once as onInitComplete, later pages as
 * onPageSelected, and a released page as onPageRelease(isNext, position).
 */
public class ViewPagerLayoutManager extends ViewPagerLayoutManager2 {

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation);
    }

    public void setOnViewPagerListener(final OnViewPagerListener listener) {
        if (listener == null) {
            super.setOnViewPagerListener(null);
            return;
        }
        super.setOnViewPagerListener(new ViewPagerLayoutManager2.OnViewPagerListener() {
            // ViewPagerLayoutManager2 reports the first laid-out page as its first selection.
            private boolean initialized;

            @Override
            public void onPageRelease(int position, boolean isNext) {
                listener.onPageRelease(isNext, position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (!initialized) {
                    initialized = true;
                    listener.onInitComplete();
                    return;
                }
                listener.onPageSelected(position, isBottom);
            }
        });
    }

    public interface OnViewPagerListener extends ViewPagerLayoutManager2.OnViewPagerListener {
        void onInitComplete();

        void onPageRelease(boolean isNext, int position);

        @Override
        void onPageSelected(int position, boolean isBottom);

        @Override
        default void onPageRelease(int position, boolean isNext) {
            onPageRelease(isNext, position);
        }
    }
}
