package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for PhotoMoviePlayer, the movie player of PhotoMovie (com.hw.photomovie, not served). It keeps the movie,
 * renderer and listener, and plays by advancing a clock on the main thread: prepare
 * reports the output size, playing reports progress (0..1) and, at the end, either loops or
 * stops. Nothing is drawn.
 */
public class PhotoMoviePlayer {

    private static final long TICK_MS = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PhotoMovie movie;
    private com.hw.photomovie.render.GLSurfaceMovieRenderer renderer;
    private OnPreparedListener listener;
    private boolean loop;
    private boolean prepared;
    private boolean playing;
    private long elapsedMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            int duration = movie == null ? 0 : movie.getDuration();
            elapsedMs += TICK_MS;
            if (duration <= 0 || elapsedMs >= duration) {
                reportProgress(1f);
                if (loop && duration > 0) {
                    elapsedMs = 0;
                } else {
                    playing = false;
                    return;
                }
            } else {
                reportProgress(elapsedMs / (float) duration);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public PhotoMoviePlayer() {
    }

    public PhotoMoviePlayer(Context context) {
    }

    /** Player listener: prepared with the output size, the error without a movie, the playing progress. */
    public interface OnPreparedListener {
        void onPrepared(PhotoMoviePlayer player, int textureWidth, int textureHeight);

        void onError(PhotoMoviePlayer player);

        void onProgress(PhotoMoviePlayer player, float progress);
    }

    private void reportProgress(float p) {
        if (listener != null) {
            listener.onProgress(this, p);
        }
    }

    // --- movie, renderer, listener ---

    public void setDataSource(PhotoMovie movie) {
        this.movie = movie;
        this.prepared = false;
        this.elapsedMs = 0;
        if (renderer != null) renderer.setPhotoMovie(movie);
    }

    public void setMovieRenderer(com.hw.photomovie.render.GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
        if (renderer != null && movie != null) renderer.setPhotoMovie(movie);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.listener = listener;
    }

    /** The listener has no methods to call. */
    public void setMovieListener(com.hw.photomovie.timer.IMovieTimer.MovieListener listener) {
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** The music to play along: nothing is heard, as nothing is drawn. */
    public void setMusic(String musicPath) {
    }

    // --- prepare / play / pause ---

    /** Prepares the movie: prepared with the output size, or the error callback without a movie. */
    public void prepare() {
        handler.post(() -> {
            if (movie == null || movie.getSegments().isEmpty()) {
                if (listener != null) {
                    listener.onError(this);
                }
                return;
            }
            prepared = true;
            if (listener != null) {
                int w = renderer == null ? 720 : renderer.getWidth();
                int h = renderer == null ? 1280 : renderer.getHeight();
                listener.onPrepared(this, w, h);
            }
        });
    }

    /** Starts (or resumes) playing a prepared movie. */
    public void start() {
        if (!prepared || playing) return;
        playing = true;
        handler.postDelayed(tick, TICK_MS);
    }

    /** Stops playing; the movie and the position stay set. */
    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    /** True while playing. */
    public boolean isPlaying() {
        return playing;
    }
}
