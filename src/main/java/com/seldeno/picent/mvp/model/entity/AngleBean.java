/*
 * Pairs an image position with its current rotation angle. Both are fixed by the constructor,
 * since there are no setters, and Serializable lets the pair go through Java serialization.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 用于传递旋转角度的信息
 */
public class AngleBean implements Serializable {

    private static final long serialVersionUID = 3640104852738365423L;

    private int position;   //第几张图片
    private int angle;  //当前旋转角度

    /**
     * No range check: negative or large angles are stored as given.
     */
    public AngleBean(int position, int angle) {
        this.position = position;
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "AngleBean{" +
                "position=" + position +
                ", angle=" + angle +
                '}';
    }
}
