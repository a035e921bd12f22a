package app.hdr;

import android.content.Context;
import android.util.Size;

/**
 * Bridge to the {@code com.syronix.android.swnr.SwnrCapture} engine.
 */
public interface SwnrEngine {

    /**
     * Fully qualified name of the implementing class.
     */
    String IMPL_CLASS_NAME = "com.syronix.android.swnr.SwnrCapture";

    /**
     * Signature: {@code void configure(Context, Size)}
     */
    void configure(Context context, Size pictureSize);

    /**
     * Signature: {@code int process(FrameCallback, int pictureMode, int avgLuma, int focal, int blurOn)}
     */
    int process(FrameCallback callback, int pictureMode, int avgLuma, int focal, int blurOn);

    /**
     * Signature: {@code void feedFrame(byte[] yuv, byte[] meta, int width)}
     */
    void feedFrame(byte[] yuvData, byte[] metadata, int width);

    /**
     * Signature: {@code void release()}
     */
    void release();
}
