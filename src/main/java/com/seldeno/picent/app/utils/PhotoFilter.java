package com.seldeno.picent.app.utils;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * 本地人脸美化滤镜：保边磨皮后略微提亮（FaceUtils.applyFilter 使用）
 */
public class PhotoFilter extends GPUImageFilterGroup {

    public PhotoFilter() {
        // Edge-preserving smoothing softens skin while keeping the outlines of the face.
        addFilter(new GPUImageBilateralBlurFilter(4.0f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
    }
}
