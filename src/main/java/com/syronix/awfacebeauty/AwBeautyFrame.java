/*
 * Wraps one AwFaceBeautyApi instance and forwards each drawing and setting call to it. The
 * constructor initializes the instance and keeps its result code. After release destroys and drops
 * the instance, every forwarding method silently does nothing.
 */
package com.syronix.awfacebeauty;

/**
 * 美颜渲染器
 */
public class AwBeautyFrame {
    private AwFaceBeautyApi mApi;
    /**
     * Result code from init. Release resets it to -1, which makes isInitOK false.
     */
    private long ret = -1;

    public AwBeautyFrame(boolean is_ots, String modelPath) {
        mApi = new AwFaceBeautyApi();
        // The first argument is always false, while is_ots and modelPath pass through unchanged.
        ret = mApi.init(false, is_ots, modelPath);
        String tmp = "AwBeautyFrame init ret:" + ret;
    }
    public boolean isInitOK(){
        // Only a positive code counts as success, so 0 or any negative code reads as failure.
        return ret > 0;
    }
    public void release() {
        if (mApi != null) {
            mApi.destroy();
            mApi = null;
            // A second release call does nothing, since it finds mApi null.
            ret = -1;
        }
    }

    /**
     * Arguments pass through unchecked, with no test of pts length or sizes here.
     */
    public void drawFaceBeautyFrame(int textureId, float[] pts, int w, int h, int rotateDegree, int isMirror, int format, float strength) {
        if (mApi != null) {
            mApi.drawFaceBeautyFrame(textureId, pts, w, h, rotateDegree, isMirror, format, strength);
        }
    }

    public void drawSoftBeautyFrame(int textureId, float[] pts, int w, int h, int rotateDegree, int isMirror, int format, float strength) {
        if (mApi != null) {
            mApi.drawSoftBeautyFrame(textureId, pts, w, h, rotateDegree, isMirror, format, strength);
        }
    }

    public void setFaceInfo(AwFaceInfo[] faceInfo) {
        if (mApi != null) mApi.setFaceInfo(faceInfo);
    }

    public void setAILightLevel(float level) {
        if (mApi != null) {
            mApi.setAILightLevel(level);

        }
    }

    public void setUseOES(boolean isUse) {
        if (mApi != null) {
            mApi.setUseOES(isUse);
        }
    }

    public void setFacialFeature(byte[] data, int w, int h, int strength) {
        if (mApi != null) {
            mApi.setFacialFeature(data, w, h, strength);
        }
    }

    public void setMask(byte[] bmpRGBA, int w, int h) {
        if (mApi != null) {
            mApi.setMask(bmpRGBA, w, h);
        }
    }

    /**
     * Like every setter here, this is ignored once release has run.
     */
    public void setBeautyLevel(int beautyLevel, float strength) {
        if (mApi != null) {
            mApi.setBeautyLevel(beautyLevel, strength);
        }
    }
}
