package com.seldeno.picent.app.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

/**
 * Watches the MediaStore image and video tables and turns bursts of changes into at most one
 * "TAG_ALBUM_UPDATE" post every 3 seconds.
 */
public class AlbumContentObserver extends ContentObserver {

    private Context context;

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public AlbumContentObserver(Handler handler) {
        super(handler);

        // Changes are sampled so that at most one album update is posted every 3 seconds
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Subscription happens right here in the constructor, so the emitter is set before
                // this observer can be registered.
                AlbumContentObserver.this.emitter = emitter;
            }
        }).sample(3000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object s) throws Exception {
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
            }
        });
    }

    public void registerObservers(Context context) {
        this.context = context;
        // With notifyForDescendants true, a change is also delivered for any item URI beneath
        // these tables.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, this);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
        context.getContentResolver().registerContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI, true, this);
        context.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void unregisterObservers(Context context) {
        this.context = null;
        // One call removes this observer from all four registered URIs.
        context.getContentResolver().unregisterContentObserver(this);
    }


    ObservableEmitter<Object> emitter = null;

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);

        Logger.i("[AlbumContentObserver] [onChange] images change, uri = %s", uri);
        if (emitter != null)
            emitter.onNext("");
    }

}
