/*
 * Java entry points into the native face detection library: the class loads it on first use, and
 * callers then initialize with a model path, detect faces in raw image bytes and release with
 * destroy. Integer constants give the codes for pixel format, resize step and face orientation,
 * and each detection returns a FaceInfo array.
 */
package com.syronix.facesdk;

public class AwFaceDetectApi {
    static{
        // Runs once when the class initializes, so the library is bound before any native method
        // below can be called; if the library is missing, that first use throws.
        System.loadLibrary("aw_facedetect");
    }
    public final static int PIX_FMT_GRAY8    = 0;     // 8 bits gray, 1 channel
    public final static int PIX_FMT_YUV420P  = 1;     // YUV420 planar (i420): YY YY U V
    public final static int PIX_FMT_YUVI420  = 2;
    public final static int PIX_FMT_NV12     = 3;     // NV12: YY YY UV UV
    public final static int PIX_FMT_NV21     = 4;     // NV21: YY YY VU VU
    public final static int PIX_FMT_YUV422P  = 5;     // YUV422 planar
    public final static int PIX_FMT_BGRA8888 = 6;     // 32 bits BGRA, 4 channel
    public final static int PIX_FMT_BGR888   = 7;     // 24 bits BGR, 3 channel
    public final static int PIX_FMT_RGBA8888 = 8;     // 32 bits RGBA, 4 channel

    public final static int RESIZE_160  = 0;
    public final static int RESIZE_320  = 1;
    public final static int RESIZE_480  = 2;
    public final static int RESIZE_640  = 3;
    public final static int RESIZE_1280 = 4;


    public final static int FACE_UP    = 0;
    public final static int FACE_RIGHT = 1;
    public final static int FACE_DOWN  = 2;
    public final static int FACE_LEFT  = 3;

    public static native int init(String modelPath, int MNN_FORWARD_TYPE, int TLR_THREAD_NUM, String googlePlayBase64PublicKey);
    @Deprecated
    public static  int init(String modelPath, String googlePlayBase64PublicKey){
        // Fills in forward type 9, then delegates to the three-argument overload, which adds the
        // thread count.
        final int MNN_FORWARD_TYPE = 9;
        return init(modelPath, MNN_FORWARD_TYPE, googlePlayBase64PublicKey);
    }
    @Deprecated
    public static int init(String modelPath, int MNN_FORWARD_TYPE, String googlePlayBase64PublicKey) {
        // The thread count defaults to 5 here, so both deprecated overloads end in the
        // four-argument native init with fixed values.
        final int TLR_THREAD_NUM = 5;
        return init(modelPath, MNN_FORWARD_TYPE, TLR_THREAD_NUM, googlePlayBase64PublicKey);
    }

    public static native int destroy(int handle);
    @Deprecated
    public static  FaceInfo[] detectBuffer(int handle, byte[] inImage, int width,int height, int ImagePixFormat,int ImageFixWidth,int rotation, int frame_cnt, boolean isFrontCamera){
        // frame_cnt is dropped; every other argument goes unchanged to the native overload that
        // lacks it.
        return AwFaceDetectApi.detectBuffer(handle, inImage, width, height, ImagePixFormat, ImageFixWidth,rotation, isFrontCamera);
    }

    public static native FaceInfo[] detectBuffer(int handle, byte[] inImage, int width, int height, int ImagePixFormat, int ImageFixWidth, int rotation, boolean isFronCamera);
    public static native FaceInfo[] detectPicData(int handle, byte[] inImage, int width,int height, int ImagePixFormat,int ImageFixWidth,int rotation, boolean isPreviewMode);
}
