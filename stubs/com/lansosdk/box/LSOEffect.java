package com.lansosdk.box;

/**
 * Stand-in for LSOEffect of the LanSong video SDK (com.lansosdk, commercial, not served): an
 * effect placed in the composition with its start time, duration and tag (plain: no drawing).
 */
public class LSOEffect {

    private long startTimeOfComp;
    private long displayDurationUs;
    private String tag = "";

    public long getStartTimeOfComp() {
        return startTimeOfComp;
    }

    public void setStartTimeOfComp(long timeUs) {
        this.startTimeOfComp = timeUs;
    }

    public long getDisplayDurationUs() {
        return displayDurationUs;
    }

    public void setDisplayDurationUs(long durationUs) {
        this.displayDurationUs = durationUs;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
