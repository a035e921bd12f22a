package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Stand-in for GSYBaseVideoPlayer of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): a
 * FrameLayout that plays the set URL with android.media.MediaPlayer (sound only, no picture) and
 * reports prepared and completion to the callback on the main thread.
 */
public class GSYBaseVideoPlayer extends FrameLayout {

    /** The player that started last; GSYVideoManager pauses, resumes and releases it. */
    public static GSYBaseVideoPlayer current;

    protected String url;
    protected String title;
    protected boolean looping;
    protected boolean touchWidget = true;
    protected boolean ifCurrentIsFullscreen;
    protected GSYSampleCallBack callBack;
    private MediaPlayer mediaPlayer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * cacheWithPlay is ignored and nothing is cached, unlike the library, which can cache while
     * playing.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** True while the media player is set up (preparing or playing). */
    public boolean isInPlayingState() {
        return mediaPlayer != null;
    }

    /**
     * Always false here, since nothing sets the field; in the library the full-screen mode sets
     * it.
     */
    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /** Prepares the URL and starts playing; the callback hears onPrepared and, at the end, onAutoComplete. */
    public void startPlayLogic() {
        release();
        current = this;
        if (url == null) return;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(url);
            player.setLooping(looping);
            player.setOnPreparedListener(mp -> {
                applyMute(com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isNeedMute());
                mp.start();
                mainHandler.post(() -> { if (callBack != null) callBack.onPrepared(url, title, this); });
            });
            player.setOnCompletionListener(mp -> mainHandler.post(() -> {
                if (callBack != null) {
                    callBack.onAutoComplete(url, title, this);
                }
            }));
            // Errors are swallowed and no callback hears them; the library reports them through
            // onPlayError.
            player.setOnErrorListener((mp, what, extra) -> true);
            player.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    public void applyMute(boolean mute) {
        if (mediaPlayer != null) {
            float v = mute ? 0f : 1f;
            try {
                mediaPlayer.setVolume(v, v);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void onVideoPause() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) mediaPlayer.pause();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (callBack != null) callBack.onComplete(url, title, this);
        }
        if (current == this) current = null;
    }
}
