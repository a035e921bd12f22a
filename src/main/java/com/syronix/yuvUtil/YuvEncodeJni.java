/*
 * Bridges Android camera images, JPEG bytes, bitmaps and raw YUV or RGB arrays to a native
 * conversion library that is loaded when the class initializes. Most public instance methods
 * forward their arguments straight to a private native function. For camera frames, getBuffer or
 * getYuvFromImage size a byte array and getImageFormat labels the chroma layout from plane 1's
 * pixel stride and the plane 1 and 2 buffer addresses. A native copier then fills the array using
 * each plane's buffer, row stride and pixel stride. The instance created by getInstance runs
 * native_Init, and UnInit clears that instance and calls native_UnInit, so the next getInstance
 * initializes the native side again.
 */
package com.syronix.yuvUtil;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.util.Log;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Instance methods read no instance fields; they sit on the singleton so callers reach them
 * through getInstance, which runs native_Init on first creation.
 */
public class YuvEncodeJni {
    private static final String TAG = "AW_YuvEncodeJni";
    /**
     * Layout tags that getImageFormat returns and that are passed as the String argument to the
     * native plane copiers.
     */
    public static final String YUV420_PLANAR = "YUV420_PLANAR";
    public static final String YUV420_SEMIPLANAR = "YUV420_SEMIPLANAR";
    public static final String YVU420_PLANAR = "YVU420_PLANAR";
    public static final String YVU420_SEMIPLANAR = "YVU420_SEMIPLANAR";
    /**
     * Set by getInstance and cleared by UnInit, so it is non-null only between those calls.
     */
    private static YuvEncodeJni myJni;

    /**
     * Private so that instances come only from getInstance; each construction runs native_Init
     * once and ignores its int result.
     */
    private YuvEncodeJni() {
        native_Init();
    }

    /**
     * The caller must size bArr (see getBuffer); this method only picks the native copier and
     * returns its int result, or 0 when image is null. Planes 0, 1 and 2 are each read for their
     * buffer, row stride and pixel stride, so the image must expose at least three planes.
     */
    private static int getByteArray(byte[] bArr, Image image, boolean isHwgl) {
        int i = 0;
        if (image != null) {
            String imageFormat = getImageFormat(image);
            // With isHwgl the stride-keeping copier is used, matching getBuffer's sizing by
            // plane-0 row stride rather than width.
            if (isHwgl) {
                i = getYuvFromImageWithStride(bArr, image.getPlanes()[0].getBuffer(), image.getPlanes()[1].getBuffer(), image.getPlanes()[2].getBuffer(), image.getPlanes()[0].getRowStride(), image.getPlanes()[1].getRowStride(), image.getPlanes()[2].getRowStride(), image.getPlanes()[0].getPixelStride(), image.getPlanes()[1].getPixelStride(), image.getPlanes()[2].getPixelStride(), imageFormat, image.getWidth(), image.getHeight());
            } else {
                i = getYuvFromImage(bArr, image.getPlanes()[0].getBuffer(), image.getPlanes()[1].getBuffer(), image.getPlanes()[2].getBuffer(), image.getPlanes()[0].getRowStride(), image.getPlanes()[1].getRowStride(), image.getPlanes()[2].getRowStride(), image.getPlanes()[0].getPixelStride(), image.getPlanes()[1].getPixelStride(), image.getPlanes()[2].getPixelStride(), imageFormat, image.getWidth(), image.getHeight());
            }
        } else {
            Log.e(TAG, "getByteArray image=null");
        }
        return i;
    }

    // Reads the native address of a direct buffer through the hidden Buffer fields.
    private static long getByteBufferAddress(ByteBuffer byteBuffer) {
        try {
            // Reflection returns the field value for the given buffer; the first name is tried,
            // and the other name is tried only when the first is missing or unreadable.
            Field declaredField = Buffer.class.getDeclaredField("effectiveDirectAddress");
            declaredField.setAccessible(true);
            return declaredField.getLong(byteBuffer);
        } catch (NoSuchFieldException | IllegalAccessException unused) {
            try {
                Field declaredField2 = Buffer.class.getDeclaredField("address");
                declaredField2.setAccessible(true);
                return declaredField2.getLong(byteBuffer);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
                // 0 is returned when neither field can be read; getImageFormat(0, 0) then yields
                // YVU420_SEMIPLANAR, because 0 + 1 is not 0.
                return 0;
            }
        }
    }

    /**
     * A plane-1 pixel stride of 1 means chroma samples are not interleaved, so the planar tag is
     * returned without reading any addresses. Otherwise the interleaved order is decided from
     * addresses: if plane 1 starts at 1000 and plane 2 at 1001, the result is YUV420_SEMIPLANAR;
     * if plane 1 starts at 1001 and plane 2 at 1000, it is YVU420_SEMIPLANAR.
     */
    public static String getImageFormat(Image image) {
        int pixelStride;
        try {
            pixelStride = image.getPlanes()[1].getPixelStride();
        } catch (Exception unused) {
            Log.e(TAG, "Occur api Error while run image.getPlanes()[1].getPixelStride()");
            return YUV420_PLANAR;
        }
        if (pixelStride == 1) {
            return YUV420_PLANAR;
        }
        ByteBuffer buffer = image.getPlanes()[1].getBuffer();
        ByteBuffer buffer2 = image.getPlanes()[2].getBuffer();
        return getImageFormat(getByteBufferAddress(buffer), getByteBufferAddress(buffer2));
    }

    /**
     * Lazy creation: the first call, or the first call after UnInit, constructs the instance and
     * so runs native_Init.
     */
    public static YuvEncodeJni getInstance() {
        if (myJni == null) {
            myJni = new YuvEncodeJni();
        }
        return myJni;
    }

    /**
     * Unlike getByteArray, one native copier serves both modes and isHwgl is forwarded to it. A
     * null image returns 0 and leaves bArr untouched.
     */
    private static int getNv21ByteArray(byte[] bArr, Image image, boolean isHwgl) {
        if (image == null) {
            Log.e(TAG, "getNv21ByteArray image=null");
            return 0;
        }
        return getNV21FromImage(bArr, image.getPlanes()[0].getBuffer(), image.getPlanes()[1].getBuffer(), image.getPlanes()[2].getBuffer(), image.getPlanes()[0].getRowStride(), image.getPlanes()[1].getRowStride(), image.getPlanes()[2].getRowStride(), image.getPlanes()[0].getPixelStride(), image.getPlanes()[1].getPixelStride(), image.getPlanes()[2].getPixelStride(), getImageFormat(image), image.getWidth(), image.getHeight(), isHwgl);
    }

    /**
     * Only these three format codes are accepted; any other code makes getYuvFromImage throw.
     */
    private boolean isImageFormatSupported(Image image) {
        int format = image.getFormat();
        return format == 17 || format == 35 || format == 842094169;
    }

    /**
     * The null check ensures native_UnInit runs only while an instance exists, so repeated calls
     * do nothing.
     */
    public static void UnInit() {
        if (myJni != null) {
            myJni = null;
            native_UnInit();
        }
    }

    public byte[] EncodeYuvToJpeg(byte[] bArr, int i, int i2, int i3, int i4, int i5) {
        return native_YuvEncode(bArr, i, i2, i3, i4, i5);
    }

    public byte[] Bmp2Jpeg(Bitmap bitmap, int i, int i2, int i3) {
        return native_Bmp2Jpeg(bitmap, i, i2, i3);
    }

    public byte[] Bmp2Yuv(Bitmap bitmap, int i, int i2, int i3) {
        return native_Bmp2Yuv(bitmap, i, i2, i3);
    }

    public byte[] Rgb2Jpeg(byte[] bArr, int i, int i2, int i3, int i4) {
        return native_Rgb2Jpeg(bArr, i, i2, i3, i4);
    }

    public byte[] EncodeGrayToJpeg(byte[] bArr, int i, int i2, int i3) {
        return native_GrayEncode(bArr, i, i2, i3);
    }

    public byte[] Yuv2Rgb(byte[] bArr, int i, int i2, int i3, int i4) {
        return native_Yuv2Rgb(bArr, i, i2, i3, i4);
    }

    public byte[] Jpeg2Yuv(byte[] bArr, int i, int i2, int i3) {
        // bArr.length is read before the native call, so a null array throws NullPointerException
        // here, unlike RotateJpeg and FlipJpeg.
        return native_Jpeg2Yuv(bArr, bArr.length, i, i2, i3);
    }

    public byte[] Jpeg2YuvByFilePath(String str, int i, int i2, int i3, int i4) {
        return native_Jpeg2YuvByFilePath(str, i, i2, i3, i4);
    }

    public byte[] Jpeg2Nv21(byte[] bArr, int i, int i2, int i3, int i4, boolean z) {
        return native_Jpeg2Nv21(bArr, bArr.length, i, i2, i3, i4, z);
    }

    public byte[] Jpeg2Rgb(byte[] bArr, int i, int i2, int i3) {
        // The third int argument is moved ahead of the first two in the native call, so argument
        // order differs between this wrapper and native_Jpeg2Rgb.
        return native_Jpeg2Rgb(bArr, bArr.length, i3, i, i2);
    }

    public boolean Jpeg2Bmp(byte[] bArr, Bitmap bitmap, int i, int i2) {
        // Bitmap and byte array swap places, and the array length is passed explicitly between
        // them.
        return native_Jpeg2Bmp(bitmap, bArr, bArr.length, i, i2);
    }

    public void FaceCut(byte[] bArr, Bitmap bitmap, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        native_FaceCut(bitmap, bArr, i, i2, i3, i4, i5, i6, i7, i8);
    }

    public void Gray2Bmp(byte[] bArr, Bitmap bitmap, int i, int i2, int i3) {
        native_Gray2Bmp(bitmap, bArr, i, i2, i3);
    }

    public byte[] Argb2Yuv(byte[] bArr, int i, int i2, int i3, int i4, boolean z) {
        return native_Argb2Yuv(bArr, i, i2, i3, i4, z);
    }

    public byte getYFromBmp(Bitmap bitmap, int i, int i2) {
        return native_getYFromBmp(bitmap, i, i2);
    }

    public byte[] RotateYuv(byte[] bArr, int i, int i2, int i3, int i4, boolean z, boolean z2) {
        return native_RotateYuv(bArr, i, i2, i3, i4, z, z2);
    }

    public byte[] RotateJpeg(byte[] bArr, int i, int i2, int i3) {
        // A null JPEG returns null without reaching native code.
        if (bArr != null) {
            return native_RotateJpeg(bArr, bArr.length, i, i2, i3);
        }
        return null;
    }

    public byte[] FlipJpeg(byte[] bArr, int i, int i2, boolean z) {
        if (bArr != null) {
            return native_FlipJpeg(bArr, bArr.length, i, i2, z);
        }
        return null;
    }

    public byte[] Nv21Scale(byte[] bArr, int i, int i2, int i3, int i4) {
        return native_Nv21Scale(bArr, i, i2, i3, i4);
    }

    public void getPixelsFromYuv(byte[] bArr, int i, int i2, int i3, byte[] bArr2, int[] iArr, int i4, int i5, int i6) {
        // The native call may write into bArr2 or iArr, since it returns nothing.
        native_getPixelsFromYuv(bArr, i, i2, i3, bArr2, iArr, i4, i5, i6);
    }

    public void Yuv2Bmp(byte[] bArr, Bitmap bitmap, int i, int i2, int i3, int i4) {
        native_Yuv2Bmp(bitmap, bArr, i, i2, i3, i4);
    }

    /**
     * This overload takes the three planes as separate arrays and forwards to a different native
     * encoder than the single-array EncodeYuvToJpeg.
     */
    public byte[] EncodeYuvToJpeg(byte[] bArr, byte[] bArr2, byte[] bArr3, int i, int i2, int i3, int i4, int i5, int i6) {
        return native_EncodeJpegFromYuv(bArr, bArr2, bArr3, i, i2, i3, i4, i5, i6);
    }

    public byte[] Nv21Scale(byte[] bArr, byte[] bArr2, int i, int i2, int i3, int i4, int i5, int i6) {
        return native_Nv21Scale2(bArr, bArr2, i, i2, i3, i4, i5, i6);
    }

    public byte[] RotateYuv(byte[] bArr, byte[] bArr2, byte[] bArr3, int i, int i2, int i3, int i4, int i5, int i6, boolean z, boolean z2) {
        return native_RotateYuv2(bArr, bArr2, bArr3, i, i2, i3, i4, i5, i6, z, z2);
    }

    public byte[] Yuv2Rgb(byte[] bArr, byte[] bArr2, byte[] bArr3, int i, int i2, int i3, int i4, int i5, int i6) {
        return native_Yuv2Rgb2(bArr, bArr2, bArr3, i, i2, i3, i4, i5, i6);
    }

    /**
     * This overload writes into the given bitmap instead of returning an array.
     */
    public void Yuv2Rgb(Bitmap bitmap, byte[] bArr, byte[] bArr2, byte[] bArr3, int i, int i2, int i3, int i4, int i5, int i6) {
        native_Yuv2RgbNew(bitmap, bArr, bArr2, bArr3, i, i2, i3, i4, i5, i6);
    }

    /**
     * The allocation assumes 4:2:0 sampling, one full luma plane plus half as many chroma bytes.
     * For 640x480 without isHwgl that is 640*480*3/2 = 460,800 bytes. With isHwgl, the plane-0 row
     * stride replaces the width in that formula.
     */
    public byte[] getBuffer(Image image, boolean isHwgl) {
        int width;
        if (isHwgl) {
            width = ((image.getPlanes()[0].getRowStride() * image.getHeight()) * 3) / 2;
        } else {
            width = ((image.getWidth() * image.getHeight()) * 3) / 2;
        }
        try {
            // Only format 35 goes through the native plane copy, whose int result is ignored here.
            // Any other format returns plane 0's remaining bytes, whatever their length.
            if (image.getFormat() == 35) {
                byte[] bArr = new byte[width];
                getByteArray(bArr, image, isHwgl);
                return bArr;
            }
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bArr2 = new byte[buffer.remaining()];
            // get advances the plane buffer's position to its limit, so a second call on the same
            // image returns an empty array unless the position is reset.
            buffer.get(bArr2);
            return bArr2;
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "renderByteArray failed,maybe can't get enough buffer");
            return null;
        }
    }

    /**
     * Width and height are the full image size, as the native conversion fills. With isHwgl the rows keep the
     * plane-0 row stride, so the size and the YuvImage strides both use it. For example, 1920x1080
     * with a stride of 1984 gives 1984*1080*3/2 = 3,214,080 bytes, against 3,110,400 without
     * isHwgl. Unsupported formats throw instead of returning null.
     */
    @TargetApi(21)
    public YuvImage getYuvFromImage(Image image, boolean isHwgl) {
        if (isImageFormatSupported(image)) {
            Rect cropRect = image.getCropRect();
            int width = image.getWidth();
            int height = image.getHeight();
            int size;
            int rowStride;
            if (isHwgl) {
                // The plane-0 row stride is read twice, for the size and for the YuvImage strides,
                // so both always agree.
                size = ((image.getPlanes()[0].getRowStride() * height) * 3) / 2;
                rowStride = image.getPlanes()[0].getRowStride();
            } else {
                size = ((width * height) * 3) / 2;
                rowStride = width;
            }
            byte[] bArr = new byte[size];
            // The native copier's int result is ignored; the YuvImage wraps bArr in whatever state
            // the copy left it.
            getNv21ByteArray(bArr, image, isHwgl);
            // The same stride is given for both planes, matching the width used to size the
            // buffer.
            return new YuvImage(bArr, 17, width, height, new int[]{rowStride, rowStride});
        }
        throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
    }

    private static native byte[] native_Argb2Yuv(byte[] bArr, int i, int i2, int i3, int i4, boolean z);

    private static native byte[] native_Bmp2Jpeg(Bitmap bitmap, int i, int i2, int i3);

    private static native byte[] native_Bmp2Yuv(Bitmap bitmap, int i, int i2, int i3);

    private static native byte[] native_EncodeJpegFromYuv(byte[] bArr, byte[] bArr2, byte[] bArr3, int i, int i2, int i3, int i4, int i5, int i6);

    private static native void native_FaceCut(Bitmap bitmap, byte[] bArr, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8);

    private static native byte[] native_FlipJpeg(byte[] bArr, int i, int i2, int i3, boolean z);

    private static native void native_Gray2Bmp(Bitmap bitmap, byte[] bArr, int i, int i2, int i3);

    private static native byte[] native_GrayEncode(byte[] bArr, int i, int i2, int i3);

    /**
     * The result is discarded by the constructor, so a failed init is not reported to callers.
     */
    private static native int native_Init();

    private static native boolean native_Jpeg2Bmp(Bitmap bitmap, byte[] bArr, int i, int i2, int i3);

    private static native byte[] native_Jpeg2Nv21(byte[] bArr, int i, int i2, int i3, int i4, int i5, boolean z);

    private static native byte[] native_Jpeg2Rgb(byte[] bArr, int i, int i2, int i3, int i4);

    private static native byte[] native_Jpeg2Yuv(byte[] bArr, int i, int i2, int i3, int i4);

    private static native byte[] native_Jpeg2YuvByFilePath(String str, int i, int i2, int i3, int i4);

    private static native byte[] native_Nv21Scale(byte[] bArr, int i, int i2, int i3, int i4);

    private static native byte[] native_Nv21Scale2(byte[] bArr, byte[] bArr2, int i, int i2, int i3, int i4, int i5, int i6);

    private static native byte[] native_Rgb2Jpeg(byte[] bArr, int i, int i2, int i3, int i4);

    private static native byte[] native_RotateJpeg(byte[] bArr, int i, int i2, int i3, int i4);

    private static native byte[] native_RotateYuv(byte[] bArr, int i, int i2, int i3, int i4, boolean z, boolean z2);

    private static native byte[] native_RotateYuv2(byte[] bArr, byte[] bArr2, byte[] bArr3, int i, int i2, int i3, int i4, int i5, int i6, boolean z, boolean z2);

    private static native void native_UnInit();

    private static native void native_Yuv2Bmp(Bitmap bitmap, byte[] bArr, int i, int i2, int i3, int i4);

    private static native byte[] native_Yuv2Rgb(byte[] bArr, int i, int i2, int i3, int i4);

    private static native byte[] native_Yuv2Rgb2(byte[] bArr, byte[] bArr2, byte[] bArr3, int i, int i2, int i3, int i4, int i5, int i6);

    private static native void native_Yuv2RgbNew(Bitmap bitmap, byte[] bArr, byte[] bArr2, byte[] bArr3, int i, int i2, int i3, int i4, int i5, int i6);

    private static native byte[] native_YuvEncode(byte[] bArr, int i, int i2, int i3, int i4, int i5);

    private static native byte native_getYFromBmp(Bitmap bitmap, int i, int i2);

    /**
     * Static, so logging can be toggled before getInstance is ever called.
     */
    public static native void setLoggingEnabled(boolean z);

    /**
     * These public static converters take caller-allocated source and destination arrays and need
     * no instance.
     */
    public static native void I420Scale(byte[] yuv_src, int in_width, int in_height, byte[] yuv_dst, int out_width, int out_height, int mode);

    public static native void I420ScaleNew(byte[] yuvSrcY, byte[] yuvSrcU, byte[] yuvSrcV, int inWidth, int inHeight, int outWidth, int outHeight, byte[] dstY, int srcStrideU, int dstStrideU, int dstStrideV);

    public static native void I420ToNV21(byte[] i420, byte[] yuv_nv21, int inWidth, int inHeight);

    public static native void I420ToNV21New(byte[] yuvI420Y, byte[] yuvI420U, byte[] yuvI420V, byte[] yuvNV21Dst, int width, int height, int width1, int height1);

    public static native void NV12ToI420(byte[] nv12, byte[] i420, int inWidth, int inHeight);

    public static native void NV12ToI420New(byte[] yuvNV12Y, byte[] yuvNV12UV, byte[] yuvI420Dst, int inWidth, int inHeight, int width1, int height1);

    public static native void NV21Scale(byte[] yuv_src, int in_width, int in_height, byte[] yuv_dst, int out_width, int out_height, int mode);

    public static native void NV21ScaleNew(byte[] yuvSrcY, byte[] yuvSrcUV, int inWidth, int inHeight, int width1, int height1, byte[] yuvDstY, int width2, int height2, int width3);

    public static native void NV21ToI420(byte[] nv21, byte[] i420, int inWidth, int inHeight);

    public static native void NV21ToI420New(byte[] yuvNV21Y, byte[] yuvNV21VU, byte[] yuvI420Dst, int width, int height, int width1, int height1);

    /**
     * Private copiers used by getByteArray and getNv21ByteArray. They receive the raw plane
     * buffers together with the strides, a layout tag from getImageFormat, and width and height.
     */
    private static native int getYuvFromImageWithStride(byte[] bArr, ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, int i, int i2, int i3, int i4, int i5, int i6, String str, int i7, int i8);

    private static native int getYuvFromImage(byte[] bArr, ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, int i, int i2, int i3, int i4, int i5, int i6, String str, int i7, int i8);

    private static native int getNV21FromImage(byte[] bArr, ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, int i, int i2, int i3, int i4, int i5, int i6, String str, int i7, int i8, boolean z);

    private static native void native_getPixelsFromYuv(byte[] bArr, int i, int i2, int i3, byte[] bArr2, int[] iArr, int i4, int i5, int i6);

    static {
        // Runs at class initialization, before the static or instance native methods can run. If
        // the library cannot be loaded, System.loadLibrary throws and the class is unusable.
        System.loadLibrary("jni_yuv_encode");
    }

    // The U plane directly preceding the V plane in memory means interleaved UV order.
    private static String getImageFormat(long j, long j2) {
        if (j + 1 == j2) {
            return YUV420_SEMIPLANAR;
        }
        // Every address pair other than plane 2 starting exactly one byte after plane 1 falls
        // here, including the 0 values from a failed address lookup.
        return YVU420_SEMIPLANAR;
    }

}
