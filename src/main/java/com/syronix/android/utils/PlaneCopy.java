/*
 * Snapshots an Image.Plane into heap memory, copying its strides and its buffer's remaining bytes
 * at construction so later reads use this object's own ByteBuffer.
 */
package com.syronix.android.utils;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * copy of an Image.Plane's strides and data
 */

public class PlaneCopy {

    private int rowStride;
    private int pixelStride;
    private ByteBuffer buffer;

    public PlaneCopy(Image.Plane plane) {
        rowStride = plane.getRowStride();
        pixelStride = plane.getPixelStride();
        // Byte 0 of the copy is the plane buffer's position at the time of the copy.
        final int size = plane.getBuffer().remaining();
        byte[] bytes = new byte[size];
        plane.getBuffer().get(bytes);// read out bytes from the plane's buffer
        byte[] temp = new byte[size];
        System.arraycopy(bytes, 0, temp, 0, size);
        buffer = ByteBuffer.wrap(temp);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getPixelStride() {
        return pixelStride;
    }

    public int getRowStride() {
        return rowStride;
    }

    /**
     * After this, getBuffer returns null, and a second call does nothing.
     */
    public void clear2() {
        if (buffer != null) {
            buffer.clear();
            buffer = null;
        }

    }
}
