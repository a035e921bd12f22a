package com.seldeno.picent.app.utils.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Animated GIF89a writer. start() takes the stream, addFrame() turns each bitmap into 8-bit
 * indices at once (so the caller may recycle it), and finish() writes the file: the header, the
 * loop extension (setRepeat: 0 loops for ever, -1 plays once), then every frame with the delay of
 * setDelay (ms) and its LZW data. Colours map onto one fixed 256-colour palette (3 bits red,
 * 3 bits green, 2 bits blue); a fully transparent pixel becomes the transparent index 0.
 */
public class GifEncoder {

    private static final int COLOR_DEPTH = 8;

    private OutputStream out;
    private int width;
    private int height;
    private int delay;
    private int repeat = -1;
    private boolean transparent;
    private final List<byte[]> frames = new ArrayList<>();

    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        frames.clear();
        return true;
    }

    /**
     * Delay between frames, in milliseconds.
     */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10.0f);
    }

    /**
     * Number of times the animation repeats: 0 for ever, -1 once.
     */
    public void setRepeat(int iter) {
        repeat = iter;
    }

    public boolean addFrame(Bitmap bitmap) {
        if (out == null || bitmap == null) {
            return false;
        }
        if (frames.isEmpty()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        int[] argb = new int[width * height];
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        bitmap.getPixels(argb, 0, width, 0, 0, w, h);
        byte[] indices = new byte[width * height];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            if ((c >>> 24) == 0) {
                indices[i] = 0;
                transparent = true;
                continue;
            }
            int index = (((c >> 16) & 0xe0)) | (((c >> 8) & 0xe0) >> 3) | ((c & 0xc0) >> 6);
            // index 0 is kept for transparency; pure black uses the nearest dark entry
            indices[i] = (byte) (index == 0 ? 1 : index);
        }
        frames.add(indices);
        return true;
    }

    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            writeString("GIF89a");
            writeShort(width);
            writeShort(height);
            // global colour table of 256 entries
            out.write(0x80 | 0x70 | (COLOR_DEPTH - 1));
            out.write(0);
            out.write(0);
            writePalette();
            if (repeat >= 0) {
                out.write(0x21);
                out.write(0xff);
                out.write(11);
                writeString("NETSCAPE2.0");
                out.write(3);
                out.write(1);
                writeShort(repeat);
                out.write(0);
            }
            for (byte[] indices : frames) {
                // graphic control extension
                out.write(0x21);
                out.write(0xf9);
                out.write(4);
                out.write(transparent ? (2 << 2) | 1 : 0);
                writeShort(delay);
                out.write(0);
                out.write(0);
                // image descriptor, no local colour table
                out.write(0x2c);
                writeShort(0);
                writeShort(0);
                writeShort(width);
                writeShort(height);
                out.write(0);
                new LzwEncoder(width, height, indices, COLOR_DEPTH).encode(out);
            }
            out.write(0x3b);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            frames.clear();
            out = null;
        }
    }

    private void writePalette() throws IOException {
        for (int i = 0; i < 256; i++) {
            int r = (i >> 5) & 0x07;
            int g = (i >> 2) & 0x07;
            int b = i & 0x03;
            out.write(r * 255 / 7);
            out.write(g * 255 / 7);
            out.write(b * 255 / 3);
        }
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }
}
