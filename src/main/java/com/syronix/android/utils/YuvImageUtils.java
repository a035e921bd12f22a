/*
 * Converts camera Image frames and plane snapshots between YUV 4:2:0 planes and packed byte
 * arrays, and writes frames out as JPEG, DNG or raw files. toYuvBytes and packPlanes share one
 * routine: each moves a plane's buffer to the crop origin, walks its rows (chroma at half
 * resolution), and places each sample at an output offset and stride chosen by the requested
 * order. fillImage runs that walk in reverse, writing a packed array back into an Image. The
 * readers leave plane buffer positions moved; fillImage alone rewinds them.
 */
package com.syronix.android.utils;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.DngCreator;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ExifInterface;
import android.media.Image;
import android.util.Size;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class YuvImageUtils {
    /**
     * Layout codes for packPlanes. They are numerically equal to FORMAT_I420 and FORMAT_NV21, and
     * packPlanes also accepts FORMAT_YV12 as a third layout.
     */
    public static final int LAYOUT_PLANAR = 1;
    public static final int LAYOUT_SEMIPLANAR = 2;
    /**
     * Output orders for toYuvBytes and fillImage. I420 is Y, then all of U, then all of V. NV21 is
     * Y followed by V,U pairs. FORMAT_YV12 puts plane 1 on the even bytes and plane 2 on the odd
     * bytes after Y.
     */
    public static final int FORMAT_I420 = 1;
    public static final int FORMAT_NV21 = 2;
    public static final int FORMAT_YV12 = 3;

    /**
     * Repacks the crop as NV21 through toYuvBytes and compresses it at quality 100 over the full
     * crop size. Null strides tell YuvImage that rows are tightly packed, which matches the
     * toYuvBytes output. An output file that can't be opened becomes a RuntimeException; a close
     * failure is only printed.
     */
    public static void saveJpeg(String path, Image image) {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(path);
            YuvImage yuvImage = new YuvImage(YuvImageUtils.toYuvBytes(image, YuvImageUtils.FORMAT_NV21), ImageFormat.NV21,
                    image.getCropRect().width(), image.getCropRect().height(), null);
            yuvImage.compressToJpeg(new Rect(0, 0, image.getCropRect().width(), image.getCropRect().height()), 100, output);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create output file " + path, e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Open and write failures raise RuntimeExceptions with different messages, each naming the
     * path.
     */
    public static void writeBytes(String path, byte[] bytes) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(path);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create output file " + path, e);
        }

        try {
            out.write(bytes);
            out.close();
        } catch (IOException e) {
            throw new RuntimeException("failed writing data to file " + path, e);
        }
    }

    /**
     * Expects tightly packed NV21 of exactly mSize, for example toYuvBytes output with
     * FORMAT_NV21. A path that can't be opened is only printed, so the caller gets neither an
     * error nor a file.
     */
    public static void saveYuvJpeg(byte[] yuvBytes, String imagePath, Size mSize) {
        YuvImage yuvImage = new YuvImage(yuvBytes, ImageFormat.NV21, mSize.getWidth(), mSize.getHeight(), null);
        FileOutputStream outStream = null;
        try {
            File file = new File(imagePath);
            outStream = new FileOutputStream(file);

            yuvImage.compressToJpeg(new Rect(0, 0, mSize.getWidth(), mSize.getHeight()), 100, outStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Size comes from the Image's own format. YUV_420_888 has 12 bits per pixel, so a 640x480 crop
     * gives 307200 Y bytes plus 153600 chroma bytes, 460800 in all. Each plane's start is set
     * absolutely, so earlier reads of its buffer don't matter.
     */
    public static byte[] toYuvBytes(Image image, int format) {
        if (!isSupportedFormat(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " +
                    image.getFormat());
        }
        Rect crop = image.getCropRect();
        int format1 = image.getFormat();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(format1) / 8];
        // Scratch row for strided chroma. Its length is the Y row stride, which must cover a
        // chroma span of (w-1)*pixelStride+1 bytes.
        byte[] rowData = new byte[planes[0].getRowStride()];
        boolean vPositionBefore = false;
        if (format == FORMAT_NV21) {
            ByteBuffer bufferU = planes[1].getBuffer();
            ByteBuffer bufferV = planes[2].getBuffer();
            // The test checks for interleaved chroma and compares byte values. When both hold,
            // plane 2 is taken to already hold interleaved V,U,V,U, so it is copied as whole rows
            // and plane 1 is skipped.
            vPositionBefore = (planes[1].getPixelStride() == 2 && bufferU.get(0) == bufferV.get(1));
        } else if (format == FORMAT_YV12) {
            ByteBuffer bufferU = planes[1].getBuffer();
            ByteBuffer bufferV = planes[2].getBuffer();
            // Mirror of the NV21 test: plane 1 is taken to hold U,V,U,V, so it is copied as whole
            // rows and plane 2 is skipped.
            vPositionBefore = (planes[1].getPixelStride() == 2 && bufferU.get(1) == bufferV.get(0));
        }
        int channelOffset = 0;
        int outputStride = 1;
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    if (format == FORMAT_I420) {
                        channelOffset = width * height;
                        outputStride = 1;
                    } else if (format == FORMAT_NV21) {
                        // U goes to the odd bytes after Y and V to the even ones, which gives V,U
                        // pairs starting at width*height.
                        channelOffset = width * height + 1;
                        outputStride = 2;
                        // interleaved chroma is copied whole from the other plane
                        if (vPositionBefore) {
                            continue;
                        }
                    } else if (format == FORMAT_YV12) {
                        channelOffset = width * height;
                        outputStride = 2;
                    }
                    break;
                case 2:
                    if (format == FORMAT_I420) {
                        // V follows Y plus a quarter-size U plane; for 640x480 that is 307200*1.25
                        // = 384000.
                        channelOffset = (int) (width * height * 1.25);
                        outputStride = 1;
                    } else if (format == FORMAT_NV21) {
                        channelOffset = width * height;
                        outputStride = 2;
                    } else if (format == FORMAT_YV12) {
                        channelOffset = width * height + 1;
                        outputStride = 2;
                        // interleaved chroma is copied whole from the other plane
                        if (vPositionBefore) {
                            continue;
                        }
                    }
                    break;
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride1 = planes[i].getPixelStride();
            // Chroma planes are half width and half height, and an odd size rounds down: 641 gives
            // 320.
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            // Moves to the crop's top-left sample in this plane. With crop top 8, left 16, chroma
            // row stride 640 and pixel stride 2, the start is 640*4 + 2*8 = 2576.
            buffer.position(rowStride * (crop.top >> shift) + pixelStride1 * (crop.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // A bulk copy per row runs only for Y or I420 chroma, and only when the plane's
                // pixel stride is 1.
                if (pixelStride1 == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(data, channelOffset, length);
                    channelOffset += length;
                } else {
                    // The interleaved plane is copied verbatim; a full row is 2*w bytes of
                    // alternating samples.
                    if (vPositionBefore) {
                        // With pixel stride 2, the last row stops at its final sample, (w-1)*2+1
                        // bytes, so the read ends on that byte, while the output offset still
                        // advances by 2*w.
                        if (row == h - 1) {
                            length = w;
                            length = (length - 1) * pixelStride1 + 1;
                            buffer.get(data, channelOffset, length);
                            channelOffset += length + 1;
                        } else {
                            length = w;
                            length = 2 * length;
                            buffer.get(data, channelOffset, length);
                            channelOffset += length;
                        }
                    } else {
                        length = w;
                        // Reads the row's span, then keeps every pixelStride-th byte. With w=320
                        // and pixel stride 2 that reads 639 bytes and keeps bytes 0,2,...,638,
                        // writing them outputStride apart.
                        length = (length - 1) * pixelStride1 + 1;
                        buffer.get(rowData, 0, length);
                        for (int col = 0; col < w; col++) {
                            data[channelOffset] = rowData[col * pixelStride1];
                            channelOffset += outputStride;
                        }
                    }
                }
                // Skips the rest of the row stride to reach the next row's start; after the last
                // row nothing more is read, so no skip is made.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
        return data;
    }

    /**
     * Same packing as toYuvBytes, but over PlaneCopy snapshots. The output order comes from data
     * (a LAYOUT_ code or FORMAT_YV12), and the array size comes from the ImageFormat value in
     * format.
     */
    public static byte[] packPlanes(PlaneCopy[] planes, Rect crop, int format, int data) {
        if (data != LAYOUT_PLANAR && data != LAYOUT_SEMIPLANAR && data != FORMAT_YV12) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 " + "and COLOR_FormatNV21");
        }
        int width = crop.width();
        int height = crop.height();
        // An ImageFormat without a bits-per-pixel value yields -1 here, and so a negative array
        // size.
        byte[] bytes = new byte[width * height * ImageFormat.getBitsPerPixel(format) / 8];
        byte[] rowData = new byte[planes[0].getRowStride()];
        boolean bl = false;
        if (data == LAYOUT_SEMIPLANAR) {
            ByteBuffer bufferU = planes[1].getBuffer();
            ByteBuffer bufferV = planes[2].getBuffer();
            // Same aliasing test as toYuvBytes: plane 2 then supplies the V,U pairs whole and
            // plane 1 is skipped.
            bl = (planes[1].getPixelStride() == 2 && bufferU.get(0) == bufferV.get(1));
        } else if (data == FORMAT_YV12) {
            ByteBuffer bufferU = planes[1].getBuffer();
            ByteBuffer bufferV = planes[2].getBuffer();
            bl = (planes[1].getPixelStride() == 2 && bufferU.get(1) == bufferV.get(0));
        }
        int channelOffset = 0;
        int outputStride = 1;
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    if (data == LAYOUT_PLANAR) {
                        channelOffset = width * height;
                        outputStride = 1;
                    } else if (data == LAYOUT_SEMIPLANAR) {
                        channelOffset = width * height + 1;
                        outputStride = 2;
                        // interleaved chroma is copied whole from the other plane
                        if (bl) {
                            continue;
                        }
                    } else if (data == FORMAT_YV12) {
                        channelOffset = width * height;
                        outputStride = 2;
                    }
                    break;
                case 2:
                    if (data == LAYOUT_PLANAR) {
                        channelOffset = (int) (width * height * 1.25);
                        outputStride = 1;
                    } else if (data == LAYOUT_SEMIPLANAR) {
                        channelOffset = width * height;
                        outputStride = 2;
                    } else if (data == FORMAT_YV12) {
                        channelOffset = width * height + 1;
                        outputStride = 2;
                        // interleaved chroma is copied whole from the other plane
                        if (bl) {
                            continue;
                        }
                    }
                    break;
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();

            int pixelStride1 = planes[i].getPixelStride();

            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            // Positions are set absolutely, so the same PlaneCopy array can be packed more than
            // once.
            buffer.position(rowStride * (crop.top >> shift) + pixelStride1 * (crop.left >> shift));
            for (int jj = 0; jj < h; jj++) {
                int length;
                if (pixelStride1 == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(bytes, channelOffset, length);
                    channelOffset += length;
                } else {
                    if (bl) {
                        if (jj == h - 1) {
                            length = w;
                            length = (length - 1) * pixelStride1 + 1;
                            buffer.get(bytes, channelOffset, length);
                            channelOffset += length + 1;
                        } else {
                            length = w;
                            length = 2 * length;
                            buffer.get(bytes, channelOffset, length);
                            channelOffset += length;
                        }
                    } else {
                        length = w;
                        length = (length - 1) * pixelStride1 + 1;
                        buffer.get(rowData, 0, length);
                        for (int ii = 0; ii < w; ii++) {
                            bytes[channelOffset] = rowData[ii * pixelStride1];
                            channelOffset += outputStride;
                        }
                    }
                }
                if (jj < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
        return bytes;
    }

    /**
     * Concatenates whole plane buffers with no cropping and no removal of row padding, so the
     * output length follows the buffers' remaining bytes, not the image size. With plane 1 pixel
     * stride 2, only Y and plane 2 are kept, and plane 2 serves as the interleaved chroma.
     * Otherwise Y, U and V are appended in that order. Each read starts at the buffer's current
     * position.
     */
    public static byte[] toNv21Bytes(Image image) {
        ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
        ByteBuffer bufferV = image.getPlanes()[2].getBuffer();
        int ySize = yBuffer.remaining();
        byte[] yByte = new byte[ySize];
        int vSize = bufferV.remaining();
        byte[] vByte = new byte[vSize];
        yBuffer.get(yByte);
        bufferV.get(vByte);
        byte[] jpeg;
        if (image.getPlanes()[1].getPixelStride() == 2) {
            jpeg = new byte[ySize + vSize];
            System.arraycopy(yByte, 0, jpeg, 0, ySize);
            System.arraycopy(vByte, 0, jpeg, ySize, vSize);

        } else {
            int uSize = uBuffer.remaining();
            byte[] uByte = new byte[uSize];
            uBuffer.get(uByte);
            jpeg = new byte[ySize + uSize + vSize];
            System.arraycopy(yByte, 0, jpeg, 0, ySize);
            System.arraycopy(uByte, 0, jpeg, ySize, uSize);
            System.arraycopy(vByte, 0, jpeg, ySize + uSize, vSize);
        }
        return jpeg;
    }

    /**
     * Normalizes the angle and maps right angles to EXIF orientations, taking the mirrored
     * counterpart when isFace is set. -90 becomes 270 and 450 becomes 90. -450 stays -90 under
     * Java's remainder and, like 45, falls to the default.
     */
    private static int getJpegOrientation(int deviceDegrees, boolean isFace) {
        deviceDegrees = (deviceDegrees + 360) % 360;
        int jpegOrientation;
        switch (deviceDegrees) {
            case 0:
                jpegOrientation = ExifInterface.ORIENTATION_NORMAL;
                if (isFace) {
                    jpegOrientation = ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                }
                break;
            case 90:
                jpegOrientation = ExifInterface.ORIENTATION_ROTATE_90;
                if (isFace) {
                    jpegOrientation = ExifInterface.ORIENTATION_TRANSPOSE;
                }
                break;
            case 180:
                jpegOrientation = ExifInterface.ORIENTATION_ROTATE_180;
                if (isFace) {
                    jpegOrientation = ExifInterface.ORIENTATION_FLIP_VERTICAL;
                }
                break;
            case 270:
                jpegOrientation = ExifInterface.ORIENTATION_ROTATE_270;
                if (isFace) {
                    jpegOrientation = ExifInterface.ORIENTATION_TRANSVERSE;
                }
                break;
            default:
                jpegOrientation = ExifInterface.ORIENTATION_NORMAL;
                if (isFace) {
                    jpegOrientation = ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                }
                break;
        }
        return jpegOrientation;
    }


    /**
     * The result rests only on plane 1's pixel stride: 2 is reported as NV21 and anything else as
     * YUV_420_888; the order of U and V is not checked.
     */
    public static int getYuvFormat(Image image) {
        if (image.getPlanes()[1].getPixelStride() == 2) {
            return ImageFormat.NV21;
        } else {
            return ImageFormat.YUV_420_888;
        }
    }

    /**
     * A null image or 10-bit data returns YUV_420_888 before any plane is touched.
     */
    public static int getYuvFormatForImage(Image image, boolean is10bit) {
        if (image == null || is10bit) {
            return ImageFormat.YUV_420_888;

        }
        if (image.getPlanes()[1].getPixelStride() == 2) {
            return ImageFormat.NV21;
        } else {
            return ImageFormat.YUV_420_888;
        }
    }

    /**
     * toYuvBytes throws for any format that is not one of these three.
     */
    private static boolean isSupportedFormat(Image image) {
        switch (image.getFormat()) {
            case ImageFormat.YUV_420_888:
            case ImageFormat.NV21:
            case ImageFormat.YV12:
                return true;
        }
        return false;
    }

    /**
     * Writes a packed array back into an Image's crop region, the reverse of toYuvBytes. format
     * names the layout of yuvBytes. format2 picks which chroma plane receives the interleaved
     * stream: FORMAT_NV21 sends the V,U bytes as stored to plane 2, and FORMAT_I420 sends a U,V
     * reordering to plane 1. Chroma is written only when format is FORMAT_NV21.
     */
    public static void fillImage(Image image, byte[] yuvBytes, int format, int format2) {
        Rect crop = image.getCropRect();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        byte[] data = null;
        // Swaps each chroma pair, so V0,U0,V1,U1 after Y becomes U0,V0,U1,V1. For 640x480 this
        // reads 153600 bytes starting at offset 307200.
        if (format == FORMAT_NV21) {
            data = new byte[width * height / 2];
            int channelOffset = width * height;
            for (int i = 0; i < data.length; i += 2) {
                data[i] = yuvBytes[channelOffset + 1];
                data[i + 1] = yuvBytes[channelOffset];
                channelOffset += 2;
            }
        }
        int channelOffset = 0;
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    channelOffset = 0;
                    break;
                case 1:
                    if (format == FORMAT_I420) {
                        channelOffset = width * height;
                    } else if (format == FORMAT_NV21) {
                        if (format2 == FORMAT_NV21) {
                            channelOffset = width * height;
                            // interleaved chroma is written whole through the other plane
                            if (planes[1].getPixelStride() == 2) {
                                continue;
                            }
                        } else {
                            // Plane 1 reads the swapped copy, which starts at 0 rather than after
                            // Y.
                            channelOffset = 0;
                        }
                    }
                    break;
                case 2:
                    if (format == FORMAT_I420) {
                        channelOffset = (int) (width * height * 1.25);
                    } else if (format == FORMAT_NV21) {
                        if (format2 == FORMAT_NV21) {
                            channelOffset = width * height;
                        } else {
                            channelOffset = width * height;
                            // interleaved chroma is written whole through the other plane
                            if (planes[2].getPixelStride() == 2) {
                                continue;
                            }
                        }
                    }
                    break;
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride1 = planes[i].getPixelStride();
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            buffer.position(rowStride * (crop.top >> shift) + pixelStride1 * (crop.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // Y rows are written w bytes at a time, which needs a Y pixel stride of 1.
                if (i == 0) {
                    length = w;
                    buffer.put(yuvBytes, channelOffset, length);
                    channelOffset += length;
                } else {
                    if ((format2 == FORMAT_NV21 && i == 2)
                            || (format2 == FORMAT_I420 && i == 1)) {
                        length = w;
                        // With stride 2 a row span is 2*w-1 bytes, and the source offset moves 2*w
                        // to the next packed row.
                        length = (length - 1) * pixelStride1 + 1;
                        if (format == FORMAT_NV21) {
                            buffer.put(format2 == FORMAT_NV21 ? yuvBytes : data, channelOffset, length);
                            channelOffset += 2 * w;
                        }
                    } else {
                        length = w;
                        length = (length - 1) * pixelStride1 + 1;
                        if (format == FORMAT_NV21) {
                            buffer.put(yuvBytes, channelOffset, length);
                            channelOffset += 2 * w;
                        }
                    }
                }
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
            // Leaves each plane buffer at position 0 for the next reader of the Image.
            buffer.rewind();
        }
    }

    /**
     * Sizes the array from available() and reads once. If the file can't be opened, the exception
     * is printed and null is returned.
     */
    public static byte[] readFile(String file) {
        byte[] temp = null;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            temp = new byte[in.available()];
            in.read(temp);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }

    /**
     * Writes the raw frame as DNG, taking metadata from chars and result and the orientation from
     * getJpegOrientation. The image is closed only after a successful write. On an exception, the
     * error is printed and the image stays open, still owned by the caller.
     */
    public static void saveDng(Image image, TotalCaptureResult result, CameraCharacteristics chars, File file, boolean isFace, int mOrientation) {
        // Create a DNG object using the camera characteristics.
        try (DngCreator dngCreator = new DngCreator(chars, result)) {
            // Write the captured frame to a file in an output stream.
            try (FileOutputStream output = new FileOutputStream(file)) {
                dngCreator.setOrientation(getJpegOrientation(mOrientation, isFace));
                dngCreator.writeImage(output, image);
                output.close();
                image.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
