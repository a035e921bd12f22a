package com.seldeno.lansongvideoedit.timeview;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails of one clip on the timeline: where the strip lies (its destination rectangle in
 * the timeline), its pictures, whether a transition follows it and the places of its key frames.
 */
public class ThumbnailStrip {

    private final List<Bitmap> thumbnail = new ArrayList<>();
    private final RectF thumbnailDstRectF = new RectF();
    final List<Float> keyFrames = new ArrayList<>();
    int width;
    int height;
    boolean loadOver;
    boolean hasTransition;
    long transitionDurationUs;
    int inKeyFrameIndex = -1;

    ThumbnailStrip(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isHasTransition() {
        return hasTransition;
    }

    public List<Bitmap> getThumbnail() {
        return thumbnail;
    }

    public RectF getThumbnailDstRectF() {
        return thumbnailDstRectF;
    }
}
