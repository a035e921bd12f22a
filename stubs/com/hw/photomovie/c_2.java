package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the movie player of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names), known here as c_2. It keeps the movie,
 * renderer and listener, and plays by advancing a clock on the main thread: prepare
 * reports the output size, playing reports progress (0..1) and, at the end, either loops or
 * stops. Nothing is drawn. Its callers use two sets of minified names: (v, y, E, p, G, H, o, g, l)
 * and (a, a, a, h, i, g, e); both are here.
 */
public class c_2 {

    private static final long TICK_MS = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PhotoMovie movie;
    private com.hw.photomovie.render.GLSurfaceMovieRenderer renderer;
    private f_2 listener;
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

    public c_2() {
    }

    public c_2(Context context) {
    }

    /**
     * Player listener. Its callers implement it under two sets of minified names (SelfVideoFragment:
     * a/b/c; SortFragment and Discovery2Fragment: a/a/a), so every method has an empty default and
     * the player calls both forms.
     */
    public interface f_2 {
        default void a(c_2 player, int textureWidth, int textureHeight) {
        }

        default void a(c_2 player) {
        }

        default void a(c_2 player, float progress) {
        }

        default void b(c_2 player) {
        }

        default void c(c_2 player, float progress) {
        }
    }

    private void reportProgress(float p) {
        if (listener != null) {
            listener.c(this, p);
            listener.a(this, p);
        }
    }

    // --- movie, renderer, listener ---

    public void v(PhotoMovie movie) {
        a(movie);
    }

    public void a(PhotoMovie movie) {
        this.movie = movie;
        this.prepared = false;
        this.elapsedMs = 0;
        if (renderer != null) renderer.setPhotoMovie(movie);
    }

    public void y(com.hw.photomovie.render.GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
        if (renderer != null && movie != null) renderer.setPhotoMovie(movie);
    }

    public void a(com.hw.photomovie.render.GLSurfaceMovieRenderer renderer) {
        y(renderer);
    }

    public void E(f_2 listener) {
        this.listener = listener;
    }

    public void a(f_2 listener) {
        this.listener = listener;
    }

    /** The listener has no methods to call. */
    public void x(com.hw.photomovie.timer.IMovieTimer.MovieListener listener) {
    }

    public void w(boolean loop) {
        this.loop = loop;
    }

    public void a(boolean loop) {
        this.loop = loop;
    }

    /** The music to play along: nothing is heard, as nothing is drawn. */
    public void C(String musicPath) {
    }

    // --- prepare / play / pause ---

    /** Prepares the movie: prepared with the output size, or the error callbacks without a movie. */
    public void p() {
        handler.post(() -> {
            if (movie == null || movie.getSegments().isEmpty()) {
                if (listener != null) {
                    listener.b(this);
                    listener.a(this);
                }
                return;
            }
            prepared = true;
            if (listener != null) {
                int w = renderer == null ? 720 : renderer.getWidth();
                int h = renderer == null ? 1280 : renderer.getHeight();
                listener.a(this, w, h);
            }
        });
    }

    public void h() {
        p();
    }

    /** Starts (or resumes) playing a prepared movie. */
    public void G() {
        if (!prepared || playing) return;
        playing = true;
        handler.postDelayed(tick, TICK_MS);
    }

    public void i() {
        G();
    }

    public void H() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void o() {
        H();
    }

    /** Stops playing; the movie stays set. */
    public void g() {
        H();
    }

    /** True while playing. */
    public boolean l() {
        return playing;
    }

    public boolean e() {
        return playing;
    }
}
