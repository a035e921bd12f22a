package com.lansosdk.videoeditor;

import android.app.Application;
import android.graphics.Rect;

import com.lansosdk.box.LSOExportTask;
import com.lansosdk.box.MediaInfoReader;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;

import java.util.Collections;

/**
 * Stand-in for VideoOneDo2 of the LanSong video SDK (com.lansosdk, commercial, not served): cuts/crops one video.
 * start() writes the cut range of the video, its frames cropped to the rectangle (in the video's pixels), as a new
 * .mp4 (LSOExportTask) and reports progress, then completion with the output path (null on failure or while the SDK
 * is unlicensed), on the main thread.
 */
public class VideoOneDo2 {

    private final String path;
    private int width;
    private int height;
    private long cutStartUs;
    private long cutEndUs;
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;
    private OnLanSongSDKProgressListener progressListener;
    private OnLanSongSDKCompletedListener completedListener;
    private LSOExportTask task;

    public VideoOneDo2(Application application, String path) {
        this.path = path;
        MediaInfoReader reader = new MediaInfoReader(path);
        if (reader.prepare()) {
            cutEndUs = reader.getDurationUs();
            width = reader.getWidth();
            height = reader.getHeight();
        }
    }

    public void setCutDuration(long startUs, long endUs) {
        this.cutStartUs = startUs;
        this.cutEndUs = endUs;
    }

    public void setCropRect(int x, int y, int width, int height) {
        this.cropX = x;
        this.cropY = y;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    public void setOnVideoOneDoProgressListener(OnLanSongSDKProgressListener l) {
        this.progressListener = l;
    }

    public void setOnVideoOneDoCompletedListener(OnLanSongSDKCompletedListener l) {
        this.completedListener = l;
    }

    public void start() {
        LSOExportTask.Part part = new LSOExportTask.Part(path, null, cutStartUs, Math.max(0, cutEndUs - cutStartUs), false);
        if (cropWidth > 0 && cropHeight > 0) part.cut = new Rect(cropX, cropY, cropX + cropWidth, cropY + cropHeight);
        Rect size = part.cut != null && part.cut.intersect(0, 0, width, height) ? part.cut : new Rect(0, 0, width, height);
        task = new LSOExportTask();
        task.start(Collections.singletonList(part), size.width(), size.height(), new LSOExportTask.Callback() {
            @Override
            public void onProgress(long ptsUs, int percent) {
                if (progressListener != null) progressListener.onLanSongSDKProgress(ptsUs, percent);
            }

            @Override
            public void onCompleted(String outputPath) {
                if (completedListener != null) completedListener.onLanSongSDKCompleted(outputPath);
            }
        });
    }

    public void cancel() {
        if (task != null) task.cancel();
    }
}
