package com.lansosdk.box;

import android.media.MediaMetadataRetriever;

/**
 * Stand-in for MediaInfoReader of the LanSong video SDK (com.lansosdk, commercial, not served):
 * reads size and duration of a media file with android.media.MediaMetadataRetriever.
 */
public class MediaInfoReader extends BoxMediaInfo {

    public String filePath;
    private boolean hasVideo;
    private long durationUs;
    private int width;
    private int height;

    public MediaInfoReader() {
    }

    public MediaInfoReader(String path) {
        this.filePath = path;
    }

    /** Reads the file; false when it is missing or unreadable. */
    public boolean prepare() {
        if (filePath == null || !new java.io.File(filePath).isFile()) return false;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(filePath);
            hasVideo = "yes".equals(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            durationUs = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
            width = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void release() {
    }
}
