package video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.scale.ColorUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Not a library class: what the video stand-ins (PhotoMovie's recorder, LanSong's export) share. It writes
 * the frames they compute (ARGB pixels of the movie's size) as an H.264 MP4 with the served JCodec and
 * reads clips back with JCodec's FrameGrab.
 */
public final class Mp4Frames implements Closeable {

    private final SeekableByteChannel channel;
    private final MP4Muxer muxer;
    private final MuxerTrack track;
    private final H264Encoder encoder = H264Encoder.createH264Encoder();
    private final Picture rgb;
    private final Picture yuv;
    private final ByteBuffer buffer;
    private final int fps;
    private int frames;

    public Mp4Frames(File out, int width, int height, int fps) throws IOException {
        channel = NIOUtils.writableChannel(out);
        muxer = MP4Muxer.createMP4MuxerToChannel(channel);
        track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420J));
        // whole frames that stand still or are replaced: there is no motion to search for
        encoder.setMotionSearchRange(0);
        rgb = Picture.create(width, height, ColorSpace.RGB);
        yuv = Picture.create(width, height, ColorSpace.YUV420);
        buffer = ByteBuffer.allocate(width * height * 3 + 65536);
        this.fps = fps;
    }

    /** Appends the frame count times (a still held for count frames). */
    public void add(int[] argb, int count) throws IOException {
        byte[] data = rgb.getPlaneData(0);
        for (int i = 0; i < argb.length; i++) {
            data[3 * i] = (byte) (((argb[i] >> 16) & 0xff) - 128);
            data[3 * i + 1] = (byte) (((argb[i] >> 8) & 0xff) - 128);
            data[3 * i + 2] = (byte) ((argb[i] & 0xff) - 128);
        }
        ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420).transform(rgb, yuv);
        // studio-range samples, as an H.264 stream without range flag carries them; the encoder names its input YUV420J
        Picture in = Picture.createPicture(yuv.getWidth(), yuv.getHeight(), yuv.getData(), ColorSpace.YUV420J);
        for (int i = 0; i < count; i++) {
            buffer.clear();
            VideoEncoder.EncodedFrame frame = encoder.encodeFrame(in, buffer);
            track.addFrame(Packet.createPacket(frame.getData(), frames, fps, 1, frames,
                    frame.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
            frames++;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            muxer.finish();
        } finally {
            channel.close();
        }
    }

    /** A picture file decoded no larger than needed for width x height (null when it can't be read). */
    public static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    public static int[] pixels(Bitmap bitmap) {
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return argb;
    }

    /**
     * Draws src (srcWidth x srcHeight) into the rect of the frame (frameWidth wide): scaled to fill the rect and
     * cropped, or whole within it (crop false).
     */
    public static void draw(int[] frame, int frameWidth, int[] src, int srcWidth, int srcHeight, Rect rect, boolean crop) {
        float scale = crop ? Math.max(rect.width() / (float) srcWidth, rect.height() / (float) srcHeight)
                : Math.min(rect.width() / (float) srcWidth, rect.height() / (float) srcHeight);
        float left = rect.left + (rect.width() - srcWidth * scale) / 2;
        float top = rect.top + (rect.height() - srcHeight * scale) / 2;
        int frameHeight = frame.length / frameWidth;
        for (int y = Math.max(rect.top, 0); y < Math.min(rect.bottom, frameHeight); y++) {
            int sy = (int) ((y + 0.5f - top) / scale);
            if (sy < 0 || sy >= srcHeight) continue;
            for (int x = Math.max(rect.left, 0); x < Math.min(rect.right, frameWidth); x++) {
                int sx = (int) ((x + 0.5f - left) / scale);
                if (sx >= 0 && sx < srcWidth) frame[y * frameWidth + x] = src[sy * srcWidth + sx];
            }
        }
    }

    /** A black frame of the size with src drawn into all of it (see draw). */
    public static int[] fit(int[] src, int srcWidth, int srcHeight, int width, int height, boolean crop) {
        int[] frame = new int[width * height];
        java.util.Arrays.fill(frame, 0xff000000);
        draw(frame, width, src, srcWidth, srcHeight, new Rect(0, 0, width, height), crop);
        return frame;
    }

    /** A clip read from a time on: the frame shown at each later time of the clip, as ARGB pixels. */
    public static final class Clip implements Closeable {
        private final SeekableByteChannel channel;
        private final FrameGrab grab;
        private PictureWithMetadata next;
        private int[] current;
        public int width;
        public int height;

        public Clip(String path, double fromSeconds) throws IOException, JCodecException {
            channel = NIOUtils.readableChannel(new File(path));
            grab = FrameGrab.createFrameGrab(channel);
            grab.seekToSecondPrecise(fromSeconds);
            next = grab.getNativeFrameWithMetadata();
            if (next == null) throw new IOException("no video frame in " + path);
            take();
        }

        /** The frame shown at the clip's second; its last frame after its end. */
        public int[] at(double seconds) throws IOException {
            while (next != null && next.getTimestamp() <= seconds + 1e-6) take();
            return current;
        }

        private void take() throws IOException {
            Picture picture = next.getPicture();
            if (picture.getCrop() != null) picture = picture.cropped();
            Picture out = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, out);
            byte[] data = out.getPlaneData(0);
            width = out.getWidth();
            height = out.getHeight();
            current = new int[width * height];
            for (int i = 0; i < current.length; i++) {
                current[i] = 0xff000000 | ((data[3 * i] + 128) << 16) | ((data[3 * i + 1] + 128) << 8) | (data[3 * i + 2] + 128);
            }
            next = grab.getNativeFrameWithMetadata();
        }

        @Override
        public void close() throws IOException {
            channel.close();
        }
    }
}
