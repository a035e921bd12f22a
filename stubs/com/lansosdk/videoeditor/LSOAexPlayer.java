/*
 * Plays an After-Effects template by a clock as long as the longest added module, and passes the
 * clock's ticks and its end to the listeners it holds. Creation, resume and preparation report at
 * once through posts to the main thread, and preparation reports success only when a module was
 * added. Export splices each filled replaceable image, in start order, over the first module's
 * background video.
 */
package com.lansosdk.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansosdk.box.LSOAexModule;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOExportTask;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSOPlaybackClock;
import com.lansosdk.box.OnAddPathListener;
import com.lansosdk.box.OnCompressListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnLSOAexImageChangedListener;
import com.lansosdk.box.OnLanSongSDKCompressListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKPlayCompletedListener;
import com.lansosdk.box.OnLanSongSDKTimeChangedListener;
import com.lansosdk.box.OnPrepareListener;
import com.lansosdk.box.OnResumeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for LSOAexPlayer of the LanSong video SDK (com.lansosdk, commercial, not served): the
 * After-Effects template player view. It takes the template's size and duration from the module,
 * plays by a clock that reports time changes and completion on the main thread, keeps overlay
 * layers and the audio path, and exports the user's pictures and clips in the template's replaceable images
 * over its background video as an MP4 (LSOExportTask; progress, then completion with the output path; unlicensed, the
 * error listener and completion with null). Not
 * drawn: the template's animation and layout of the images, its MV (foreground) video, the overlay layers
 * (watermark); audio is not mixed.
 */
public class LSOAexPlayer extends FrameLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LSOAexModule> modules = new ArrayList<>();
    private final List<LSOLayer> layers = new ArrayList<>();
    private String audioPath;
    private boolean created;
    private boolean running;
    private OnLSOAexImageChangedListener imageChangedListener;
    private OnLanSongSDKPlayCompletedListener playCompletedListener;
    private OnCompressListener compressListener;
    private OnLanSongSDKTimeChangedListener timeChangedListener;
    private OnLanSongSDKErrorListener errorListener;
    private OnLanSongSDKExportProgressListener exportProgressListener;
    private OnLanSongSDKExportCompletedListener exportCompletedListener;
    private OnLanSongSDKCompressListener sdkCompressListener;
    private LSOExportTask exportTask;

    private final LSOPlaybackClock clock = new LSOPlaybackClock(new LSOPlaybackClock.Listener() {
        @Override
        public void onTime(long timeUs, int percent) {
            if (timeChangedListener != null) timeChangedListener.onLanSongSDKTimeChanged(timeUs, 0);
        }

        @Override
        public void onEnd() {
            if (playCompletedListener != null) playCompletedListener.onLanSongSDKPlayCompleted();
        }
    });

    public LSOAexPlayer(Context context) {
        super(context);
    }

    public LSOAexPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreateAsync(LSOAexModule module, final OnCreateListener listener) {
        if (module != null) addAeModule(module);
        created = true;
        main.post(() -> {
            if (listener != null) listener.onCreate();
        });
    }

    public void onResumeAsync(final OnResumeListener listener) {
        main.post(() -> {
            if (listener != null) listener.onResume();
        });
    }

    public void addAeModule(LSOAexModule module) {
        if (module != null && !modules.contains(module)) modules.add(module);
        long d = 0;
        for (LSOAexModule m : modules) d = Math.max(d, m.getDurationUs());
        clock.setDurationUs(d);
    }

    /** Reports the (stand-in's instant) preparation: 100 %, then success. */
    public void prepareAsync(final OnPrepareListener listener) {
        main.post(() -> {
            if (listener == null) return;
            listener.onPercent(100);
            listener.onSuccess(!modules.isEmpty());
        });
    }

    public int getCompWidth() {
        return modules.isEmpty() ? 720 : modules.get(0).getWidth();
    }

    public int getCompHeight() {
        return modules.isEmpty() ? 1280 : modules.get(0).getHeight();
    }

    public boolean isLayoutValid() {
        return created;
    }

    public LSOLayer addBitmapLayer(Bitmap bitmap, long startTimeUs) {
        if (bitmap == null) return null;
        LSOLayer layer = new LSOLayer(new LSOAsset(bitmap));
        layer.setStartTimeOfComp(startTimeUs);
        layers.add(layer);
        return layer;
    }

    public void removeLayerAsync(LSOLayer layer) {
        layers.remove(layer);
    }

    /** Sets the music; the listener hears 100 % and then whether the file exists. */
    public String setAudioPath(final String path, final OnAddPathListener listener) {
        this.audioPath = path;
        final boolean ok = path != null && new java.io.File(path).isFile();
        main.post(() -> {
            if (listener == null) return;
            listener.onPercent(100);
            listener.onSuccess(path, ok);
        });
        return path;
    }

    public void setLooping(boolean looping) {
        clock.setLooping(looping);
    }

    /** Unlicensed (LanSoEditor.isLicensed), it does not play and tells the error listener. */
    public void start() {
        if (!LanSoEditor.isLicensed()) {
            main.post(() -> {
                if (errorListener != null) errorListener.onLanSongSDKError(-1);
            });
            return;
        }
        running = true;
        clock.start();
    }

    public boolean isPlaying() {
        return clock.isRunning();
    }

    public boolean isRunning() {
        return running;
    }

    public void seekToTimeUs(long timeUs) {
        clock.seekTo(timeUs);
    }

    public void onPause() {
        clock.pause();
    }

    public void release() {
        clock.pause();
        if (exportTask != null) exportTask.cancel();
        created = false;
        running = false;
    }

    public void onDestroy() {
        release();
        modules.clear();
        layers.clear();
    }

    /**
     * Writes the template's time at its size: each replaceable image's picture or clip (as the app set it) while its
     * layer shows, cropped to fill the frame; the background video between them (black without one).
     */
    public void startExport() {
        clock.pause();
        List<LSOExportTask.Part> parts = new ArrayList<>();
        long time = 0;
        long durationUs = clock.getDurationUs();
        String background = modules.isEmpty() ? null : modules.get(0).getBackgroundVideoPath();
        List<LSOAexModule.Slot> slots = new ArrayList<>();
        for (LSOAexModule m : modules) {
            for (Object image : m.getAexImageList()) {
                if (((LSOAexModule.Slot) image).getPath() != null) slots.add((LSOAexModule.Slot) image);
            }
        }
        Collections.sort(slots, (a, b) -> Long.compare(a.startUs, b.startUs));
        for (LSOAexModule.Slot slot : slots) {
            long start = Math.max(time, slot.startUs);
            long end = Math.min(durationUs, slot.startUs + slot.durationUs);
            if (end <= start) continue;
            if (start > time) parts.add(new LSOExportTask.Part(background, null, time, start - time, true));
            parts.add(new LSOExportTask.Part(slot.getPath(), null, 0, end - start, true));
            time = end;
        }
        if (durationUs > time) parts.add(new LSOExportTask.Part(background, null, time, durationUs - time, true));
        exportTask = new LSOExportTask();
        exportTask.start(parts, getCompWidth(), getCompHeight(), new LSOExportTask.Callback() {
            @Override
            public void onProgress(long ptsUs, int percent) {
                if (exportProgressListener != null) exportProgressListener.onLanSongSDKExportProgress(ptsUs, percent);
            }

            @Override
            public void onCompleted(String outputPath) {
                if (outputPath == null && errorListener != null) errorListener.onLanSongSDKError(-1);
                if (exportCompletedListener != null) exportCompletedListener.onLanSongSDKExportCompleted(outputPath);
            }
        });
    }

    public void setOnAexImageChangedListener(OnLSOAexImageChangedListener l) {
        this.imageChangedListener = l;
    }

    public void setOnLanSongSDKPlayCompletedListener(OnLanSongSDKPlayCompletedListener l) {
        this.playCompletedListener = l;
    }

    public void setOnCompressListener(OnCompressListener l) {
        this.compressListener = l;
    }

    public void setOnLanSongSDKTimeChangedListener(OnLanSongSDKTimeChangedListener l) {
        this.timeChangedListener = l;
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener l) {
        this.errorListener = l;
    }

    public void setOnLanSongSDKExportProgressListener(OnLanSongSDKExportProgressListener l) {
        this.exportProgressListener = l;
    }

    public void setOnLanSongSDKExportCompletedListener(OnLanSongSDKExportCompletedListener l) {
        this.exportCompletedListener = l;
    }

    public void setOnLanSongSDKCompressListener(OnLanSongSDKCompressListener l) {
        this.sdkCompressListener = l;
    }
}
