/*
 * This started service waits three seconds, fetches the photo records that PhotoDbHelper reports
 * as needing a location, and calls updateLocation on each one in turn. The work runs on an IO
 * thread while onCreate returns at once, and doFinally calls stopSelf when the stream ends. On
 * Android O and later, the service runs in the foreground with the same channel id and
 * notification id as DeletePhotoService.
 */
package com.seldeno.picent.app.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.PhotoDbHelper;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.elvishew.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationPhotoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XLog.d("[LocationPhotoService] [onCreate] start");

        // delay emits on RxJava's computation scheduler. The observeOn(Schedulers.io()) after it
        // is what moves the database work onto an IO thread.
        Observable.just(1).delay(3, TimeUnit.SECONDS).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).doFinally(this::stopSelf).subscribe(integer -> {
            XLog.d("[LocationPhotoService] [onCreate] [subscribe] start");
            List<PhotoEntity> photoEntities = PhotoDbHelper.queryPhotosToLocate(LocationPhotoService.this);
            // A null or empty result ends the pass early, and doFinally still stops the service.
            if (photoEntities == null || photoEntities.size() == 0) {
                XLog.d("[LocationPhotoService] [onCreate] [subscribe] photoEntities is null");
                return;
            }
            for (PhotoEntity photoEntity : photoEntities) {
                // Records are updated one at a time. If an update throws, the records after it are
                // skipped.
                PhotoDbHelper.updateLocation(LocationPhotoService.this, photoEntity);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence name = getString(R.string.app_name);
        String id = "my_channel_01";
        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription("");
        notificationManager.createNotificationChannel(mChannel);

        Notification notification = new Notification.Builder(this)
                .setContentTitle("New Message")
                .setContentText("You've received new messages.")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(id)
                .build();
        startForeground(1, notification);
    }
}
