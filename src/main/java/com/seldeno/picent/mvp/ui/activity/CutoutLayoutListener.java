/*
 * Waits for the edit frame's first layout and stores half its width and height as the activity's
 * centerX and centerY. It then queues a CutoutChildPostRunnable, with its index, for each child of
 * mFlCutout.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.ViewTreeObserver;

import com.seldeno.picent.mvp.ui.widget.WrapperImageView;

class CutoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CutoutEditActivity activity;

    CutoutLayoutListener(CutoutEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.mFlEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.centerX = activity.mFlEdit.getWidth() / 2f;
        activity.centerY = activity.mFlEdit.getHeight() / 2f;

        for (int i = 0; i < activity.mFlCutout.getChildCount(); i++) {
            // The cast expects every child of mFlCutout to be a WrapperImageView.
            WrapperImageView child = (WrapperImageView) activity.mFlCutout.getChildAt(i);
            child.post(new CutoutChildPostRunnable(this, child, i));
        }
    }
}
