package com.seldeno.lansongvideoedit.timeview;

import android.graphics.Bitmap;
import java.util.List;
/**
 * ThumbnailStrip of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class ThumbnailStrip {

    public boolean isHasTransition() {
        return false;
    }

    public List<Bitmap> getThumbnail() {
        return null;
    }

    public android.graphics.RectF getThumbnailDstRectF() {
        return null;
    }
}
