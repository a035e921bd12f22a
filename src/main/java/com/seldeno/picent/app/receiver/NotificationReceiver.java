package com.seldeno.picent.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.ad.PublishNotifier;
import com.seldeno.picent.ad.QuickToolNotifier;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;
import com.seldeno.picent.mvp.ui.activity.MyMomentsActivity;

/**
 * A click on the "published" notification opens the user's moments. A quick-tool button
 * (QuickToolNotifier) opens the app, whose home runs the tool's command from QuickToolNotifier.title.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PublishNotifier.PUBLISH_ACTION.equals(intent.getAction())) {
            Intent open = new Intent(context, MyMomentsActivity.class);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        } else if (QuickToolNotifier.ACTION_MESSAGE.equals(intent.getAction())) {
            QuickToolNotifier.title = intent.getStringExtra(QuickToolNotifier.EXTRA_CONFIG_PARAMS);
            DispenseActivity.launchWithNewTask(context);
        }
    }
}
