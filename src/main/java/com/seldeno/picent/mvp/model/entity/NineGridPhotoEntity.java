/*
 * Pairs a local image path with a rotation angle for one photo, both mutable and printed together
 * by toString.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class NineGridPhotoEntity implements Serializable {

    private static final long serialVersionUID = 6215773862428699123L;

    // 照片旋转的角度
    private int angle;
    // 照片本地路径
    private String imgPath;

    public NineGridPhotoEntity(int angle, String imgPath) {
        this.angle = angle;
        this.imgPath = imgPath;
    }

    public int getAngle() {
        return angle;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @NotNull
    @Override
    public String toString() {
        // Produces text such as NineGridPhotoEntity{angle=90, imgPath='/a.jpg'}, and a null path
        // prints as 'null'.
        return "NineGridPhotoEntity{" +
                "angle=" + angle +
                ", imgPath='" + imgPath + '\'' +
                '}';
    }
}
