package com.lansosdk.box;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for LSOThumbnailExtract of the LanSong video SDK (com.lansosdk, commercial, not served): takes count frames spread over a video with
 * android.media.MediaMetadataRetriever on a background thread and hands each to the listener,
 * then onCompleted, on the main thread.
 */
public class LSOThumbnailExtract {

    private final String path;
    private final int count;
    private OnLanSongSDKThumbnailBitmapListener listener;

    public LSOThumbnailExtract(String path, int count) {
        this.path = path;
        this.count = count;
    }

    public void setOnLanSongSDKThumbnailBitmapListener(OnLanSongSDKThumbnailBitmapListener listener) {
        this.listener = listener;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = true;
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
                long durationUs = MediaInfoReader.parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
                int n = Math.max(1, count);
                for (int i = 0; i < n; i++) {
                    final Bitmap bmp = r.getFrameAtTime(durationUs * i / n);
                    if (bmp != null && listener != null) main.post(() -> listener.onThumbnailBitmap(bmp));
                }
            } catch (RuntimeException e) {
                ok = false;
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
            final boolean result = ok;
            main.post(() -> {
                if (listener != null) listener.onCompleted(result);
            });
        }, "LSOThumbnailExtract").start();
    }
}
