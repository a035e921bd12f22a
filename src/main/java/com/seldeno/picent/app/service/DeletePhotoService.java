/*
 * This started service, once created, goes through every stored photo record on an IO thread and
 * deletes each record whose media lookup by URL returns null. It posts album-update events so that
 * listeners can refresh. onCreate starts this work and returns without waiting for it. doFinally
 * calls stopSelf when the stream ends. On Android O and later, the service is also promoted to the
 * foreground with a notification on a channel whose id is the same as in LocationPhotoService.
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

import org.simple.eventbus.EventBus;

public class DeletePhotoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XLog.d("[DeletePhotoService] [onCreate] start");

        // Observable.just(1) exists only to trigger one run, and its value is ignored. Both
        // scheduler calls put the query loop on Schedulers.io(), off the main thread.
        Observable.just(1).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).doFinally(this::stopSelf).subscribe(integer -> {
            XLog.d("[DeletePhotoService] [onCreate] [subscribe] start");
            List<PhotoEntity> photoEntities = PhotoDbHelper.queryAllPhotos(DeletePhotoService.this);
            if (photoEntities == null || photoEntities.size() == 0) {
                XLog.d("[DeletePhotoService] [onCreate] [subscribe] photoEntities is null");
                return;
            }
            long count = 0;
            for (PhotoEntity photoEntity : photoEntities) {
                // Remove records whose media no longer exists
                if (PhotoDbHelper.queryMediaByUrl(DeletePhotoService.this, photoEntity.getUrl()) == null) {
                    PhotoDbHelper.deletePhotoEntity(photoEntity);
                    count++;

                    // Posts an update after every ten deletions, so views refresh during a long
                    // pass. For example, 25 deletions post at 10 and at 20, and once more after
                    // the loop.
                    if (count % 10 == 0 && count > 0) {
                        XLog.d("[DeletePhotoService] [onCreate] [subscribe] 删除成功 %s 张", count);
                        EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
                    }
                }
            }
            // The final post covers the remainder. With exactly 20 deletions, posts happen at 10,
            // at 20, and again here. If no record was removed, nothing is posted.
            if (count > 0) {
                XLog.d("[DeletePhotoService] [onCreate] [subscribe] 删除成功 %s 张", count);
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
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
