/*
 * Finishes setting up a dynamic-template cutout after its first layout. It scales the view with
 * computeFitScale and sets scale limits. When a zip entity is loaded, it positions the view from
 * the template's cutout list. It then records the center and calls applyCutoutAnimation and
 * updateEditFrame. Positioning uses the scale already applied, and the center is read only after
 * positioning, so it matches the final spot.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.ViewTreeObserver;

import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.mvp.model.entity.CutoutDynamicTemplateZipEntity;

import java.util.List;

class CutoutDynamicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CutoutDynamicLoadListener loadListener;

    CutoutDynamicLayoutListener(CutoutDynamicLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onGlobalLayout() {
        loadListener.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        float sx = loadListener.activity.computeFitScale(loadListener.activity.photoAreaWidth,
            loadListener.activity.photoAreaHeight, loadListener.view.getWidth(), loadListener.view.getHeight());
        loadListener.view.setScaleX(sx);
        loadListener.view.setScaleY(sx);
        loadListener.view.setInitScale(sx);
        // Scale limits: no smaller than 132x198, no larger than twice the edit area
        float minRatio,maxRatio;
        // A zero width or height would divide by zero, so both limits become 1.
        if (loadListener.view.getWidth() == 0 || loadListener.view.getHeight() == 0) {
            minRatio = 1;
            maxRatio = 1;
        } else {
            minRatio = Math.min(132.0F / (float) loadListener.view.getWidth(), 198.0F / (float) loadListener.view.getHeight());
            maxRatio = Math.min(2 * loadListener.activity.mFlEdit.getWidth() / (float) loadListener.view.getWidth(), 2 * loadListener.activity.mFlEdit.getHeight() / (float) loadListener.view.getHeight());
        }
        loadListener.view.setMaxScaleRatio(maxRatio);
        loadListener.view.setMinScaleRatio(minRatio);

        if (loadListener.activity.zipEntity != null) {
            List<CutoutDynamicTemplateZipEntity.TemplateData.CutoutImageBean> cutoutImage = loadListener.data.getCutoutImage();
            // Falls back to slot placement when the list has no entry at cutoutIndex. For example,
            // with 3 entries and cutoutIndex 4, placeCutoutAtIndex gets 1.
            if (!CollectionsKt.isIndexInRange(cutoutImage, loadListener.activity.cutoutIndex) || cutoutImage.get(loadListener.activity.cutoutIndex) == null) {
                loadListener.activity.placeCutoutAtIndex(loadListener.view, loadListener.activity.cutoutIndex - cutoutImage.size());
            } else {
                // Takes the template X, subtracts half the width shrunk by the scale, then
                // multiplies by scaleRatio. For example, X 100, width 400, sx 0.5 and scaleRatio 2
                // give (100 - 100) * 2 = 0.
                loadListener.view.setX((cutoutImage.get(loadListener.activity.cutoutIndex).getX() - loadListener.view.getWidth() / 2f * (1 - sx)) * loadListener.activity.scaleRatio);
                loadListener.view.setY((cutoutImage.get(loadListener.activity.cutoutIndex).getY() - loadListener.view.getHeight() / 2f * (1 - sx)) * loadListener.activity.scaleRatio);
            }
        }
        Integer[] center = loadListener.activity.getViewCenterOnScreen(loadListener.view);
        loadListener.view.setCenterX(center[0]);
        loadListener.view.setCenterY(center[1]);
        loadListener.activity.applyCutoutAnimation(loadListener.view);
        loadListener.activity.updateEditFrame(loadListener.view);
    }
}
