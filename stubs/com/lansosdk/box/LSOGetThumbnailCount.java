/*
 * Grabs frames at evenly spaced times over the video on a worker thread, then posts the whole list
 * once to the listener on the main thread unless released first.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LSOGetThumbnailCount of the LanSong video SDK (com.lansosdk, commercial, not served): takes count frames spread over a video with
 * android.media.MediaMetadataRetriever on a background thread and reports them all at once on the
 * main thread.
 */
public class LSOGetThumbnailCount {

    private final String path;
    private final int count;
    private OnGetThumbnailCountListener listener;
    private volatile boolean released;

    public LSOGetThumbnailCount(Context context, String path, int count) {
        this.path = path;
        this.count = count;
    }

    public void setOnGetThumbnailCountListener(OnGetThumbnailCountListener listener) {
        this.listener = listener;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<Bitmap> result = new ArrayList<>();
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
                long durationUs = MediaInfoReader.parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
                int n = Math.max(1, count);
                for (int i = 0; i < n && !released; i++) {
                    Bitmap bmp = r.getFrameAtTime(durationUs * i / n);
                    if (bmp != null) result.add(bmp);
                }
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
            main.post(() -> {
                if (!released && listener != null) listener.onCompleted(result);
            });
        }, "LSOGetThumbnailCount").start();
    }

    public void release() {
        released = true;
    }
}
