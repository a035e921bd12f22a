/*
 * Runs once on the first layout pass after CutoutChildPostRunnable queues a cutout child. It sets
 * the child's scale limits from its own size and the edit frame, then stores its on-screen center.
 * When isInsideBackground returns false, it passes the child and its index to placeCutoutAtIndex.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.ViewTreeObserver;

class CutoutChildLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CutoutChildPostRunnable runnable;

    CutoutChildLayoutListener(CutoutChildPostRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so later layout passes do not rerun the limits and placement.
        runnable.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Scale limits: no smaller than 132x198, no larger than twice the edit area
        float maxRatio,minRatio;
        // A zero size would make the divisions below infinite, so both limits fall back to 1. For
        // example, a 264x396 view gives min(0.5, 0.5) = 0.5.
        if (runnable.view.getWidth() == 0 || runnable.view.getHeight() == 0) {
            maxRatio = 1;
            minRatio = 1;
        } else {
            minRatio = Math.min(132.0F / (float) runnable.view.getWidth(), 198.0F / (float) runnable.view.getHeight());
            maxRatio = Math.min(2 * runnable.layoutListener.activity.mFlEdit.getWidth() / (float) runnable.view.getWidth(), 2 * runnable.layoutListener.activity.mFlEdit.getHeight() / (float) runnable.view.getHeight());
        }
        runnable.view.setMaxScaleRatio(maxRatio);
        runnable.view.setMinScaleRatio(minRatio);

        Integer[] center = runnable.layoutListener.activity.getViewCenterOnScreen(runnable.view);
        runnable.view.setCenterX(center[0]);
        runnable.view.setCenterY(center[1]);
        if (!runnable.layoutListener.activity.isInsideBackground(runnable.view)) {
            runnable.layoutListener.activity.placeCutoutAtIndex(runnable.view, runnable.index);
        }
    }
}
