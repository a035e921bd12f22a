/*
 * Runs on the UI thread after VideoAttachTask posts it: it asks the ad for its video view using
 * the stored activity and config, detaches the view from any current parent, then shows the
 * container and makes the video view its only child.
 */
package com.seldeno.ad.kuaishou;

import android.view.View;
import android.view.ViewGroup;

import com.seldeno.ad.helper.ViewVisibilityUtils;

class VideoAttachRunnable implements Runnable {
    final VideoAttachTask task;

    VideoAttachRunnable(VideoAttachTask videoAttachTask) {
        task = videoAttachTask;
    }

    @Override
    public void run() {
        View view = task.ad.getVideoView(task.activity, task.config);
        if (task.container != null && view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            ViewVisibilityUtils.show(task.container);
            task.container.removeAllViews();
            task.container.addView(view);
        }
    }
}
