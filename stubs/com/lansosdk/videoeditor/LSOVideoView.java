package com.lansosdk.videoeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansosdk.box.LSOPlaybackClock;
import com.lansosdk.box.MediaInfoReader;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnResumeListener;

/**
 * Stand-in for LSOVideoView of the LanSong video SDK (com.lansosdk, commercial, not served): a video view that reads the file's duration, reports creation
 * on the main thread and plays (looping) by a clock; nothing is decoded or drawn.
 */
public class LSOVideoView extends FrameLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final LSOPlaybackClock clock = new LSOPlaybackClock(new LSOPlaybackClock.Listener() {
        @Override
        public void onTime(long timeUs, int percent) {
        }

        @Override
        public void onEnd() {
        }
    });

    public LSOVideoView(Context context) {
        super(context);
    }

    public LSOVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the video, reports onCreate, and starts playing. */
    public void start(String path, final OnCreateListener listener) {
        MediaInfoReader reader = new MediaInfoReader(path);
        clock.setDurationUs(reader.prepare() ? reader.getDurationUs() : 0);
        clock.setLooping(true);
        main.post(() -> {
            if (listener != null) listener.onCreate();
            clock.start();
        });
    }

    public long getDurationUs() {
        return clock.getDurationUs();
    }

    public void seekTo(long timeUs) {
        clock.seekTo(timeUs);
    }

    public void pause() {
        clock.pause();
    }

    public void onPause() {
        clock.pause();
    }

    public void onResumeAsync(final OnResumeListener listener) {
        main.post(() -> {
            if (listener != null) listener.onResume();
        });
    }

    public void onDestroy() {
        clock.pause();
    }
}
