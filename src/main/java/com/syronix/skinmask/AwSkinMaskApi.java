/*
 * Native bindings for the skin mask library: the class loads it when initialized, init sets up a
 * model with a thread count, segmentMask turns image bytes into a mask byte array, and uninit
 * releases it. Those three methods are synchronized on the class, so calls to them from different
 * threads run one at a time; the setters are not synchronized.
 */
package com.syronix.skinmask;

public class AwSkinMaskApi {

    public final static int PIX_FMT_GRAY8 = 0;     // 8 bits gray, 1 channel
    public final static int PIX_FMT_YUV420P = 1;     // YUV420 planar (i420): YY YY U V
    public final static int PIX_FMT_YUVI420 = 2;
    public final static int PIX_FMT_NV12 = 3;     // NV12: YY YY UV UV
    public final static int PIX_FMT_NV21 = 4;     // NV21: YY YY VU VU
    public final static int PIX_FMT_YUV422P = 5;     // YUV422 planar
    public final static int PIX_FMT_BGRA8888 = 6;     // 32 bits BGRA, 4 channel
    public final static int PIX_FMT_BGR888 = 7;     // 24 bits BGR, 3 channel
    public final static int PIX_FMT_RGBA8888 = 8;     // 32 bits RGBA, 4 channel

    public final static int FACE_UP = 0;
    public final static int FACE_RIGHT = 1;
    public final static int FACE_DOWN = 2;
    public final static int FACE_LEFT = 3;

    public static synchronized native int init(String model_path, int thread_num);

    public static synchronized native byte[] segmentMask(byte[] ImageData, int width, int height, int pixFormat, int outframe_width, int outframe_height,
                                                         int outframe_mask_pic_flag);


    public static synchronized native void uninit();


    public static native void setMNNForwardType(int mnnForwardType);

    public static native void setThreadNum(int threadNum);

    public static native void setLogable(boolean bEnableLog);

    public static native void setBlurEffectParams(int switchOnground, int blurRadius);

    /**
     * Catches any Throwable, so a library that fails to load does not propagate an error out of
     * this method.
     */
    private static void loadGpuLibrary(final String LibraryName) {
        try {
            System.loadLibrary(LibraryName);
        } catch (Throwable e) {
            final String tips = "load MNN " + LibraryName + " GPU so exception=%s";
        }
    }

    static {
        // Runs at class initialization, before any native method here can be called.
        System.loadLibrary("aw_skinmask");
    }

}
