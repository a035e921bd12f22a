package com.lansosdk.box;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Part of the LanSong SDK stand-in (com.lansosdk, commercial, not served); not a class of the
 * SDK itself. The stand-in's export: on a background thread it copies the source media (the first
 * video or image of the composition) to a new .mp4 file in the SDK temp folder, reporting
 * progress in ten steps and then completion (with the output path, or null on failure) on the
 * main thread. Nothing is rendered: the output is the source's content.
 */
public class LSOExportTask {

    public interface Callback {
        void onProgress(long ptsUs, int percent);

        void onCompleted(String outputPath);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    /** Starts the export of sourcePath; durationUs only scales the reported timestamps. */
    public void start(final String sourcePath, final long durationUs, final Callback callback) {
        cancelled = false;
        new Thread(() -> {
            String out = null;
            File src = sourcePath == null ? null : new File(sourcePath);
            if (src != null && src.isFile()) {
                File dst = new File(com.lansosdk.videoeditor.LanSoEditor.getTempFileDir(), "lso_export_" + System.currentTimeMillis() + ".mp4");
                long size = src.length();
                long done = 0;
                int lastStep = -1;
                try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(dst)) {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while (!cancelled && (n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        done += n;
                        final int percent = size <= 0 ? 100 : (int) (done * 100 / size);
                        if (percent / 10 != lastStep) {
                            lastStep = percent / 10;
                            final long pts = durationUs * percent / 100;
                            MAIN.post(() -> callback.onProgress(pts, percent));
                        }
                    }
                    if (!cancelled && dst.length() > 0) out = dst.getAbsolutePath();
                } catch (IOException e) {
                    LSOLog.e("export failed", e);
                }
                if (out == null) dst.delete();
            }
            if (cancelled) return;
            final String result = out;
            MAIN.post(() -> callback.onCompleted(result));
        }, "LSOExport").start();
    }

    public void cancel() {
        cancelled = true;
    }
}
