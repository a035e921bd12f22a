package com.lansosdk.videoeditor;

import com.lansosdk.box.MediaInfoReader;

/**
 * Stand-in for MediaInfo of the LanSong video SDK (com.lansosdk, commercial, not served): size
 * and durations of a media file, read with JCodec (MediaInfoReader).
 */
public class MediaInfo {

    private final String path;
    private final MediaInfoReader reader;
    /** Video duration in seconds, set by prepare(). */
    public float vDuration;

    public MediaInfo(String path) {
        this.path = path;
        this.reader = new MediaInfoReader(path);
    }

    public boolean prepare() {
        boolean ok = reader.prepare();
        if (ok) vDuration = reader.getDurationUs() / 1000000f;
        return ok;
    }

    /** The file's duration (the stand-in does not tell the audio track apart). */
    public long getAudioTrackDurationUs() {
        return reader.getDurationUs();
    }

    public int getWidth() {
        return reader.getWidth();
    }

    public int getHeight() {
        return reader.getHeight();
    }
}
