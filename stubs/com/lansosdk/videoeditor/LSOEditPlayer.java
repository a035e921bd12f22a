package com.lansosdk.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.LSOExportTask;
import com.lansosdk.box.LSORatioType;
import com.lansosdk.box.LSOExportType;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSOPlaybackClock;
import com.lansosdk.box.OnAddAssetProgressListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnLanSongSDKBeforeRenderFrameListener;
import com.lansosdk.box.OnLanSongSDKDurationChangedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKLayerTouchEventListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;
import com.lansosdk.box.OnResumeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LSOEditPlayer of the LanSong video SDK (com.lansosdk, commercial, not served): the
 * editor's player view. It keeps the composition (concat layers one after another, overlay
 * layers, audio layers) and its size and duration, plays by a clock that reports progress on the
 * main thread, and exports the concat layers one after another, each clip trimmed to its cut, as an MP4
 * (LSOExportTask; progress, then completion with the output path; unlicensed, the error listener and completion with
 * null). Not drawn: the overlay layers (stickers,
 * text, pictures in picture, effects), filters, colour adjustments, speed and transitions; audio is not mixed.
 */
public class LSOEditPlayer extends FrameLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LSOLayer> concatLayers = new ArrayList<>();
    private final List<LSOLayer> overlayLayers = new ArrayList<>();
    private final List<LSOAudioLayer> audioLayers = new ArrayList<>();
    private int compWidth;
    private int compHeight;
    private boolean disableTouch;
    private OnLanSongSDKPlayProgressListener playProgressListener;
    private OnLanSongSDKDurationChangedListener durationChangedListener;
    private OnLanSongSDKBeforeRenderFrameListener beforeRenderFrameListener;
    private OnLanSongSDKLayerTouchEventListener layerTouchEventListener;
    private OnLanSongSDKErrorListener errorListener;
    private OnLanSongSDKExportProgressListener exportProgressListener;
    private OnLanSongSDKExportCompletedListener exportCompletedListener;
    private LSOExportTask exportTask;

    private final LSOPlaybackClock clock = new LSOPlaybackClock(new LSOPlaybackClock.Listener() {
        @Override
        public void onTime(long timeUs, int percent) {
            if (beforeRenderFrameListener != null) beforeRenderFrameListener.onBeforeRenderFrame(timeUs);
            if (playProgressListener != null) playProgressListener.onLanSongSDKPlayProgress(timeUs, percent);
        }

        @Override
        public void onEnd() {
        }
    });

    public LSOEditPlayer(Context context) {
        super(context);
    }

    public LSOEditPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // --- creation ---

    public void onCreateAsync(List<LSOAsset> assets, OnCreateListener listener) {
        onCreateAsync(assets, 0, 0, listener);
    }

    /** Gives the composition the ratio (its longer side kept), keeping its layers. */
    public void onCreateAsync(LSORatioType ratioType, final OnCreateListener listener) {
        float ratio = 0;
        switch (ratioType == null ? LSORatioType.RATIO_NONE : ratioType) {
            case RATIO_9_16: ratio = 9f / 16f; break;
            case RATIO_16_9: ratio = 16f / 9f; break;
            case RATIO_1_1: ratio = 1f; break;
            case RATIO_4_3: ratio = 4f / 3f; break;
            case RATIO_2_1: ratio = 2f; break;
            case RATIO_3_4: ratio = 3f / 4f; break;
            case RATIO_235_1: ratio = 2.35f; break;
            case RATIO_185_1: ratio = 1.85f; break;
            case RATIO_4_5: ratio = 4f / 5f; break;
            case RATIO_6_7: ratio = 6f / 7f; break;
            default: break;
        }
        if (ratio > 0 && compWidth > 0 && compHeight > 0) {
            int longSide = Math.max(compWidth, compHeight);
            if (ratio >= 1) {
                compWidth = longSide;
                compHeight = Math.round(longSide / ratio);
            } else {
                compHeight = longSide;
                compWidth = Math.round(longSide * ratio);
            }
            relayoutConcat();
        }
        main.post(() -> {
            if (listener != null) listener.onCreate();
        });
    }

    /** Builds the concat layers from the assets; the size is given, or the first asset's. */
    public void onCreateAsync(List<LSOAsset> assets, int width, int height, final OnCreateListener listener) {
        concatLayers.clear();
        if (assets != null) {
            for (LSOAsset a : assets) appendConcat(a);
        }
        if (width > 0 && height > 0) {
            compWidth = width;
            compHeight = height;
        } else if (assets != null && !assets.isEmpty()) {
            compWidth = assets.get(0).getWidth();
            compHeight = assets.get(0).getHeight();
        }
        if (compWidth <= 0 || compHeight <= 0) {
            compWidth = 720;
            compHeight = 1280;
        }
        relayoutConcat();
        main.post(() -> {
            if (listener != null) listener.onCreate();
        });
    }

    public void onResumeAsync(final OnResumeListener listener) {
        main.post(() -> {
            if (listener != null) listener.onResume();
        });
    }

    /** Reports the concat layers made by onCreateAsync. */
    public void prepareConcatAssets(final OnAddAssetProgressListener listener) {
        main.post(() -> {
            if (listener == null) return;
            int n = concatLayers.size();
            listener.onAddAssetProgress(100, n, n);
            listener.onAddAssetCompleted(new ArrayList<>(concatLayers), n > 0);
        });
    }

    private LSOLayer appendConcat(LSOAsset asset) {
        LSOLayer layer = new LSOLayer(asset);
        concatLayers.add(layer);
        return layer;
    }

    /** Lays the concat layers one after another and updates the duration. */
    private void relayoutConcat() {
        long old = getDurationUs();
        long t = 0;
        for (LSOLayer l : concatLayers) {
            l.setStartTimeOfComp(t);
            t += l.getDisplayDurationUs();
        }
        clock.setDurationUs(computeDurationUs());
        final long newDuration = getDurationUs();
        if (old != newDuration && durationChangedListener != null) {
            main.post(() -> durationChangedListener.onDurationChanged(newDuration));
        }
    }

    private long computeDurationUs() {
        long d = 0;
        for (LSOLayer l : concatLayers) d = Math.max(d, l.getStartTimeOfComp() + l.getDisplayDurationUs());
        return d;
    }

    /** Inserts the assets at the concat layer that covers timeUs; returns the time they start at. */
    public long insertConcatAssetWithTime(List<LSOAsset> assets, long timeUs, final OnAddAssetProgressListener listener) {
        int index = 0;
        long start = 0;
        for (LSOLayer l : concatLayers) {
            if (timeUs < l.getStartTimeOfComp() + l.getDisplayDurationUs()) break;
            index++;
            start = l.getStartTimeOfComp() + l.getDisplayDurationUs();
        }
        final List<LSOLayer> added = new ArrayList<>();
        if (assets != null) {
            for (LSOAsset a : assets) {
                LSOLayer layer = new LSOLayer(a);
                concatLayers.add(index++, layer);
                added.add(layer);
            }
        }
        relayoutConcat();
        reportAdded(added, listener);
        return start;
    }

    public void replaceConcatLayerAsync(LSOAsset asset, LSOLayer old, final OnAddAssetProgressListener listener) {
        int index = concatLayers.indexOf(old);
        final List<LSOLayer> added = new ArrayList<>();
        if (index >= 0 && asset != null) {
            LSOLayer layer = new LSOLayer(asset);
            concatLayers.set(index, layer);
            added.add(layer);
            relayoutConcat();
        }
        reportAdded(added, listener);
    }

    public void addVideoEffectAsync(LSOAsset asset, long startTimeUs, boolean loop, final OnAddAssetProgressListener listener) {
        addAssetAsync(asset, startTimeUs, listener);
    }

    public void addAssetAsync(LSOAsset asset, long startTimeUs, final OnAddAssetProgressListener listener) {
        final List<LSOLayer> added = new ArrayList<>();
        if (asset != null) {
            LSOLayer layer = new LSOLayer(asset);
            layer.setStartTimeOfComp(startTimeUs);
            overlayLayers.add(layer);
            added.add(layer);
        }
        reportAdded(added, listener);
    }

    private void reportAdded(final List<LSOLayer> added, final OnAddAssetProgressListener listener) {
        main.post(() -> {
            if (listener == null) return;
            listener.onAddAssetProgress(100, added.size(), added.size());
            listener.onAddAssetCompleted(added, !added.isEmpty());
        });
    }

    public LSOLayer addBitmapLayer(Bitmap bitmap, long startTimeUs) {
        LSOLayer layer = new LSOLayer(new LSOAsset(bitmap));
        layer.setStartTimeOfComp(startTimeUs);
        layer.setDisplayDurationUs(Math.max(0, getDurationUs() - startTimeUs));
        overlayLayers.add(layer);
        return layer;
    }

    public LSOLayer addBitmapLayer(String path, long startTimeUs) {
        return addBitmapLayer(BitmapFactory.decodeFile(path), startTimeUs);
    }

    public LSOLayer addGifLayer(LSOAsset asset, long startTimeUs) {
        LSOLayer layer = new LSOLayer(asset);
        layer.setStartTimeOfComp(startTimeUs);
        overlayLayers.add(layer);
        return layer;
    }

    public LSOAudioLayer addAudioLayer(String path, long startTimeUs) {
        LSOAudioLayer layer = new LSOAudioLayer(path);
        layer.setStartTimeOfComp(startTimeUs);
        audioLayers.add(layer);
        return layer;
    }

    public void removeLayerAsync(LSOLayer layer) {
        if (concatLayers.remove(layer)) {
            relayoutConcat();
        } else {
            overlayLayers.remove(layer);
        }
    }

    public void removeAudioLayerAsync(LSOAudioLayer layer) {
        audioLayers.remove(layer);
    }

    public List<LSOLayer> getAllConcatLayers() {
        return new ArrayList<>(concatLayers);
    }

    // --- size and time ---

    public int getCompWidth() {
        return compWidth;
    }

    public int getCompHeight() {
        return compHeight;
    }

    public int getViewWidth() {
        return getWidth() > 0 ? getWidth() : compWidth;
    }

    public int getViewHeight() {
        return getHeight() > 0 ? getHeight() : compHeight;
    }

    public long getDurationUs() {
        return clock.getDurationUs();
    }

    public long getCurrentTimeUs() {
        return clock.getTimeUs();
    }

    // --- playback ---

    public void startPreview(boolean loop) {
        clock.setLooping(loop);
        if (!unlicensed()) clock.start();
    }

    public void start() {
        if (!unlicensed()) clock.start();
    }

    /** Unlicensed (LanSoEditor.isLicensed), the player does not play and tells the error listener. */
    private boolean unlicensed() {
        if (LanSoEditor.isLicensed()) return false;
        main.post(() -> {
            if (errorListener != null) errorListener.onLanSongSDKError(-1);
        });
        return true;
    }

    public void pause() {
        clock.pause();
    }

    public boolean isPlaying() {
        return clock.isRunning();
    }

    public void seekToTimeUs(long timeUs) {
        clock.seekTo(timeUs);
        if (beforeRenderFrameListener != null) beforeRenderFrameListener.onBeforeRenderFrame(clock.getTimeUs());
    }

    public void onPause() {
        clock.pause();
    }

    public void cancel() {
        clock.pause();
        cancelExport();
    }

    public void release() {
        clock.pause();
        cancelExport();
    }

    public void onDestroy() {
        release();
        concatLayers.clear();
        overlayLayers.clear();
        audioLayers.clear();
    }

    public void setDisableTouchEvent(boolean disable) {
        this.disableTouch = disable;
    }

    // --- export ---

    /** Writes the concat layers in order (each clip from its cut start, for its display time) at the type's size. */
    public void startExport(LSOExportType type) {
        clock.pause();
        cancelExport();
        List<LSOExportTask.Part> parts = new ArrayList<>();
        for (LSOLayer l : concatLayers) {
            LSOAsset a = l.getAsset();
            if (a == null) continue;
            parts.add(new LSOExportTask.Part(a.getPath(), a.bitmap, l.getCutStartTimeUs(), l.getDisplayDurationUs(), false));
        }
        // the shorter side gets the type's lines, the longer keeps the composition's ratio
        int lines = type == LSOExportType.TYPE_360P ? 360 : type == LSOExportType.TYPE_480P ? 480
                : type == LSOExportType.TYPE_540P ? 540 : type == LSOExportType.TYPE_1080P ? 1080 : 720;
        float scale = lines / (float) Math.max(1, Math.min(compWidth, compHeight));
        exportTask = new LSOExportTask();
        exportTask.start(parts, Math.round(compWidth * scale), Math.round(compHeight * scale), new LSOExportTask.Callback() {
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

    public void cancelExport() {
        if (exportTask != null) {
            exportTask.cancel();
            exportTask = null;
        }
    }

    // --- listeners ---

    public void setOnLanSongSDKPlayProgressListener(OnLanSongSDKPlayProgressListener l) {
        this.playProgressListener = l;
    }

    public void setOnDurationChangedListener(OnLanSongSDKDurationChangedListener l) {
        this.durationChangedListener = l;
    }

    public void setOnBeforeRenderFrameListener(OnLanSongSDKBeforeRenderFrameListener l) {
        this.beforeRenderFrameListener = l;
    }

    public void setOnLayerTouchEventListener(OnLanSongSDKLayerTouchEventListener l) {
        this.layerTouchEventListener = l;
    }

    public void setOnErrorListener(OnLanSongSDKErrorListener l) {
        this.errorListener = l;
    }

    public void setOnExportProgressListener(OnLanSongSDKExportProgressListener l) {
        this.exportProgressListener = l;
    }

    public void setOnExportCompletedListener(OnLanSongSDKExportCompletedListener l) {
        this.exportCompletedListener = l;
    }
}
