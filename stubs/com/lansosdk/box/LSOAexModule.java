package com.lansosdk.box;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
 * the template JSON for its size and duration ("w", "h", "ip", "op", "fr"). The stand-in offers no
 * replaceable images (getAexImageList is empty), since it renders nothing.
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

    /** The media an export copies: the background video, else the MV colour video. */
    public String getSourceVideoPath() {
        return backgroundVideoPath != null ? backgroundVideoPath : mvColorPath;
    }
}
