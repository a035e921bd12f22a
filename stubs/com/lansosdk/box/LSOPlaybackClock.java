package com.lansosdk.box;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the LanSong SDK stand-in (com.lansosdk, commercial, not served); not a class of the
 * SDK itself. The players of the stand-in share it: a playback clock that advances on the main
 * thread in 40 ms steps, reports each step, and stops (or loops) at the end. Nothing is decoded
 * or drawn.
 */
public class LSOPlaybackClock {

    public interface Listener {
        void onTime(long timeUs, int percent);

        void onEnd();
    }

    private static final long STEP_MS = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private long durationUs;
    private long timeUs;
    private boolean running;
    private boolean looping;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            timeUs += STEP_MS * 1000;
            if (timeUs >= durationUs) {
                timeUs = durationUs;
                report();
                if (looping && durationUs > 0) {
                    timeUs = 0;
                } else {
                    running = false;
                    listener.onEnd();
                    return;
                }
            } else {
                report();
            }
            handler.postDelayed(this, STEP_MS);
        }
    };

    public LSOPlaybackClock(Listener listener) {
        this.listener = listener;
    }

    private void report() {
        int percent = durationUs <= 0 ? 100 : (int) (timeUs * 100 / durationUs);
        listener.onTime(timeUs, percent);
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = Math.max(0, durationUs);
        if (timeUs > this.durationUs) timeUs = this.durationUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public long getTimeUs() {
        return timeUs;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void seekTo(long timeUs) {
        this.timeUs = Math.max(0, Math.min(timeUs, durationUs));
    }

    public void start() {
        if (running) return;
        if (timeUs >= durationUs) timeUs = 0;
        running = true;
        handler.postDelayed(step, STEP_MS);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(step);
    }

    public boolean isRunning() {
        return running;
    }
}
