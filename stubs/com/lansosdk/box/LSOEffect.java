package com.lansosdk.box;

/**
 * Stand-in for LSOEffect of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOEffect {

    public long getStartTimeOfComp() {
        return 0;
    }

    public long getDisplayDurationUs() {
        return 0;
    }

    public void setDisplayDurationUs(long p0) {
    }

    public void setStartTimeOfComp(long p0) {
    }

    public void setTag(String p0) {
    }

    public String getTag() {
        return null;
    }
}
