/*
 * Gathers a background bitmap or video, an MV video and a duration, then runs the parent's
 * runCompress on a new thread. A background video always overwrites the duration, while
 * setDurationUs and setMvVideo set it only while it is still 0. start launches the thread once,
 * and only with a positive duration.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

public class LSOCamModule extends LSOCompressFeedback implements Runnable {
 
    private Bitmap backGroundBitmap = null;
    private String backGroundVideoPath;

    private MvPlayer mvPlayer;
    private String mvPath;

    private VideoPlayer backGroundVideo;

    private long durationUs = 0;

    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Releases the module when it is garbage-collected, if release was not already called.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.release();
    }

    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void run() {
        try {
            runCompress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackGroundBitmap(Bitmap bitmap) {
        backGroundBitmap = bitmap;
    }

    /**
     * If prepare fails, the background video is cleared and the duration is left as it was;
     * exceptions from the player constructor propagate to the caller.
     */
    public void setBackGroundVideo(String path) throws Exception {
        VideoPlayer player = new VideoPlayer(path);
        if (player.prepare()) {
            backGroundVideo = player;
            backGroundVideoPath = path;
            durationUs = backGroundVideo.getDurationUs();
        } else {
            backGroundVideo = null;
        }
    }

    /**
     * Has no effect once a duration is set, so an earlier value wins.
     */
    public void setDurationUs(long duration) {
        if (this.durationUs == 0) {
            this.durationUs = duration;
        }
    }

    public void setMvVideo(String path, String name) {
        try {
            mvPlayer = new MvPlayer(path, name);
            mvPath = path;
            if (durationUs == 0) {
                durationUs = mvPlayer.getDurationUs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //要先设置每个图层素材路径,或时长, 才能进行合成
    public void start() {
        // started is never reset, so a second call logs an error instead of starting another
        // thread.
        if (!started.get() && durationUs > 0) {
            started.set(true);
            new Thread(this).start();
        } else {
            LSOLog.e("LSOSegmentAsset  start error. duration is :" + durationUs);
        }
    }

}
