package com.seldeno.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The keep-alive service: does no work, asks the system to restart it when killed.
 */
public class KeepLiveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
