package com.seldeno.lansongvideoedit.timeview;

/**
 * ThumbnailStrip of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class ThumbnailStrip {

    public boolean isHasTransition() {
        return false;
    }

    public Object getThumbnail() { /*?ret:chain*/
        return null;
    }
}
