package com.lansosdk.box;

/**
 * Stand-in for LSOAudioLayer of the LanSong video SDK (com.lansosdk, commercial, not served): an
 * audio file placed in the composition, with its cut, start time, volume, looping and tag.
 */
public class LSOAudioLayer {

    private final String path;
    private long durationUs;
    private long startTimeOfComp;
    private long cutStartTimeUs;
    private long cutEndTimeUs;
    private float volume = 1f;
    private boolean looping;
    private String tag = "";

    public LSOAudioLayer(String path) {
        this.path = path;
        MediaInfoReader r = new MediaInfoReader(path);
        if (r.prepare()) durationUs = r.getDurationUs();
        cutEndTimeUs = durationUs;
    }

    public String getPath() {
        return path;
    }

    public long getDisplayDurationUs() {
        return Math.max(0, cutEndTimeUs - cutStartTimeUs);
    }

    public long getStartTimeOfComp() {
        return startTimeOfComp;
    }

    public void setStartTimeOfComp(long timeUs) {
        this.startTimeOfComp = timeUs;
    }

    public long getCutStartTimeUs() {
        return cutStartTimeUs;
    }

    public long getCutEndTimeUs() {
        return cutEndTimeUs;
    }

    public void setCutDurationUs(long startUs, long endUs) {
        this.cutStartTimeUs = startUs;
        this.cutEndTimeUs = endUs;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setAudioVolume(float volume) {
        this.volume = volume;
    }

    public float getAudioVolume() {
        return volume;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
