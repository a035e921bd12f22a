package com.seldeno.lansongvideoedit.timeview;

/**
 * TimeLine of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class TimeLine {

    public int getType() {
        return 0;
    }

    public Object getTotalLayer() { /*?ret:other*/
        return null;
    }
}
