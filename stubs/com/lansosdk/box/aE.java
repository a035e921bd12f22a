package com.lansosdk.box;

/**
 * Stand-in for the LanSong SDK (com.lansosdk, commercial, not served) media-info class that the
 * app knows only by its minified name aE: a MediaInfoReader that also gives the video duration in
 * seconds (vDuration) after prepare().
 */
public class aE extends MediaInfoReader {

    public float vDuration;

    public aE() {
    }

    public aE(String path) {
        super(path);
    }

    @Override
    public boolean prepare() {
        boolean ok = super.prepare();
        vDuration = ok && hasVideo() ? getDurationUs() / 1000000f : 0f;
        return ok;
    }
}
