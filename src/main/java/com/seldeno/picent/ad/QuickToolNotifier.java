/*
 * Shows a persistent shortcut notification with four tiles built from a home-page tab
 * configuration, each with a name, an icon and an optional red dot. showNotification checks the
 * KEY_SHOW_NOTIFY preference (on by default) and the item count. It then stores the config and
 * context in fields that buildRemoteViews, loadIcon and defaultIcon read, so it must run before
 * them. Tapping one of the first three tiles broadcasts ACTION_MESSAGE with that tile's name and
 * operation parameter, the fourth opens EffectActivity, and cancelNotification removes the
 * notification by its fixed id.
 */
package com.seldeno.picent.ad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.seldeno.picent.mvp.ui.activity.EffectActivity;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class QuickToolNotifier {
    private static QuickToolNotifier instance;
    public static String title = "";
    public static final int NOTIFY_ID = 10240;
    public static final int ITEM_ONE = 1;
    public static final int ITEM_TWO = 2;
    public static final int ITEM_THREE = 3;
    public static final int ITEM_FOUR = 4;


    /**
     * Set by showNotification and read while the views are built; the single shared instance holds
     * only the latest values.
     */
    HomePageTabConfigEntity config;
    Context context;
    Notification notification;
    /**
     * 消息广播提带过去
     */
    public static final String EXTRA_CONFIG_PARAMS = "configParams";
    /**
     * 点击项的名字
     */
    public static final String EXTRA_FUNCTION = "function";
    /**
     * 通知栏点击广播的Action
     */
    public static final String ACTION_MESSAGE = "com.seldeno.album.notification.MESSAGE";

    private NotificationManager notificationManager;

    /**
     * Blocks the calling thread until the image is ready. android.resource URIs are decoded
     * through the content resolver, and anything else is fetched synchronously by Glide. An I/O,
     * load or interrupt failure falls back to the bundled ic_home_page_tab icon.
     */
    private Bitmap loadIcon(String url) {

        Bitmap bitmap = null;
        try {
            if (url.contains("android.resource://")) {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(url));
            } else {
                bitmap = Glide.with(context).asBitmap().load(url).submit().get();
            }
            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
            return defaultIcon();
        } catch (ExecutionException e) {
            e.printStackTrace();
            return defaultIcon();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return defaultIcon();
        }
    }

    /**
     * Fills one layout variant; showNotification calls it twice, for the expanded and collapsed
     * views, so every icon is loaded twice. It reads items 0 to 3, which the count check in
     * showNotification guarantees.
     */
    private RemoteViews buildRemoteViews(boolean isBig) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                isBig ? R.layout.view_notify_big : R.layout.view_notify_small);
        Intent mIntent = new Intent();
        mIntent.setAction(ACTION_MESSAGE);
        // From Android 8.0 manifest receivers no longer get implicit broadcasts, so the intent
        // names the receiver class explicitly.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mIntent.setComponent(new ComponentName(context, context.getPackageName() + ".app.receiver.NotificationReceiver"));
        }
        HomePageTabConfigEntity.ConfigBean bean0 = config.getConfig().get(0);
        HomePageTabConfigEntity.ConfigBean bean1 = config.getConfig().get(1);
        HomePageTabConfigEntity.ConfigBean bean2 = config.getConfig().get(2);
        HomePageTabConfigEntity.ConfigBean bean3 = config.getConfig().get(3);

        // One Intent is reused for the three broadcast tiles. Each PendingIntent is created before
        // the extras are overwritten for the next tile. The distinct request codes ITEM_ONE to
        // ITEM_THREE keep the three separate, since different extras alone would not make two
        // PendingIntents differ.
        mIntent.putExtra(EXTRA_CONFIG_PARAMS, bean0.getOperationParam());
        mIntent.putExtra(EXTRA_FUNCTION, bean0.getName());
        PushAutoTrackHelper.hookIntentGetBroadcast(context, ITEM_ONE, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, ITEM_ONE, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(mPendingIntent, context, ITEM_ONE, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_one, mPendingIntent);
        remoteViews.setTextViewText(R.id.tv_one, bean0.getName());
        remoteViews.setImageViewBitmap(R.id.iv_one, loadIcon(bean0.getIconUrl()));
        // The red dot is only switched on here; when the flag is false the layout's own visibility
        // stays.
        if (bean0.isRedDotReminder()) {
            remoteViews.setViewVisibility(R.id.iv_red_dot_one, View.VISIBLE);
        }

        mIntent.putExtra(EXTRA_CONFIG_PARAMS, bean1.getOperationParam());
        mIntent.putExtra(EXTRA_FUNCTION, bean1.getName());
        PushAutoTrackHelper.hookIntentGetBroadcast(context, ITEM_TWO, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mPendingIntent = PendingIntent.getBroadcast(context, ITEM_TWO, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(mPendingIntent, context, ITEM_TWO, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_two, mPendingIntent);
        remoteViews.setTextViewText(R.id.tv_two, bean1.getName());
        remoteViews.setImageViewBitmap(R.id.iv_two, loadIcon(bean1.getIconUrl()));
        if (bean1.isRedDotReminder()) {
            remoteViews.setViewVisibility(R.id.iv_red_dot_two, View.VISIBLE);
        }

        mIntent.putExtra(EXTRA_CONFIG_PARAMS, bean2.getOperationParam());
        mIntent.putExtra(EXTRA_FUNCTION, bean2.getName());
        PushAutoTrackHelper.hookIntentGetBroadcast(context, ITEM_THREE, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mPendingIntent = PendingIntent.getBroadcast(context, ITEM_THREE, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(mPendingIntent, context, ITEM_THREE, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_three, mPendingIntent);
        remoteViews.setTextViewText(R.id.tv_three, bean2.getName());
        remoteViews.setImageViewBitmap(R.id.iv_three, loadIcon(bean2.getIconUrl()));
        if (bean2.isRedDotReminder()) {
            remoteViews.setViewVisibility(R.id.iv_red_dot_three, View.VISIBLE);
        }

        // The fourth tile opens EffectActivity directly with no config extras; only its label and
        // icon come from the fourth item.
        mIntent = new Intent(context, EffectActivity.class);
        PushAutoTrackHelper.hookIntentGetActivity(context, ITEM_FOUR, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mPendingIntent = PendingIntent.getActivity(context, ITEM_FOUR, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(mPendingIntent, context, ITEM_FOUR, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_four, mPendingIntent);
        remoteViews.setTextViewText(R.id.tv_four, bean3.getName());
        remoteViews.setImageViewBitmap(R.id.iv_four, loadIcon(bean3.getIconUrl()));
        if (bean3.isRedDotReminder()) {
            remoteViews.setViewVisibility(R.id.iv_red_dot_four, View.VISIBLE);
        }

        return remoteViews;
    }

    private Bitmap defaultIcon() {
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_home_page_tab);
    }

    /**
     * Shared instance, created on first use under the class lock.
     */
    public static QuickToolNotifier getInstance() {
        if (instance == null) {
            synchronized (QuickToolNotifier.class) {
                if (instance == null) {
                    instance = new QuickToolNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * The fallback reads the context field, so it relies on an earlier showNotification call
     * having stored one.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFY_ID);
        }
    }

    public void showNotification(final Context context, HomePageTabConfigEntity config) {
        // A stored false turns the toolbar off entirely; nothing is posted or updated.
        final boolean showNotify = SpUtils.getInstance().getBooleanOrDefault("KEY_SHOW_NOTIFY", true);
        if (!showNotify) {
            return;
        }
        this.config = config;
        this.context = context;
        // Any other count leaves the current notification as it was, even though config and
        // context have already been replaced.
        int count = config.getConfig().size();
        if (count != 4) {
            return; //return ,目前为定死4个图标的样式
        }
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Default importance with lights and vibration off; creating the channel again keeps an
        // existing channel's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_notify", context.getString(R.string.channel_notify_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("便捷工具栏");
            channel.enableLights(false);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);

            notification = new NotificationCompat.Builder(context, "channel_notify")
                    .setSmallIcon(R.mipmap.ic_album_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setCustomBigContentView(buildRemoteViews(true))
                    .setCustomContentView(buildRemoteViews(false))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(false)
                    .setChannelId(channel.getId())
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context, "channel_notify")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_album_launcher)
                    .setCustomBigContentView(buildRemoteViews(true))
                    .setCustomContentView(buildRemoteViews(false))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(false)
                    .build();
        }
        // The fixed NOTIFY_ID makes each call replace the toolbar in place, and with auto-cancel
        // off a tap leaves it showing.
        notificationManager.notify(NOTIFY_ID, notification);
        PushAutoTrackHelper.onNotify(notificationManager, NOTIFY_ID, notification);
    }

}
