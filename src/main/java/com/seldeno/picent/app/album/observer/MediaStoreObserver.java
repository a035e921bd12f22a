/*
 * Registers one ContentObserver per subscription, for both the external image and video tables,
 * and unregisters it when the subscription ends. Callbacks run on the main looper.
 */
package com.seldeno.picent.app.album.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits once for every change of the MediaStore image and video tables while subscribed.
 */
public class MediaStoreObserver {

    public Observable<Object> observe(Context context) {
        // The application context keeps the registration from holding an activity after that
        // activity is gone.
        final Context appContext = context.getApplicationContext();
        return Observable.create((ObservableOnSubscribe<Object>) e -> {
            ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    if (!e.isDisposed()) {
                        // RxJava 2 rejects null from onNext, so a null uri is sent as an empty
                        // string.
                        e.onNext(uri == null ? "" : uri);
                    }
                }
            };
            // Passing true for descendants delivers changes to single rows below the table uri as
            // well.
            appContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            appContext.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
            e.setCancellable(() -> appContext.getContentResolver().unregisterContentObserver(observer));
        });
    }
}
