/*
 * Holds one block of list data: an integer dataType plus separate lists for recommended images,
 * cutout templates, frame templates, effects and video templates. Only getCutoutData swaps a null
 * list for a new empty one; the other list getters return null when the field was never set.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataListEntity implements Serializable {
    private static final long serialVersionUID = -6156492661454538193L;
    private List<RecommendImageEntity> imageData;//所有的图片

    private int dataType;

    private List<CutoutTemplateEntity> cutoutData;//抠图功能图片

    private List<FrameTemplateEntity> frameData;//相框模板

    private List<EffectsEntity> specialFunctionData;//特效的数据

    private List<PhotoToVideoTemplateEntity> videoData;//视频模板

    public List<CutoutTemplateEntity> getCutoutData() {
        return cutoutData == null ? new ArrayList<CutoutTemplateEntity>() : cutoutData;
    }

    public int getDataType() {
        return dataType;
    }

    public List<FrameTemplateEntity> getFrameData() {
        return frameData;
    }

    public List<RecommendImageEntity> getImageData() {
        return imageData;
    }

    public List<EffectsEntity> getSpecialFunctionData() {
        return specialFunctionData;
    }

    public List<PhotoToVideoTemplateEntity> getVideoData() {
        return videoData;
    }

    public void setCutoutData(List<CutoutTemplateEntity> cutoutData) {
        this.cutoutData = cutoutData;
    }

    public void setFrameData(List<FrameTemplateEntity> frameData) {
        this.frameData = frameData;
    }

    public void setImageData(List<RecommendImageEntity> imageData) {
        this.imageData = imageData;
    }

    public void setSpecialFunctionData(List<EffectsEntity> specialFunctionData) {
        this.specialFunctionData = specialFunctionData;
    }

    public void setVideoData(List<PhotoToVideoTemplateEntity> videoData) {
        this.videoData = videoData;
    }

    /**
     * Integer type codes from 0 to 6. They are public static but not final, so they are not
     * compile-time constants: they cannot serve as switch case labels, and any code can reassign
     * them. TYPE_VIDEO is 0, the same as dataType's value when it was never set.
     */
    public static class Constant {
        public static int TYPE_FRAME = 1;
        public static int TYPE_BEAUTY_PIC = 2;
        public static int TYPE_CUTOUT = 3;
        public static int TYPE_EFFECTS = 4;
        public static int TYPE_GREETING = 5;
        public static int TYPE_MOMENTS = 6;
        public static int TYPE_VIDEO = 0;

    }
}
