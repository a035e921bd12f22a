/*
 * Plays a video onto this view's SurfaceTexture through one MediaPlayer at a time. setVideoURI,
 * start and onSurfaceTextureAvailable all call openVideo, but it builds a player only when a uri
 * and a surface both exist and no player is held. release drops the player on a new source, stop,
 * detach or surface loss. The prepared and playWhenPrepared flags bridge the asynchronous prepare.
 * applyScale refits the frame with a matrix whenever the view or video size changes.
 */
package com.seldeno.picent.mvp.ui.widget.texturevideoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A video view on a TextureView (so it scrolls, fades and clips like any view) playing through a
 * MediaPlayer. The player is prepared once both a source and the surface exist; start() before
 * that plays as soon as it is prepared. The frame is fitted by the ScaleType.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Receives every event of the current player; the booleans returned from onInfo and onError
     * are handed back to the MediaPlayer.
     */
    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri uri;
    private String path;
    /**
     * True only from the player's onPrepared until release or an error; start, pause, isPlaying
     * and canPause all check it.
     */
    private boolean prepared;
    /**
     * Set by start() before the player is ready and cleared by pause() and stop(); onPrepared
     * reads it to decide whether to play.
     */
    private boolean playWhenPrepared;
    private boolean looping;
    private boolean muted;
    private boolean shouldRequestAudioFocus = true;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    /**
     * Both stay 0 until the player reports a size, and applyScale does nothing while either is 0.
     */
    private int videoWidth;
    private int videoHeight;
    private MediaPlayerCallback callback;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
        // Runs after setVideoURI, which stored uri.toString(), so getPath returns the string
        // exactly as the caller gave it.
        this.path = path;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        this.path = uri == null ? null : uri.toString();
        // openVideo returns early while a player exists, so the old one must be released first.
        // playWhenPrepared is left as is, so an earlier start() also plays the new source.
        release();
        openVideo();
    }

    public String getPath() {
        return path;
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setShouldRequestAudioFocus(boolean shouldRequestAudioFocus) {
        this.shouldRequestAudioFocus = shouldRequestAudioFocus;
    }

    public void setScaleType(ScaleType scaleType) {
        // A null value falls back to FIT_CENTER, and the fit is applied at once if both sizes are
        // known.
        this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
        applyScale();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // Kept in a field so that onPrepared applies it to players created later.
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    public void mute() {
        // The flag persists for later players, which are silenced in onPrepared, and it also stops
        // requestAudioFocus.
        muted = true;
        if (mediaPlayer != null) mediaPlayer.setVolume(0f, 0f);
    }

    public void start() {
        if (prepared && mediaPlayer != null) {
            requestAudioFocus();
            mediaPlayer.start();
        } else {
            // Not ready yet: remember the request. Open a player only when none exists, as after
            // stop(); a player that is still preparing starts itself in onPrepared.
            playWhenPrepared = true;
            if (mediaPlayer == null) openVideo();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        playWhenPrepared = false;
        // Before the player is prepared this only cancels a pending start.
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean canPause() {
        return prepared && mediaPlayer != null;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Stops playback and releases the player; the source is kept, so start() plays it again.
     */
    public void stop() {
        playWhenPrepared = false;
        release();
    }

    private void release() {
        prepared = false;
        if (mediaPlayer != null) {
            // An IllegalStateException from reset is ignored so that release and clearing the
            // field still happen. The surface is kept for the next player.
            try {
                mediaPlayer.reset();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void requestAudioFocus() {
        // A muted or opted-out view takes no focus. The null listener means focus-change notices
        // are not received.
        if (!shouldRequestAudioFocus || muted) return;
        AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void openVideo() {
        if (uri == null || surface == null || mediaPlayer != null) return;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.setLooping(looping);
                if (muted) mp.setVolume(0f, 0f);
                if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
                if (callback != null) callback.onPrepared(mp);
                // Starts only if this player is still the view's current one.
                if (playWhenPrepared && mediaPlayer == mp) {
                    requestAudioFocus();
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) callback.onCompletion(mp);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) callback.onBufferingUpdate(mp, percent);
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // Stores the frame size and refits it before telling the callback.
                videoWidth = width;
                videoHeight = height;
                applyScale();
                if (callback != null) callback.onVideoSizeChanged(mp, width, height);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returns false when there is no callback, leaving the info unhandled.
                return callback != null && callback.onInfo(mp, what, extra);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Marks the player unusable for pause, isPlaying and canPause. A false return lets
                // MediaPlayer go on to call its completion listener.
                prepared = false;
                boolean handled = false;
                if (onErrorListener != null) handled = onErrorListener.onError(mp, what, extra);
                // The |= operator makes sure the callback is still told even after the first
                // listener handled the error.
                if (callback != null) handled |= callback.onError(mp, what, extra);
                return handled;
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            player.setSurface(surface);
            player.prepareAsync();
        } catch (Exception e) {
            // A source that cannot be opened is reported like a playback error.
            release();
            // The failed player has already been released, so both listeners get null in its
            // place.
            if (onErrorListener != null) onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            if (callback != null) callback.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void applyScale() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0 || videoWidth == 0 || videoHeight == 0) return;
        // The texture is stretched to the view first; the matrix then restores the frame's ratio.
        float sx = 1f;
        float sy = 1f;
        // The texture is already stretched to the view. For a 1920x1080 video in a 1080x1080 view,
        // the ratios are 1.778 and 1. CENTER_CROP sets sx to 1.778, widening the frame and
        // cropping its sides. FIT_CENTER sets sy to 1 / 1.778 = 0.5625, giving a 1080x607 frame.
        float videoRatio = (float) videoWidth / videoHeight;
        float viewRatio = (float) viewWidth / viewHeight;
        switch (scaleType) {
            case FIT_XY:
                break;
            case CENTER_CROP:
                if (videoRatio > viewRatio) sx = videoRatio / viewRatio;
                else sy = viewRatio / videoRatio;
                break;
            case CENTER_INSIDE:
                // A small frame, for example 640x360 in 1080x1080, gets sx = 0.593 and sy = 0.333,
                // which shows it at its own pixel size.
                if (videoWidth <= viewWidth && videoHeight <= viewHeight) {
                    sx = (float) videoWidth / viewWidth;
                    sy = (float) videoHeight / viewHeight;
                    break;
                }
                // fall through: a larger frame is fitted like FIT_CENTER
            case FIT_CENTER:
            default:
                if (videoRatio > viewRatio) sy = viewRatio / videoRatio;
                else sx = videoRatio / viewRatio;
                break;
        }
        Matrix matrix = new Matrix();
        // Scaling about the view's centre keeps the frame centred.
        matrix.setScale(sx, sy, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // New view bounds change viewRatio, so the fit is recomputed.
        applyScale();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // Playback can begin only once this surface exists, so a source set earlier opens here.
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is released before the Surface it draws to. Returning true lets the
        // TextureView release the SurfaceTexture itself.
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the player is released here; the surface stays until onSurfaceTextureDestroyed.
        release();
    }
}
