// Stand-in for the face-beauty engine of the Syronix beauty SDK (AwFaceBeautyApi, native code that
// runs on the device only). init keeps the SDK's file check: without the licence (shot) or model
// (frame) file it fails with -1; with it, the stand-in "engine" starts, and it leaves every image,
// buffer and texture as it is (no beauty effect is computed here).
package com.syronix.awfacebeauty;

import java.io.File;

public class AwFaceBeautyApi {
    private boolean initialized;

    /**
     * isShot: picture mode (licence file) or frame mode (model file). Returns a positive handle on
     * success, -1 when the file is missing.
     */
    public long init(boolean isShot, boolean isLite, String licenseOrModelPath) {
        if (licenseOrModelPath == null || !new File(licenseOrModelPath).isFile()) {
            initialized = false;
            return -1;
        }
        initialized = true;
        return 1;
    }

    public void destroy() {
        initialized = false;
    }

    public void optProcessArgb(byte[] src, int width, int height) {
    }

    public void optProcessNv21(byte[] src, int width, int height) {
    }

    public byte[] processArgb(byte[] src, int width, int height) {
        return src;
    }

    public byte[] processNv21(byte[] src, int width, int height) {
        return src;
    }

    public void drawFaceBeautyFrame(int textureId, float[] pts, int w, int h, int rotateDegree, int isMirror, int format, float strength) {
    }

    public void drawSoftBeautyFrame(int textureId, float[] pts, int w, int h, int rotateDegree, int isMirror, int format, float strength) {
    }

    public void setAILightLevel(float level) {
    }

    public void setBeautyLevel(int feature, float value) {
    }

    public void setFaceInfo(AwFaceInfo[] faceInfo) {
    }

    public void setFacialFeature(byte[] data, int width, int height, int feature) {
    }

    public void setMask(byte[] data, int width, int height) {
    }

    public void setUseOES(boolean isUse) {
    }
}
