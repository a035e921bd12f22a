package com.seldeno.picent.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.ad.PublishNotifier;
import com.seldeno.picent.ad.QuickToolNotifier;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;
import com.seldeno.picent.mvp.ui.activity.MyMomentsActivity;

import org.simple.eventbus.EventBus;

/**
 * A click on the "published" notification opens the user's moments. A quick-tool button
 * (QuickToolNotifier) opens the app, whose home runs the tool's command from QuickToolNotifier.title
 * (at its start, or at once when it is already running).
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
            EventBus.getDefault().post(0, "tag_handle_message");
        }
    }
}
