/*
 * Deferred step that CutoutLayoutListener queues through View.post for one cutout child. When run,
 * it attaches a CutoutChildLayoutListener, which reads this object's listener, view and index.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.ui.widget.WrapperImageView;

class CutoutChildPostRunnable implements Runnable {
    final CutoutLayoutListener layoutListener;
    final WrapperImageView view;
    final int index;

    CutoutChildPostRunnable(CutoutLayoutListener layoutListener, WrapperImageView view, int index) {
        this.layoutListener = layoutListener;
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new CutoutChildLayoutListener(this));
    }
}
