package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for LSOAsset of the LanSong video SDK (com.lansosdk, commercial, not served): one
 * source for a layer: a bitmap, an image or GIF file, a video file, or a colour video with its
 * mask video. Size and duration are read from the file (JCodec for video,
 * BitmapFactory bounds for images); an image counts as 3 s.
 */
public class LSOAsset {

    /** How long an image asset lasts in a composition. */
    public static final long IMAGE_DURATION_US = 3000000L;

    public BitmapSource layerSource;
    public Bitmap bitmap;
    public String gifSource;
    private String path;
    private String maskPath;
    private int width;
    private int height;
    private long durationUs;

    public LSOAsset() {
    }

    public LSOAsset(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            this.layerSource = new BitmapSource(bitmap, false);
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
        this.durationUs = IMAGE_DURATION_US;
    }

    public LSOAsset(String path) {
        this.path = path;
        if (path != null && path.toLowerCase().endsWith(".gif")) {
            gifSource = path;
        }
        if (TimeUtil.isImagePath(path)) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            width = Math.max(o.outWidth, 0);
            height = Math.max(o.outHeight, 0);
            durationUs = IMAGE_DURATION_US;
        } else {
            MediaInfoReader reader = new MediaInfoReader(path);
            if (reader.prepare()) {
                width = reader.getWidth();
                height = reader.getHeight();
                durationUs = reader.getDurationUs();
            }
        }
    }

    /** A colour video and its mask video. */
    public LSOAsset(String colorPath, String maskPath) {
        this(colorPath);
        this.maskPath = maskPath;
    }

    public String getPath() {
        return path;
    }

    public boolean isBitmap() {
        return bitmap != null || (path != null && TimeUtil.isImagePath(path) && gifSource == null);
    }

    public boolean isGif() {
        return gifSource != null;
    }

    public boolean isVideo() {
        return path != null && !TimeUtil.isImagePath(path);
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
}
