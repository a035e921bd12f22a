/*
 * Holds four counters (total, video, cutout, frame), and getShowIndex picks the screen index from
 * three of them. It moves between Android components as a Parcelable. The only constructor takes a
 * Parcel, so instances come from CREATOR or reflection.
 */
package com.seldeno.picent.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyCountEntity implements Parcelable {

    private int totalCount;
    private int videoCount;
    private int cutoutCount;
    private int frameCount;

    /**
     * Reads in the order totalCount, videoCount, cutoutCount, frameCount; writeToParcel must match
     * this exactly, or values land in the wrong fields.
     */
    protected BuyCountEntity(Parcel in) {
        totalCount = in.readInt();
        videoCount = in.readInt();
        cutoutCount = in.readInt();
        frameCount = in.readInt();
    }

    public static final Creator<BuyCountEntity> CREATOR = new Creator<BuyCountEntity>() {
        @Override
        public BuyCountEntity createFromParcel(Parcel in) {
            return new BuyCountEntity(in);
        }

        @Override
        public BuyCountEntity[] newArray(int size) {
            return new BuyCountEntity[size];
        }
    };

    public int getCutoutCount() {
        return cutoutCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * 获取索引，用以确定展示哪个界面
     * 0：总界面
     * 1：专属视频界面
     * 2：边框抠图界面
     */
    public int getShowIndex() {
        // All zero and all positive both give 0: counts 0/0/0 and 2/1/3 (cutout/video/frame) both
        // return 0.
        if (cutoutCount == 0 && videoCount == 0 && frameCount == 0) {
            return 0;
        } else if (cutoutCount > 0 && videoCount > 0 && frameCount > 0) {
            return 0;
        } else if (cutoutCount == 0) {
            if (videoCount > 0) {
                return 1;
            } else if (frameCount > 0) {
                return 2;
            }
        }
        // Any positive cutoutCount with a zero elsewhere ends here with 0, e.g. 4/0/1; totalCount
        // never affects the result.
        return 0;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setCutoutCount(int cutoutCount) {
        this.cutoutCount = cutoutCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeInt(videoCount);
        dest.writeInt(cutoutCount);
        dest.writeInt(frameCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
