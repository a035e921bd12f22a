package com.lansosdk.box;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.media.AexImage;

/**
 * Stand-in for LSOAexModule of the LanSong video SDK (com.lansosdk, commercial, not served): an
 * After-Effects template (its JSON file, optional background and MV videos). prepareAsync reads
 * the template JSON for its size and duration ("w", "h", "ip", "op", "fr") and its replaceable images:
 * one slot (AexImage) per image asset ("assets": "id", "w", "h", "p"), shown while the image layer that
 * refers to it is ("layers": "ty" 2, "refId", "ip", "op").
 */
public class LSOAexModule {

    private String jsonPath;
    private String backgroundVideoPath;
    private String mvColorPath;
    private String mvMaskPath;
    private int width = 720;
    private int height = 1280;
    private long durationUs;
    private final List<AexImage> aexImages = new ArrayList<>();

    public LSOAexModule() {
    }

    public LSOAexModule(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void setBackGroundVideo(String path) {
        this.backgroundVideoPath = path;
    }

    public void setMvVideo(String colorPath, String maskPath) {
        this.mvColorPath = colorPath;
        this.mvMaskPath = maskPath;
    }

    /** Reads the template on a background thread and reports on the main thread. */
    public void prepareAsync(Context context, final OnAexJsonPrepareListener listener) {
        new Thread(() -> {
            String error = null;
            try {
                readJson();
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            final boolean ok = error == null;
            final String code = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onPrepared(ok, code);
            });
        }, "LSOAexModule").start();
    }

    private void readJson() throws Exception {
        if (jsonPath == null || !new File(jsonPath).isFile()) throw new java.io.FileNotFoundException(jsonPath);
        StringBuilder sb = new StringBuilder();
        try (InputStream in = new FileInputStream(jsonPath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) sb.append(new String(buf, 0, n, "UTF-8"));
        }
        JSONObject o = new JSONObject(sb.toString());
        width = o.optInt("w", width);
        height = o.optInt("h", height);
        double fr = o.optDouble("fr", 25);
        double frames = o.optDouble("op", 0) - o.optDouble("ip", 0);
        if (fr > 0 && frames > 0) durationUs = (long) (frames / fr * 1000000L);
        aexImages.clear();
        JSONArray assets = o.optJSONArray("assets");
        JSONArray layers = o.optJSONArray("layers");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.getJSONObject(i);
            if (!asset.has("p") || !asset.has("w")) continue;
            for (int j = 0; layers != null && j < layers.length(); j++) {
                JSONObject layer = layers.getJSONObject(j);
                if (layer.optInt("ty") == 2 && asset.getString("id").equals(layer.optString("refId"))) {
                    long start = (long) (layer.optDouble("ip", 0) / fr * 1000000L);
                    long end = (long) (layer.optDouble("op", 0) / fr * 1000000L);
                    aexImages.add(new Slot(aexImages.size(), asset.getInt("w"), asset.getInt("h"), asset.getString("id"), start, end - start));
                    break;
                }
            }
        }
        if (durationUs <= 0 && backgroundVideoPath != null) {
            MediaInfoReader r = new MediaInfoReader(backgroundVideoPath);
            if (r.prepare()) durationUs = r.getDurationUs();
        }
    }

    public List<AexImage> getAexImageList() {
        return aexImages;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDurationUs() {
        return durationUs;
    }

    /** The background video, or null when it has no video to read. */
    public String getBackgroundVideoPath() {
        return backgroundVideoPath != null && new MediaInfoReader(backgroundVideoPath).prepare() ? backgroundVideoPath : null;
    }

    /** A replaceable image: its place in the template's time (the stand-in has no render engine for it). */
    public static class Slot extends AexImage {
        public final long startUs;
        public final long durationUs;

        Slot(int index, int width, int height, String imageId, long startUs, long durationUs) {
            super(index, width, height, imageId, startUs, durationUs, null);
            this.startUs = startUs;
            this.durationUs = durationUs;
        }
    }
}
