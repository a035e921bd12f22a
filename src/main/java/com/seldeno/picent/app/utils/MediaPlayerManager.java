/*
 * Wraps a single MediaPlayer in a process-wide singleton that tracks its own state code, so each
 * public call can refuse actions the player would reject in its current state. play and load
 * choose between resuming, re-preparing and rebuilding the player. Preparation is asynchronous,
 * and the internal prepared listener starts playback itself before forwarding to the outside
 * listener. Completion and error callbacks update the state first and then forward. While a
 * progress listener is set, a scheduled single thread polls the position and posts percentages
 * through a Handler.
 */
package com.seldeno.picent.app.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import lib.log.core.Logger;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * description：播放器工具包装类
 */
public class MediaPlayerManager {

    public static final String TAG = "MediaPlayerManager";

    private static final int STATE_IDLE = 0x000000;
    private static final int STATE_INITIALIZED = 0x000001;
    private static final int STATE_DATA_SET = 0x000002;
    private static final int STATE_PREPARING = 0x000003;
    private static final int STATE_PREPARED = 0x000004;
    private static final int STATE_STARTED = 0x000005;
    private static final int STATE_PAUSED = 0x000006;
    private static final int STATE_COMPLETED = 0x000007;
    private static final int STATE_STOPPED = 0x000008;
    private static final int STATE_ERROR = 0x000009;
    private static final int STATE_RELEASED = 0x00000A;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MediaPlayerManager instance;

    private MediaPlayer mediaPlayer;
    /**
     * Volatile because the player callbacks and the progress thread read or write it outside the
     * synchronized methods.
     */
    private volatile int state = STATE_IDLE;

    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;

    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;

    private ProgressListener progressListener;

    private String dataSourcePath;
    /**
     * Created by startProgressUpdates and shut down by stopProgressUpdates. A shut-down executor
     * cannot be restarted, so it is replaced with a new one.
     */
    private ScheduledExecutorService progressExecutor;

    private ProgressUpdater progressUpdater = new ProgressUpdater();
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance. That
     * thread must therefore have a looper, and progress callbacks run on it.
     */
    private Handler handler = new Handler();
    /**
     * One shared notifier is reposted on every tick, so a callback that runs late reads the newest
     * percentage rather than the one current when it was posted.
     */
    private ProgressNotifier progressNotifier = new ProgressNotifier();

    private MediaPlayerManager() {
        createPlayer();
    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    private synchronized void createPlayer() {
        // Any existing player is released first, which also clears dataSourcePath and stops
        // polling, so callers set the path again afterwards.
        release();
        mediaPlayer = new MediaPlayer();
        // INITIALIZED here means ready for setDataSource, the only state prepareDataSource
        // accepts.
        state = STATE_INITIALIZED;

        mediaPlayer.setOnBufferingUpdateListener(internalBufferingUpdateListener);
        mediaPlayer.setOnCompletionListener(internalCompletionListener);
        mediaPlayer.setOnErrorListener(internalErrorListener);
        mediaPlayer.setOnInfoListener(internalInfoListener);
        mediaPlayer.setOnPreparedListener(internalPreparedListener);
        mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);

        //音效类型
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * 判断是否正在播放
     */
    public synchronized boolean isPlaying() {
        // After release the player is null, so RELEASED is answered without touching it. Any
        // exception from the player is logged and treated as not playing.
        if (state == STATE_RELEASED) return false;
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            Logger.tag(TAG).i("isPlaying ex " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断现在播放器的状态是否为暂停
     */
    public synchronized boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public synchronized void pause() {
        if (!isStateStarted()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSED;
    }

    /**
     * 判断是否处于开始状态
     */
    private boolean isStateStarted() {
        return state == STATE_STARTED;
    }

    /**
     * Resumes only from PAUSED with the same path; any other case builds a new player and starts
     * over, even for the same path. The path is recorded, so a later load can match it.
     */
    public synchronized void play(String path) {
        if (state == STATE_PAUSED && TextUtils.equals(dataSourcePath, path)) {
            start();
        } else {
            createPlayer();
            dataSourcePath = path;
            prepareDataSource(path);
            startProgressUpdates();
        }
    }

    public synchronized void load(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A load while playing is ignored, even when the path differs.
        if (state == STATE_STARTED) {
            return;
        }
        if (state == STATE_IDLE || state == STATE_RELEASED) {
            createPlayer();
        }
        // For example, after a track completes the completion callback leaves the state STOPPED.
        // Loading the same path again then only re-prepares the existing player, and onPrepared
        // plays it from the beginning. A different path resets the player instead.
        if (state == STATE_STOPPED) {
            if (TextUtils.equals(dataSourcePath, path)) {
                mediaPlayer.prepareAsync();
                state = STATE_PREPARING;
                return;
            }
            reset();
        }
        if (state == STATE_PAUSED) {
            // A paused player with the same path resumes where it paused; any other path is reset
            // and loaded fresh.
            if (TextUtils.equals(dataSourcePath, path)) {
                start();
                return;
            }
            reset();
        }
        // prepareDataSource acts only in INITIALIZED, so any other state is reset first.
        if (state != STATE_INITIALIZED) {
            reset();
        }
        dataSourcePath = path;
        // Playback begins later, when the prepared callback fires. Polling starts now but skips
        // its ticks until then, because PREPARING fails canUpdateProgress.
        prepareDataSource(path);
        startProgressUpdates();
    }

    public synchronized void release() {
        // With no player, the state keeps its value, but the path is still cleared and polling
        // stopped.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            state = STATE_RELEASED;
            mediaPlayer = null;
        }
        dataSourcePath = "";
        stopProgressUpdates();
    }

    private synchronized void reset() {
        // If reset fails, the failure is logged and the state keeps its old value; polling has
        // already been stopped by then.
        try {
            stopProgressUpdates();
            mediaPlayer.reset();
            state = STATE_INITIALIZED;
        } catch (Exception e) {
            Logger.tag(TAG).i("reset:= " + e.getMessage());
            e.printStackTrace();
        }
    }

    public synchronized void seekTo(int msec) {
        // Seeking works only once the player is prepared, that is in PREPARED, STARTED, PAUSED or
        // COMPLETED.
        if (!isInPlayableState()) {
            return;
        }
        mediaPlayer.seekTo(msec);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public synchronized void setLooping(boolean isLooping) {
        // Any playable state is accepted, including STARTED, which onPrepared moves on to before
        // the outside listener runs.
        if (!isInPlayableState()) {
            return;
        }
        mediaPlayer.setLooping(isLooping);
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * 设置进度状态监听器
     */
    public void setOnProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public synchronized void setVolume(float volume1, float volume2) {
        // Unlike seeking or looping, volume is also accepted in STOPPED.
        if (!isInPlayableState() && state != STATE_STOPPED) {
            return;
        }
        mediaPlayer.setVolume(volume1, volume2);
    }

    public synchronized boolean start() {
        try {
            // STARTED is not startable, so a second start while playing returns false without
            // touching the player.
            if (!isStartable()) {
                return false;
            }
            if (null != mediaPlayer) {
                mediaPlayer.start();
            }
            state = STATE_STARTED;
            return true;
        } catch (IllegalStateException e) {
            Logger.tag(TAG).i("start ex " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger.tag(TAG).i("start ex " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public synchronized boolean stop() {
        try {
            if (!isStoppable()) {
                return false;
            }
            mediaPlayer.stop();
            state = STATE_STOPPED;
            return true;
        } catch (IllegalStateException e) {
            Logger.tag(TAG).i("stop ex " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger.tag(TAG).i("stop ex " + e.getMessage());
            e.printStackTrace();
        }
        // Reached only when the player threw; polling is then shut down.
        stopProgressUpdates();
        return false;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void prepareDataSource(String path) {
        try {
            // Any other state makes this a silent no-op, so callers reset or rebuild first. A
            // failure is logged and leaves the state at INITIALIZED if setDataSource threw, or at
            // DATA_SET if prepareAsync threw.
            if (state != STATE_INITIALIZED) {
                return;
            }
            mediaPlayer.setDataSource(path);
            state = STATE_DATA_SET;
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.tag(TAG).i("setDataSource:= " + e.getMessage());
        } catch (IOException e) {
            Logger.tag(TAG).i("setDataSource:= " + e.getMessage());
            e.printStackTrace();
        }
    }

    private synchronized boolean isInPreparedState() {
        return state == STATE_PREPARED;
    }

    private boolean isInPlayableState() {
        return state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED
                || state == STATE_STARTED;
    }

    private boolean isStartable() {
        return state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    private boolean isStoppable() {
        return state == STATE_PAUSED || state == STATE_STARTED || state == STATE_PREPARED
                || state == STATE_COMPLETED;
    }

    private boolean isPrepareable() {
        return state == STATE_DATA_SET || state == STATE_STOPPED;
    }

    public synchronized boolean isPrepared() {
        return state == STATE_PREPARED;
    }

    private void stopProgressUpdates() {
        if (progressExecutor != null && !progressExecutor.isShutdown()) {
            progressExecutor.shutdownNow();
        }
    }

    private boolean canUpdateProgress() {
        // Every other state passes, but ProgressUpdater also requires isPlaying, so only a playing
        // player produces callbacks.
        return state != STATE_IDLE && state != STATE_RELEASED && state != STATE_PREPARING;
    }

    private synchronized int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    private synchronized int getDuration() {
        return mediaPlayer.getDuration();
    }

    public synchronized boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    private void startProgressUpdates() {
        // Without a listener no polling starts, so setOnProgressListener has to be called before
        // play or load.
        if (progressListener == null) {
            return;
        }
        if (progressExecutor == null || progressExecutor.isShutdown()) {
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
            // Runs every 2 ms with no initial delay. An executor that is still running is kept, so
            // repeated calls never stack tasks.
            progressExecutor.scheduleAtFixedRate(progressUpdater, 0, 2, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 对外提供的播放进度回调
     */
    interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * 进度条更新器，新建线程不断更新进度
     */
    private class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            if (!canUpdateProgress()) {
                return;
            }
            if (null != mediaPlayer && isPlaying()) {
                // The percentage is position over duration times 100 plus 0.9, then truncated, so
                // fractions of 0.1 and above round up. For example, 30,150 of 120,000 ms gives
                // 25.125 + 0.9, which becomes 26, while 30,000 gives 25.9, which becomes 25. With
                // a zero duration, the cast turns the infinite quotient into Integer.MAX_VALUE, or
                // into 0 when the position is also zero.
                progressNotifier.progress = (int) ((float) getCurrentPosition() * 1.f / (float) getDuration() * 1.f * 100 + 0.9f);
                // Posted rather than called, so the listener runs on the Handler's thread instead
                // of the executor thread.
                handler.post(progressNotifier);
            }
        }
    }

    /**
     * 进度状态布置器，对外提供进度条状态
     */
    class ProgressNotifier implements Runnable {

        public int progress;

        @Override
        public void run() {
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
        }
    }

    private MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            Logger.tag(TAG).i("onSeekComplete:" + "mp = " + mediaPlayer);
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(mediaPlayer);
            }
        }
    };

    private MediaPlayer.OnBufferingUpdateListener internalBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(mediaPlayer, i);
            }
            Logger.tag(TAG).e("onBufferingUpdate:" + "mp = " + mediaPlayer + ", percent = " + i);
        }
    };

    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // COMPLETED is set first so that stop() accepts it, which leaves the state at STOPPED
            // once this callback ends.
            state = STATE_COMPLETED;
            stop();
            Logger.tag(TAG).e("onCompletion:" + "mp = " + mediaPlayer);
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };

    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // Release runs before the outside listener, so that listener receives a player that is
            // already released. Returning true marks the error as handled, so MediaPlayer does not
            // also call the completion listener.
            state = STATE_ERROR;
            getInstance().release();
            Logger.tag(TAG).i("onError:" + "mp = " + mediaPlayer + ", what = " + what + ", extra = " + extra);
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, what, extra);
            }
            return true;
        }
    };

    private MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            Logger.tag(TAG).e("onInfo:" + "mp = " + mediaPlayer + ", what = " + what + ", extra = " + extra);
            return false;
        }
    };

    private MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // The player starts itself once prepared, so callers of play or load never call start.
            // A start() issued after this point returns false.
            state = STATE_PREPARED;
            getInstance().start();
            Logger.tag(TAG).e("onPrepared:" + "mp = " + mediaPlayer);
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
        }
    };

}
