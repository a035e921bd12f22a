/*
 * Opens the multi-photo selection screen for puzzles. Source 1 also sends a click event. Source 3
 * launches the main screen with the selection screen stacked above it, then finishes the calling
 * Activity.
 */
package com.seldeno.picent.app.push_message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.activity.SelectMultiPhotoForPuzzleActivity;

/**
 * 打开拼图活动
 *
 */
public class PuzzleHandler implements IMessageHandler {

    /**
     * Origin of the request; only the values 1 and 3 change behaviour.
     */
    private int mSource;

    /**
     * @param source 来源
     */
    public PuzzleHandler(int source) {
        this.mSource = source;
    }

    @Override
    public void handleMessage(Context context, Object content) {
        if (mSource == 1) {
            UmengAnalyticsProxy.trackEvent(context, "photo_list_auto_puzzle_click");
        }
        Intent intent = SelectMultiPhotoForPuzzleActivity.createIntent(context);
        // startActivities puts the main screen beneath the selection screen, so pressing back from
        // the selection returns home; only the first intent needs NEW_TASK.
        if (mSource == 3) {
            Intent intentHome = new Intent(context, MainActivity2.class);
            boolean isActivity = (context instanceof Activity);
            if (!isActivity) {
                intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivities(new Intent[]{intentHome, intent});
            // The calling Activity is closed after both screens start, leaving home directly under
            // the selection screen.
            if (isActivity) {
                ((Activity) context).finish();
            }
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
