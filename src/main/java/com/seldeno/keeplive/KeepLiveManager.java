package com.seldeno.keeplive;

import android.content.Context;
import android.content.Intent;

import lib.log.core.Logger;

/**
 * Keeps the app's process alive after a keep-alive push by starting {@link KeepLiveService}, a
 * sticky background service (below Android O only; the caller checks).
 */
public class KeepLiveManager {

    private static final KeepLiveManager INSTANCE = new KeepLiveManager();

    private volatile boolean started;

    public static KeepLiveManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        try {
            context.getApplicationContext().startService(new Intent(context.getApplicationContext(), KeepLiveService.class));
            started = true;
        } catch (Exception e) {
            Logger.exception("[KeepLiveManager] [start]", e);
        }
    }

    public boolean isStarted() {
        return started;
    }
}
