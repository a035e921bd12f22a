package com.lansosdk.box;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rect;

/**
 * Stand-in for MediaInfoReader of the LanSong video SDK (com.lansosdk, commercial, not served):
 * reads size and duration of a video file with the served JCodec (FrameGrab).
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

    /** Reads the file; false when it is missing or has no video JCodec can read. */
    public boolean prepare() {
        if (filePath == null || !new java.io.File(filePath).isFile()) return false;
        try (SeekableByteChannel channel = NIOUtils.readableChannel(new java.io.File(filePath))) {
            FrameGrab grab = FrameGrab.createFrameGrab(channel);
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            // the size shown: the first frame's, without the coded picture's padding
            Picture frame = grab.getNativeFrame();
            if (frame == null) return false;
            Rect crop = frame.getCrop();
            hasVideo = true;
            durationUs = (long) (meta.getTotalDuration() * 1000000L);
            width = crop == null ? frame.getWidth() : crop.getWidth();
            height = crop == null ? frame.getHeight() : crop.getHeight();
            return true;
        } catch (Exception e) {
            return false;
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
