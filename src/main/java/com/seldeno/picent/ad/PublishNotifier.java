/*
 * Posts a notification after a moment is published. Tapping it sends a broadcast to
 * NotificationReceiver carrying the published entity, and showing it is reported to the analytics
 * push helpers and the event tracker. One shared instance is handed out by getInstance.
 */
package com.seldeno.picent.ad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.app.receiver.NotificationReceiver;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PublishNotifier {

    private static PublishNotifier instance;
    public static final int PUBLISH_NOTIFY_ID = 1;
    public static final String PUBLISH_ACTION = "com.seldeno.album.notification.PUBLISH";

    /**
     * Creates the shared instance on the first call, taking the class lock only while it is still
     * null.
     */
    public static PublishNotifier getInstance() {
        if (instance == null) {
            synchronized (PublishNotifier.class) {
                if (instance == null) {
                    instance = new PublishNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Inflates the small publish layout; the tap action comes from setContentIntent, not from this
     * view.
     */
    private RemoteViews buildSmallView(Context context, PendingIntent pendingIntent) {
        return new RemoteViews(context.getPackageName(), R.layout.view_publish_success_notify_small);
    }

    public void notifyPublishSuccess(Context context, MomentsEntity entity) {
        // A null entity posts nothing and records no event.
        if (entity == null) return;

        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(PUBLISH_ACTION);
        intent.putExtra("publish_success_notification_entity", entity);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // replaces its extras, so a tap delivers the most recently published entity.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        // From Android 8.0 a channel is required; creating "publish_tips" again on later calls
        // keeps the existing channel, so user changes to it stay.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "publish_tips", "发布通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("发布通知");
            channel.enableLights(false);
            channel.enableVibration(false);
            mNM.createNotificationChannel(channel);

            notification = new NotificationCompat.Builder(context, "publish_tips")
                    .setSmallIcon(R.mipmap.ic_album_launcher) // 设置通知小ICON
                    .setCustomContentView(buildSmallView(context, pendingIntent))
                    .setPriority(NotificationManager.IMPORTANCE_HIGH)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setChannelId(channel.getId())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_album_launcher))//设置通知大ICON
                    .setTicker("发布通知")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context, "publish_tips")
                    .setSmallIcon(R.mipmap.ic_album_launcher) // 设置通知小ICON
                    .setCustomContentView(buildSmallView(context, pendingIntent))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_album_launcher))//设置通知大ICON
                    .setTicker("发布通知")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
        }
        // The fixed id makes each new success notification replace the previous one rather than
        // stack.
        mNM.notify(PUBLISH_NOTIFY_ID, notification);
        PushAutoTrackHelper.onNotify(mNM, PUBLISH_NOTIFY_ID, notification);
        EventTracker.onEvent(context, "publish_success_bar_show");
    }

}
