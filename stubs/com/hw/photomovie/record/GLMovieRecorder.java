package com.hw.photomovie.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.segment.MovieSegment;
import com.hw.photomovie.segment.SingleBitmapSegment;

import java.io.File;
import java.io.IOException;

import video.Mp4Frames;

/**
 * Stand-in for GLMovieRecorder, the movie recorder of PhotoMovie (com.hw.photomovie, not served). Recording runs on
 * a background thread and writes the movie's frames (duration x fps, at the configured size) as an H.264 MP4 (JCodec,
 * video.Mp4Frames): each photo segment shows the next photo (in its show rect, cropped to fill it), a transition holds
 * the photo before it, the renderer's watermark is drawn over them. It reports progress, then the result (or cancellation), on the main thread.
 * Not drawn: the segments' zoom, the transitions, the filter, the template video; the music is not mixed in.
 */
public class GLMovieRecorder {

    /** Recorder listener: progress (current, total), finished (result), cancelled. */
    public interface OnRecordListener {
        void onRecordProgress(int current, int total);

        void onRecordFinish(boolean result);

        void onRecordCancel();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int width;
    private int height;
    private int bitRate;
    private int frameRate = 30;
    private String outputPath;
    private String audioPath;
    private com.hw.photomovie.render.GLSurfaceMovieRenderer renderer;
    private volatile boolean recording;
    private volatile boolean cancelled;
    private volatile boolean paused;
    private Exception audioError;

    public GLMovieRecorder() {
    }

    public GLMovieRecorder(Context context) {
    }

    /** Configures size, bit rate, frame rate, key-frame interval and the output path. */
    public void configOutput(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate > 0 ? frameRate : 30;
        this.outputPath = outputPath;
    }

    /** Sets the music file mixed into the output. */
    public void setMusic(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setDataSource(com.hw.photomovie.render.GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    /** The error met while adding the music, or null. */
    public Exception getAudioRecordException() {
        return audioError;
    }

    /** True while recording. */
    public boolean isRecording() {
        return recording;
    }

    /** Pauses recording. */
    public void pause() {
        paused = true;
    }

    /** Resumes recording. */
    public void resume() {
        paused = false;
    }

    /** Cancels recording; the listener hears onRecordCancel(). */
    public void cancel() {
        cancelled = true;
    }

    /** Starts recording. */
    public void startRecord(final OnRecordListener listener) {
        if (recording) return;
        recording = true;
        cancelled = false;
        new Thread(() -> {
            com.hw.photomovie.PhotoMovie movie = renderer == null ? null : renderer.getMovie();
            boolean ok = movie != null && outputPath != null && movie.getPhotoSource() != null && movie.getPhotoSource().size() > 0;
            if (ok) ok = record(movie, listener);
            if (cancelled) {
                new File(outputPath).delete();
                recording = false;
                mainHandler.post(listener::onRecordCancel);
                return;
            }
            if (audioPath != null && !new File(audioPath).isFile() && !audioPath.startsWith("http")) {
                audioError = new IOException("audio not found: " + audioPath);
            }
            recording = false;
            final boolean result = ok;
            mainHandler.post(() -> listener.onRecordFinish(result));
        }, "PhotoMovieRecorder").start();
    }

    /** Writes the movie's frames to outputPath; false when a photo can't be read or the file can't be written. */
    private boolean record(com.hw.photomovie.PhotoMovie movie, OnRecordListener listener) {
        int total = Math.max(1, movie.getDuration() * frameRate / 1000);
        File out = new File(outputPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        int[] watermarkPixels = renderer.watermark == null ? null : Mp4Frames.pixels(renderer.watermark);
        try (Mp4Frames writer = new Mp4Frames(out, width, height, frameRate)) {
            int photo = -1;
            int[] frame = null;
            long startMs = 0;
            int written = 0;
            for (Object item : movie.getSegments()) {
                MovieSegment segment = (MovieSegment) item;
                if (segment instanceof SingleBitmapSegment || frame == null) {
                    photo = Math.min(photo + 1, movie.getPhotoSource().size() - 1);
                    frame = photoFrame(movie.getPhotoSource().get(photo).getUri(), segment instanceof SingleBitmapSegment ? ((SingleBitmapSegment) segment).showRect : null);
                    if (frame == null) return false;
                    if (watermarkPixels != null) {
                        RectF r = renderer.watermarkRect;
                        Mp4Frames.draw(frame, width, watermarkPixels, renderer.watermark.getWidth(), renderer.watermark.getHeight(),
                                new Rect((int) r.left, (int) r.top, (int) r.right, (int) r.bottom), false);
                    }
                }
                startMs += segment.getDuration();
                int end = (int) Math.min(total, startMs * frameRate / 1000);
                while (written < end) {
                    while (paused && !cancelled) sleep(20);
                    if (cancelled) return false;
                    // up to the next whole second, where progress is told
                    int count = Math.min(end, (written / frameRate + 1) * frameRate) - written;
                    writer.add(frame, count);
                    written += count;
                    final int current = written;
                    if (current == total || current % frameRate == 0) {
                        mainHandler.post(() -> listener.onRecordProgress(current, total));
                    }
                }
            }
            return out.length() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** The photo on black, cropped to fill the show rect (fractions of the frame) or the whole frame. */
    private int[] photoFrame(String path, RectF showRect) {
        Bitmap bitmap = Mp4Frames.decode(path, width, height);
        if (bitmap == null) return null;
        int[] frame = new int[width * height];
        java.util.Arrays.fill(frame, 0xff000000);
        Rect rect = showRect == null ? new Rect(0, 0, width, height) : new Rect((int) (showRect.left * width),
                (int) (showRect.top * height), (int) (showRect.right * width), (int) (showRect.bottom * height));
        Mp4Frames.draw(frame, width, Mp4Frames.pixels(bitmap), bitmap.getWidth(), bitmap.getHeight(), rect, true);
        return frame;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }
}
