/*
 * Bundles three file paths from a person-segmentation step: the segmented original, a large bitmap
 * and a small bitmap. Each path is set and read on its own through plain accessors, with nothing
 * tying the three together.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

public class PersonPartitionResult implements Serializable {
    private static final long serialVersionUID = 944801061917324633L;
    private String original;             // 分割后的原始图片
    private String bigBitmapPath;        // 大图
    private String smallBitmapPath;      // 小图

    public String getBigBitmapPath() {
        return bigBitmapPath;
    }

    public String getOriginal() {
        return original;
    }

    public String getSmallBitmapPath() {
        return smallBitmapPath;
    }

    public void setBigBitmapPath(String bigBitmapPath) {
        this.bigBitmapPath = bigBitmapPath;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setSmallBitmapPath(String smallBitmapPath) {
        this.smallBitmapPath = smallBitmapPath;
    }
}
