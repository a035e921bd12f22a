// Stand-in for the face-beauty engine of the Syronix beauty SDK (AwFaceBeautyApi, native code that
// runs on the device only). Its init checks the SDK's licence, which no licence server here can
// grant: init always refuses (-1), so the engine never starts and the app takes its no-beauty path.
// The other members are the ones the app calls on a started engine; they do nothing.
package com.syronix.awfacebeauty;

public class AwFaceBeautyApi {
    /**
     * isShot: picture mode (licence file) or frame mode (model file). The licence check refuses
     * every caller: -1.
     */
    public long init(boolean isShot, boolean isLite, String licenseOrModelPath) {
        return -1;
    }

    public void destroy() {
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
