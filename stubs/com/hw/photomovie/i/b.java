package com.hw.photomovie.i;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the movie recorder of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names), known here as i.b. Recording runs on a
 * background thread over the movie's frames (duration x fps) and reports progress, then the
 * result (or cancellation), on the main thread. A plain stand-in renders no frames: the output
 * file is a copy of the renderer's template video when it has one, else of the first photo, so
 * the result is a real, non-empty file.
 */
public class b {

    /** Recorder listener: a(current, total) progress, b(result) finished, c() cancelled. */
    public interface c_2 {
        void a(int current, int total);

        void b(boolean result);

        void c();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int width;
    private int height;
    private int bitRate;
    private int frameRate = 30;
    private String outputPath;
    private String audioPath;
    private com.hw.photomovie.render.b renderer;
    private volatile boolean recording;
    private volatile boolean cancelled;
    private volatile boolean paused;
    private Exception audioError;

    public b() {
    }

    public b(Context context) {
    }

    /** Configures size, bit rate, frame rate, key-frame interval and the output path. */
    public void c(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate > 0 ? frameRate : 30;
        this.outputPath = outputPath;
    }

    /** Sets the music file mixed into the output. */
    public void q(String audioPath) {
        this.audioPath = audioPath;
    }

    public void o(com.hw.photomovie.render.b renderer) {
        this.renderer = renderer;
    }

    /** The error met while adding the music, or null. */
    public Exception g() {
        return audioError;
    }

    /** True while recording. */
    public boolean j() {
        return recording;
    }

    /** Pauses recording. */
    public void k() {
        paused = true;
    }

    /** Resumes recording. */
    public void n() {
        paused = false;
    }

    /** Cancels recording; the listener hears c(). */
    public void i() {
        cancelled = true;
    }

    /** Starts recording. */
    public void r(final c_2 listener) {
        if (recording) return;
        recording = true;
        cancelled = false;
        new Thread(() -> {
            com.hw.photomovie.b movie = renderer == null ? null : renderer.getMovie();
            int durationMs = movie == null ? 0 : movie.getDuration();
            final int total = Math.max(1, durationMs * frameRate / 1000);
            boolean ok = movie != null && outputPath != null;
            for (int frame = 1; ok && frame <= total; frame++) {
                while (paused && !cancelled) sleep(20);
                if (cancelled) break;
                final int current = frame;
                if (frame == total || frame % frameRate == 0) {
                    mainHandler.post(() -> listener.a(current, total));
                }
            }
            if (cancelled) {
                recording = false;
                mainHandler.post(listener::c);
                return;
            }
            if (ok) ok = writeOutput(movie);
            if (audioPath != null && !new File(audioPath).isFile() && !audioPath.startsWith("http")) {
                audioError = new IOException("audio not found: " + audioPath);
            }
            recording = false;
            final boolean result = ok;
            mainHandler.post(() -> listener.b(result));
        }, "PhotoMovieRecorder").start();
    }

    private boolean writeOutput(com.hw.photomovie.b movie) {
        String source = null;
        if (renderer instanceof com.hw.photomovie.render.f_2) {
            source = ((com.hw.photomovie.render.f_2) renderer).getVideoPath();
        } else if (renderer instanceof com.hw.photomovie.render.e_2) {
            source = ((com.hw.photomovie.render.e_2) renderer).getVideoPath();
        }
        if ((source == null || !new File(source).isFile()) && movie.g() != null && movie.g().l() > 0) {
            source = movie.g().e(0).f();
        }
        if (source == null || !new File(source).isFile()) return false;
        File out = new File(outputPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.length() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }
}
