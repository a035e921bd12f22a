package com.syronix.awfacebeauty;

import com.syronix.facesdk.FaceInfo;

/**
 * The face detector the beauty manager uses (by default the face SDK's AwFaceDetectApi; an app
 * may set its own through AwBeautyManager.setFaceInfoDetector).
 */
public interface FaceDetector {
    int init(String modelPath, int faceNum, String license);

    FaceInfo[] detectBuffer(int handle, byte[] data, int width, int height, int orientation);

    void destroy(int handle);

    boolean isAvailable();
}
