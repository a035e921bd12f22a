package com.seldeno.lansongvideoedit.timeview;

import android.graphics.RectF;

import com.seldeno.lansongvideoedit.manager.TotalLayer;

/**
 * One added layer (sticker, watermark, text, audio, effect, picture-in-picture) as a bar on the
 * timeline: its layer, its kind, and where its bar lies.
 */
public class TimeLine {

    private final TotalLayer totalLayer;
    private final String type;
    final RectF rectF = new RectF();
    boolean checked;

    TimeLine(TotalLayer totalLayer, String type) {
        this.totalLayer = totalLayer;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public TotalLayer getTotalLayer() {
        return totalLayer;
    }
}
