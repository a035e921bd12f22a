/*
 * Image helpers built on GPUImage and Android's FaceDetector. applyFilter renders a bitmap through
 * a PhotoFilter and returns a new filtered bitmap. hasFace, getMaxFaceConfidence and getFaceCount
 * each run their own detection pass with room for at most five faces. Each logs the bitmap size
 * and the count found, then reduces the result to a boolean, the top confidence or the count. A
 * null bitmap short-circuits to false or 0 with no detection.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;

import lib.log.core.Logger;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * 人脸检测工具类
 */

public class FaceUtils {

    /**
     * 给图片加滤镜
     */
    public static Bitmap applyFilter(Context context, Bitmap source) {
        GPUImage mGPUImage = new GPUImage(context);
        // The filter is cleared before the image is loaded, and the real filter is set only
        // afterwards.
        mGPUImage.setFilter(null);

        // 获取原始数据
        mGPUImage.setImage(source);

        // 给图片加滤镜
        mGPUImage.setFilter(new PhotoFilter());

        // The filter is applied to the loaded source image and the result returned as a new
        // bitmap.
        return mGPUImage.getBitmapWithFilterApplied();
    }

    public static boolean hasFace(Bitmap mFaceBitmap) {
        if (mFaceBitmap == null) {
            return false;
        }

        // The array length matches the detector's maxFaces of 5, so at most five slots are filled.
        FaceDetector.Face[] faces = new FaceDetector.Face[5];
        // Android's FaceDetector only accepts RGB_565 bitmaps, so callers must pass that format.
        FaceDetector detector = new FaceDetector(mFaceBitmap.getWidth(), mFaceBitmap.getHeight(), 5);
        int count = detector.findFaces(mFaceBitmap, faces);
        Logger.i("[FaceUtils] [hasFace] width:%s,height:%s,count:%s",
                mFaceBitmap.getWidth(), mFaceBitmap.getHeight(), count);
        return count > 0;
    }
    /**
     * 人脸检测
     */
    public static float getMaxFaceConfidence(Bitmap mFaceBitmap) {

        if (mFaceBitmap == null) {
            return 0;
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[5];
        FaceDetector detector = new FaceDetector(mFaceBitmap.getWidth(), mFaceBitmap.getHeight(), 5);
        int count = detector.findFaces(mFaceBitmap, faces);
        Logger.i("[FaceUtils] [hasFace] width:%s,height:%s,count:%s",
                mFaceBitmap.getWidth(), mFaceBitmap.getHeight(), count);

        float confidence = 0f;
        // Slots past the detected count stay null and are skipped, so a picture with no faces
        // returns 0f.
        for (int i = 0; i < 5; i++) {
            FaceDetector.Face face = faces[i];
            if (face != null) {
                confidence = Math.max(confidence, face.confidence());
            }
        }
        return confidence;
    }


    public static int getFaceCount(Bitmap mFaceBitmap) {
        if (mFaceBitmap == null) {
            return 0;
        }

        FaceDetector.Face[] faces = new FaceDetector.Face[5];
        FaceDetector detector = new FaceDetector(mFaceBitmap.getWidth(), mFaceBitmap.getHeight(), 5);
        int count = detector.findFaces(mFaceBitmap, faces);
        Logger.i("[FaceUtils] [getFaceCount] width:%s,height:%s,count:%s",
                mFaceBitmap.getWidth(), mFaceBitmap.getHeight(), count);
        // The value ranges from 0 to 5 because the detector was created with a limit of five
        // faces.
        return count;
    }

}
