package com.seldeno.picent;

import android.graphics.Color;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A produced video decoded with JCodec: its size and, per frame, the colour at the frame's centre. */
public final class DecodedVideo {
    public int width;
    public int height;
    public final List<Integer> centres = new ArrayList<>();

    public DecodedVideo(File mp4) throws Exception {
        try (SeekableByteChannel channel = NIOUtils.readableChannel(mp4)) {
            FrameGrab grab = FrameGrab.createFrameGrab(channel);
            Picture frame;
            while ((frame = grab.getNativeFrame()) != null) {
                if (frame.getCrop() != null) frame = frame.cropped();
                width = frame.getWidth();
                height = frame.getHeight();
                Picture rgb = Picture.create(width, height, ColorSpace.RGB);
                ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
                int i = 3 * ((height / 2) * width + width / 2);
                byte[] data = rgb.getPlaneData(0);
                centres.add(Color.rgb(data[i] + 128, data[i + 1] + 128, data[i + 2] + 128));
            }
        }
    }

    /** How many frames in a row, from the first one on, are near the colour. */
    public int run(int from, int color) {
        int n = 0;
        while (from + n < centres.size() && near(centres.get(from + n), color)) n++;
        return n;
    }

    public static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.green(a) - Color.green(b)) < 40
                && Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }
}
