/*
 * Holds one named animation with its play count, its duration per run and the idle gap after it
 * finishes. All values are set once in the constructor and only read afterwards, and two getters
 * replace unset values with defaults.
 */
package com.seldeno.picent.mvp.model.entity;

import android.view.animation.Animation;

public class CutoutAnimationEntity {
    /**
     * 动画名字
     */
    private String mName;

    /**
     * 动画
     */
    private Animation mAnimation;

    /**
     * 播放次数
     */
    private int mCount;

    /**
     * 单次动画总时长
     */
    private int mTotalDuration;

    /**
     * 播放完毕后间隔时间
     */
    private int mIdleDuration;

    public CutoutAnimationEntity(String name, Animation animation, int count, int totalDuration, int idleDuration) {
        mName = name;
        mAnimation = animation;
        mCount = count;
        mTotalDuration = totalDuration;
        mIdleDuration = idleDuration;
    }

    public Animation getAnimation() {
        return mAnimation;
    }

    /**
     * A count of 0, which is also the int default, is reported as 30, so an unset count still
     * plays; negative values are returned unchanged.
     */
    public int getCount() {
        return mCount == 0 ? 30 : mCount;
    }

    public int getIdleDuration() {
        return mIdleDuration;
    }

    public String getName() {
        return mName == null ? "" : mName;
    }

    /**
     * In the same way 0 becomes 3000, and any other value, negative ones included, is returned as
     * given.
     */
    public int getTotalDuration() {
        return mTotalDuration == 0 ? 3000 : mTotalDuration;
    }
}
