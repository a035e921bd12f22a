/*
 * Completes setup of a template cutout after the view's first layout. It applies the fit scale,
 * sets scale limits, picks a position based on the zip entity's version, records the on-screen
 * center and calls updateEditFrame. Below version 3, the first cutout uses a single photo position
 * and the rest use slot placement. From version 3 on, each cutout's position is read from the
 * template's list.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.ViewTreeObserver;

import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateZipEntity;

import java.util.List;

class CutoutTemplateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CutoutTemplateLoadListener loadListener;

    CutoutTemplateLayoutListener(CutoutTemplateLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the scale and position set below are not reapplied on every later
        // layout.
        loadListener.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        float sx = loadListener.activity.computeFitScale(loadListener.activity.photoAreaWidth,
            loadListener.activity.photoAreaHeight, loadListener.view.getWidth(), loadListener.view.getHeight());
        loadListener.view.setScaleX(sx);
        loadListener.view.setScaleY(sx);
        loadListener.view.setInitScale(sx);
        // Scale limits: no smaller than 132x198, no larger than twice the edit area
        float minRatio,maxRatio;
        // A zero size would divide by zero, so both limits fall back to 1. For example, a 660x396
        // view gives min(0.2, 0.5) = 0.2 as the minimum.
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
            if (loadListener.activity.zipEntity.getVersion() < 3) {
                // Below version 3, cutoutIndex 0 takes photoX and photoY times scaleRatio. Index
                // 2, for example, goes to placeCutoutAtIndex with 1.
                if (loadListener.activity.cutoutIndex == 0) {
                    loadListener.view.setX(loadListener.data.getPhotoX() * loadListener.activity.scaleRatio);
                    loadListener.view.setY(loadListener.data.getPhotoY() * loadListener.activity.scaleRatio);
                } else {
                    loadListener.activity.placeCutoutAtIndex(loadListener.view, loadListener.activity.cutoutIndex - 1);
                }
            } else {
                List<CutoutTemplateZipEntity.TemplateData.CutoutImageBean> cutoutImage = loadListener.data.getCutoutImage();
                // An out-of-range or null entry falls back to slot placement at cutoutIndex minus
                // the list size.
                if (!CollectionsKt.isIndexInRange(cutoutImage, loadListener.activity.cutoutIndex) || cutoutImage.get(loadListener.activity.cutoutIndex) == null) {
                    loadListener.activity.placeCutoutAtIndex(loadListener.view, loadListener.activity.cutoutIndex - cutoutImage.size());
                } else {
                    // Offsets by half the width removed by the scale sx, then multiplies by
                    // scaleRatio. With sx 1 the offset is zero, and the X is just the template X
                    // times scaleRatio.
                    loadListener.view.setX((cutoutImage.get(loadListener.activity.cutoutIndex).getX() - loadListener.view.getWidth() / 2f * (1 - sx)) * loadListener.activity.scaleRatio);
                    loadListener.view.setY((cutoutImage.get(loadListener.activity.cutoutIndex).getY() - loadListener.view.getHeight() / 2f * (1 - sx)) * loadListener.activity.scaleRatio);
                }
            }
        }
        Integer[] center = loadListener.activity.getViewCenterOnScreen(loadListener.view);
        loadListener.view.setCenterX(center[0]);
        loadListener.view.setCenterY(center[1]);
        loadListener.activity.updateEditFrame(loadListener.view);
    }
}
