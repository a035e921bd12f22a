package com.lansosdk.box;

/**
 * Stand-in for LSOAudioLayer of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOAudioLayer {

    public long getCutEndTimeUs() {
        return 0;
    }

    public long getCutStartTimeUs() {
        return 0;
    }

    public long getDisplayDurationUs() {
        return 0;
    }

    public long getStartTimeOfComp() {
        return 0;
    }

    public void setCutDurationUs(long p0, long p1) {
    }

    public void setLooping(boolean p0) {
    }

    public void setStartTimeOfComp(long p0) {
    }

    public void setTag(String p0) {
    }

    public void setAudioVolume(float p0) {
    }

    public float getAudioVolume() {
        return 0;
    }

    public String getTag() {
        return null;
    }
}
