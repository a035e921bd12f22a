package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;

import video.Mp4Frames;

/**
 * Part of the LanSong SDK stand-in (com.lansosdk, commercial, not served); not a class of the SDK itself.
 * The stand-in's export: on a background thread it writes the composition's parts one after another as an
 * H.264 MP4 (JCodec, video.Mp4Frames) of the asked size at 25 frames a second, a clip from its start in the
 * source, a picture held (black for a part with neither), each for its duration, reporting progress and then
 * completion (with the output path, or null on failure) on the main thread. Unlicensed (LanSoEditor.isLicensed), it
 * writes nothing and reports completion with null.
 */
public class LSOExportTask {

    public static final int FPS = 25;

    public interface Callback {
        void onProgress(long ptsUs, int percent);

        void onCompleted(String outputPath);
    }

    /** One part of the movie: a video from fromUs in its file, or a picture (file or bitmap), shown for durationUs. */
    public static class Part {
        public final String path;
        public final Bitmap bitmap;
        public final long fromUs;
        public final long durationUs;
        /** Scaled to fill the movie and cropped, else shown whole within black bars. */
        public final boolean crop;
        /** The region of the video's frames used, or null for all of them. */
        public Rect cut;

        public Part(String path, Bitmap bitmap, long fromUs, long durationUs, boolean crop) {
            this.path = path;
            this.bitmap = bitmap;
            this.fromUs = fromUs;
            this.durationUs = durationUs;
            this.crop = crop;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public void start(final List<Part> parts, final int width, final int height, final Callback callback) {
        cancelled = false;
        if (!com.lansosdk.videoeditor.LanSoEditor.isLicensed()) {
            MAIN.post(() -> callback.onCompleted(null));
            return;
        }
        new Thread(() -> {
            File dst = new File(com.lansosdk.videoeditor.LanSoEditor.getTempFileDir(), "lso_export_" + System.currentTimeMillis() + ".mp4");
            String out = null;
            try {
                if (write(parts, width / 2 * 2, height / 2 * 2, dst, callback)) out = dst.getAbsolutePath();
            } catch (Exception e) {
                LSOLog.e("export failed", e);
            }
            if (out == null) dst.delete();
            if (cancelled) return;
            final String result = out;
            MAIN.post(() -> callback.onCompleted(result));
        }, "LSOExport").start();
    }

    private boolean write(List<Part> parts, int width, int height, File dst, Callback callback) throws Exception {
        long totalUs = 0;
        for (Part part : parts) totalUs += part.durationUs;
        int total = (int) (totalUs * FPS / 1000000L);
        if (total <= 0 || width <= 0 || height <= 0) return false;
        int written = 0;
        long endUs = 0;
        int lastStep = -1;
        try (Mp4Frames writer = new Mp4Frames(dst, width, height, FPS)) {
            for (Part part : parts) {
                endUs += part.durationUs;
                int end = (int) (endUs * FPS / 1000000L);
                if (part.path != null && !TimeUtil.isImagePath(part.path)) {
                    try (Mp4Frames.Clip clip = new Mp4Frames.Clip(part.path, part.fromUs / 1e6)) {
                        for (int k = 0; written < end && !cancelled; k++, written++) {
                            int[] frame = clip.at(part.fromUs / 1e6 + k / (double) FPS);
                            Rect cut = part.cut != null && part.cut.intersect(0, 0, clip.width, clip.height) ? part.cut : new Rect(0, 0, clip.width, clip.height);
                            int[] region = new int[cut.width() * cut.height()];
                            for (int y = 0; y < cut.height(); y++) {
                                System.arraycopy(frame, (cut.top + y) * clip.width + cut.left, region, y * cut.width(), cut.width());
                            }
                            writer.add(Mp4Frames.fit(region, cut.width(), cut.height(), width, height, part.crop), 1);
                            lastStep = progress(written + 1, total, totalUs, lastStep, callback);
                        }
                    }
                } else {
                    Bitmap bitmap = part.bitmap != null || part.path == null ? part.bitmap : Mp4Frames.decode(part.path, width, height);
                    if (bitmap == null && part.path != null) return false;
                    int[] frame = bitmap == null ? Mp4Frames.fit(new int[]{0xff000000}, 1, 1, width, height, true)
                            : Mp4Frames.fit(Mp4Frames.pixels(bitmap), bitmap.getWidth(), bitmap.getHeight(), width, height, part.crop);
                    while (written < end && !cancelled) {
                        int count = Math.min(end, written + FPS) - written;
                        writer.add(frame, count);
                        written += count;
                        lastStep = progress(written, total, totalUs, lastStep, callback);
                    }
                }
                if (cancelled) return false;
            }
        }
        return dst.length() > 0;
    }

    /** Tells the progress in steps of ten percent; returns the step told. */
    private static int progress(int written, int total, long totalUs, int lastStep, Callback callback) {
        final int percent = written * 100 / total;
        if (percent / 10 == lastStep) return lastStep;
        final long pts = totalUs * percent / 100;
        MAIN.post(() -> callback.onProgress(pts, percent));
        return percent / 10;
    }

    public void cancel() {
        cancelled = true;
    }
}
