package com.seldeno.lansongvideoedit.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.seldeno.lansongvideoedit.EditVideoPlayerActivity;

/**
 * Small UI helpers of the video editor module, written from their callers in
 * com.seldeno.lansongvideoedit.
 */
public class DemoUtil {

    /** Shows the message in a dialog with an OK button (not on a finishing activity). */
    public static void showDialog(Context context, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Opens the player screen for the video. */
    public static void startPreviewVideo(Context context, String videoPath) {
        Intent intent = new Intent(context, EditVideoPlayerActivity.class);
        intent.putExtra("videopath", videoPath);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
