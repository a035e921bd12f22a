/*
 * Posts one high-importance status-bar tip notification whose tap sends a broadcast, and records
 * each display in the app globals, the debug log and event tracking. showNotification builds the
 * notification and takes its content intent from createPendingIntent, which wraps
 * PendingIntent.getBroadcast between two tracking-helper hooks. On Android O and later, a
 * notification channel is created before every post and the broadcast intent names its receiver
 * class directly. The singleton's only state is the Context from the latest showNotification call.
 */
package com.seldeno.picent.ad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * <pre>
 *     desc   : 弹出在线通知的工具
 * </pre>
 */
@Deprecated
public class OnlineTipNotifier {

    /**
     * Overwritten on each showNotification call with the caller's context; no other code in this
     * class reads it.
     */
    Context context;

    private static OnlineTipNotifier instance;

    public static OnlineTipNotifier getInstance() {
        if (instance == null) {
            synchronized (OnlineTipNotifier.class) {
                if (instance == null) {
                    instance = new OnlineTipNotifier();
                }
            }
        }

        return instance;
    }

    /**
     * A fixed id, so showing the tip again replaces the notification already posted instead of
     * adding a second one.
     */
    public static final int NOTIFICATION_ID = 10241;
    public static final String ACTION_ONLINE_TIPS = "com.seldeno.album.notification.ONLINE_TIPS";

    private PendingIntent createPendingIntent(Context context) {
        Intent i = new Intent();
        String action = ACTION_ONLINE_TIPS;
        i.setAction(action);
        // From O onward, implicit broadcasts are generally not delivered to manifest-declared
        // receivers, so the intent names a receiver class under the app's own package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ComponentName componentName = new ComponentName(context, context.getPackageName() + ".app.receiver.NotificationReceiver");
            i.setComponent(componentName);
        }
        // The hooks before and after getBroadcast get exactly the same context, request code,
        // intent and flags; if one of these changes, change it in all three calls.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this action and
        // component, and refreshes its intent on each call instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public void showNotification(Context context) {

        // Both global flags are cleared on every show; XcAdHelper.onAdClick sets adClicked back to
        // true when an ad is tapped.
        AppGlobals.onlineTipFlag = false;
        DebugLog.logInfo("在线通知", "showed");

        AppGlobals.adClicked = false;   //广告是否被点击, 默认没有被点击过广告
        DebugLog.logInfo("在线通知", "isAdClicked: false");

        this.context = context;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;

        int icon = R.mipmap.ic_album_launcher;
        String title = "一键换背景，自动抠图超方便";
        String sub = "快来试试吧!";
        String channelId = "channel_tips";
        String channelName = "通知提示";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel on every show does no harm: the system keeps its
            // current importance and user settings and updates only the name and description.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelName);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);

            channelId = notificationChannel.getId();
            // The builder gets the literal channel id, and then setChannelId sets the same id
            // again, read from the channel just registered.
            notification = new NotificationCompat.Builder(context, "channel_tips")
                    .setChannelId(channelId)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(sub)
                    .setSmallIcon(icon)
                    .setAutoCancel(true)
                    .setContentIntent(createPendingIntent(context))
                    .setPriority(NotificationManager.IMPORTANCE_HIGH)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                    .setTicker(channelName)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
        } else {
            // Before O there are no channels, so PRIORITY_MAX is what ranks this notification and
            // lets it pop up.
            notification = new NotificationCompat.Builder(context, "channel_tips")
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(sub)
                    .setSmallIcon(icon)
                    .setAutoCancel(true)
                    .setContentIntent(createPendingIntent(context))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                    .setTicker(channelName)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();

        }

        int notifyId = NOTIFICATION_ID;
        // The post comes first, then the tracking hook that receives the same id and notification,
        // and then the display event.
        notificationManager.notify(notifyId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);

        EventTracker.onEventInternal("在线顶部通知栏展示统计", context, "notification_bar_show");
    }

}
