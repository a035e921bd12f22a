/*
 * Turns file events in the WeChat picture folders into emissions of the changed path. Each
 * subscription asks WechatDirectories for the folders, starts one Android FileObserver per
 * existing directory and stops them all when the subscription ends. Events arrive on the
 * FileObserver's own background thread, not the main thread.
 */
package com.seldeno.picent.app.album.observer;

import android.content.Context;

import com.seldeno.picent.app.album.wechat.WechatDirectories;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Emits once for every file created, written, moved or deleted in the WeChat picture folders
 * while subscribed. Folders that do not exist at subscription are not watched.
 */
public class FileObserver {

    /**
     * CLOSE_WRITE is used instead of MODIFY, so a file being written emits once, when its writer
     * closes it, rather than on every write.
     */
    private static final int EVENTS = android.os.FileObserver.CREATE | android.os.FileObserver.CLOSE_WRITE
            | android.os.FileObserver.DELETE | android.os.FileObserver.MOVED_FROM | android.os.FileObserver.MOVED_TO;

    public Observable<Object> observe(Context context) {
        return Observable.create((ObservableOnSubscribe<Object>) e -> {
            List<android.os.FileObserver> watchers = new ArrayList<>();
            List<File> dirs = WechatDirectories.resolveDirectories(Arrays.asList("/Tencent/MicroMsg/WeiXin", "/Pictures/Weixin"));
            if (dirs != null) {
                for (File dir : dirs) {
                    // A missing path or a plain file gets no watcher; a folder created later is
                    // only seen by a new subscription.
                    if (!dir.isDirectory()) {
                        continue;
                    }
                    final String dirPath = dir.getAbsolutePath();
                    android.os.FileObserver watcher = new android.os.FileObserver(dirPath, EVENTS) {
                        @Override
                        public void onEvent(int event, String path) {
                            if (!e.isDisposed()) {
                                // The event path is relative to the watched folder, for example
                                // "a.jpg" under /x gives "/x/a.jpg"; a null path means the folder
                                // itself, so the folder's path is emitted.
                                e.onNext(path == null ? dirPath : dirPath + File.separator + path);
                            }
                        }
                    };
                    watcher.startWatching();
                    // The list keeps each watcher referenced: a garbage-collected FileObserver
                    // stops sending events, and cancelling needs the list.
                    watchers.add(watcher);
                }
            }
            // This runs when the subscription is disposed; if no folder was watched, the list is
            // empty and cancelling does nothing.
            e.setCancellable(() -> {
                for (android.os.FileObserver watcher : watchers) {
                    watcher.stopWatching();
                }
            });
        });
    }
}
