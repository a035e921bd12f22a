/*
 * Holds the inputs for a face beauty pass as a plain mutable bean: whether beauty is on, beauty
 * and smoothing levels, smoothing algorithm, face width and height, face count, orientation and
 * face point coordinates. Callers fill it with setters and read it back with getters, and nothing
 * in between validates, clamps or converts a value, so any range rules belong to whatever consumes
 * it.
 */
package app.beauty;

/**
 * 美颜输入参数
 */
public class BeautyParams2 {
    public static final String TAG = "BlurInfo";

    /**
     * 美颜级别
     */
    private float beautyLevel;
    /**
     * 美颜状态（开启\关闭）
     */
    private int beautyEnable;
    /**
     * 美颜算法
     */
    private int blurType;
    /**
     * 磨皮级别
     */
    private float blurLevel;
    /**
     * 脸型：宽
     */
    private int faceWidth;
    /**
     * 脸型：高
     */
    private int faceHeight;
    /**
     * 人脸数量
     */
    private int faceNumber;
    /**
     * 人脸角度
     */
    private int faceOrientation;
    /**
     * 人脸坐标
     */
    private float[] facePoints;

    /**
     * Returns the stored int as given; no value set is checked here, so any int, not only a 0/1
     * pair, can come back.
     */
    public int getBeautyEnable() {
        String s = "mBeautyEnable = " + beautyEnable;
        return beautyEnable;
    }

    public float getBeautyLevel() {
        String s = "mBeautyLevel = " + beautyLevel;
        return beautyLevel;
    }

    public float getBlurLevel() {
        String s = "mBlurLevel = " + blurLevel;
        return blurLevel;
    }

    public int getBlurType() {
        String s = "mBlurType = " + blurType;
        return blurType;
    }

    public int getFaceHeight() {
        String s = "mFaceHeight = " + faceHeight;
        return faceHeight;
    }

    public int getFaceNumber() {
        String s = "mFaceNumber = " + faceNumber;
        return faceNumber;
    }

    public int getFaceOrientation() {
        String s = "mFaceOrientation = " + faceOrientation;
        return faceOrientation;
    }

    /**
     * Hands out the stored array itself, so changes the caller makes to its elements show up in
     * this object; null if never set.
     */
    public float[] getFacePoints() {
        return facePoints;
    }

    public int getFaceWidth() {
        String s = "mFaceWidth = " + faceWidth;
        return faceWidth;
    }

    /**
     * Takes an int rather than a boolean, so the meaning of each value is up to the producer and
     * consumer of this bean.
     */
    public void setBeautyEnable(int mBeautyEnable) {
        this.beautyEnable = mBeautyEnable;
    }

    public void setBeautyLevel(float mBeautyLevel) {
        this.beautyLevel = mBeautyLevel;
    }

    public void setBlurLevel(float mBlurLevel) {
        this.blurLevel = mBlurLevel;
    }

    public void setBlurType(int mBlurType) {
        this.blurType = mBlurType;
    }

    public void setFaceHeight(int mFaceHeight) {
        this.faceHeight = mFaceHeight;
    }

    public void setFaceNumber(int mFaceNumber) {
        this.faceNumber = mFaceNumber;
    }

    public void setFaceOrientation(int mFaceOrientation) {
        this.faceOrientation = mFaceOrientation;
    }

    /**
     * Keeps the caller's array reference, not a copy; later writes to that array change these
     * parameters too.
     */
    public void setFacePoints(float[] mFacePoints) {
        this.facePoints = mFacePoints;
    }

    public void setFaceWidth(int mFaceWidth) {
        this.faceWidth = mFaceWidth;
    }
}
