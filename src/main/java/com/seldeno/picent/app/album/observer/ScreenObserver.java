package com.seldeno.picent.app.album.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits when the screen is turned on or the user unlocks the device while subscribed, so that
 * data kept on screen is refreshed when the user comes back.
 */
public class ScreenObserver {

    private static final ScreenObserver INSTANCE = new ScreenObserver();

    private ScreenObserver() {
    }

    public static ScreenObserver getInstance() {
        return INSTANCE;
    }

    public Observable<Object> observe(Context context) {
        final Context appContext = context.getApplicationContext();
        return Observable.create((ObservableOnSubscribe<Object>) e -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (!e.isDisposed() && intent.getAction() != null) {
                        e.onNext(intent.getAction());
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            appContext.registerReceiver(receiver, filter);
            e.setCancellable(() -> appContext.unregisterReceiver(receiver));
        });
    }
}
