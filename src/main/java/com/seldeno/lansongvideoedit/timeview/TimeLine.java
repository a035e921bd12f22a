package com.seldeno.lansongvideoedit.timeview;

import com.seldeno.lansongvideoedit.manager.TotalLayer;
/**
 * TimeLine of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class TimeLine {

    public int getType() {
        return 0;
    }

    public TotalLayer getTotalLayer() {
        return null;
    }
}
