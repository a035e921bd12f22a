/*
 * One-shot layout callback for a newly loaded default cutout. Once the view has been measured, it
 * sets scale limits and applies the computeFitScale result to both axes and as the initial scale.
 * It then places the view at slot cutoutIndex - 1, records its on-screen center and refreshes the
 * edit frame.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.ViewTreeObserver;

class CutoutDefaultLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CutoutDefaultLoadListener loadListener;

    CutoutDefaultLayoutListener(CutoutDefaultLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once so the setup runs for a single layout pass only.
        loadListener.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Scale limits: no smaller than 132x198, no larger than twice the edit area
        float minRatio,maxRatio;
        if (loadListener.view.getWidth() == 0 || loadListener.view.getHeight() == 0) {
            minRatio = 1;
            maxRatio = 1;
        } else {
            minRatio = Math.min(132.0F / (float) loadListener.view.getWidth(), 198.0F / (float) loadListener.view.getHeight());
            // Takes twice the edit frame on each axis divided by the view size, keeping the
            // smaller value. For example, edit 1080x1200 with view 540x800 gives min(4, 3) = 3.
            maxRatio = Math.min(2 * loadListener.activity.mFlEdit.getWidth() / (float) loadListener.view.getWidth(), 2 * loadListener.activity.mFlEdit.getHeight() / (float) loadListener.view.getHeight());
        }
        loadListener.view.setMaxScaleRatio(maxRatio);
        loadListener.view.setMinScaleRatio(minRatio);

        float sx = loadListener.activity.computeFitScale(loadListener.activity.photoAreaWidth,
            loadListener.activity.photoAreaHeight, loadListener.view.getWidth(), loadListener.view.getHeight());
        loadListener.view.setScaleX(sx);
        loadListener.view.setScaleY(sx);
        loadListener.view.setInitScale(sx);
        loadListener.activity.placeCutoutAtIndex(loadListener.view, loadListener.activity.cutoutIndex - 1);
        Integer[] center = loadListener.activity.getViewCenterOnScreen(loadListener.view);
        loadListener.view.setCenterX(center[0]);
        loadListener.view.setCenterY(center[1]);
        loadListener.activity.updateEditFrame(loadListener.view);
    }
}
