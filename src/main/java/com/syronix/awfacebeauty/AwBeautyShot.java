package com.syronix.awfacebeauty;

/**
 * 美颜拍照算法封装类
 */
public class AwBeautyShot
{
    /**
     * Holds -1 until init returns and again after release.
     */
    private long ret = -1;
///////////////////////////////////////////////////////////////////////////
// 成员变量
///////////////////////////////////////////////////////////////////////////

    // 美颜总API
    private AwFaceBeautyApi mApi;

    /**
     * 美颜总API构造函数
     * @param isLite      是否lite美颜
     * @param license     License文件
     */
    public AwBeautyShot(boolean isLite, String license) {
        mApi = new AwFaceBeautyApi();
        // The result is kept only for isInitOK. The process methods do not check it.
        ret = mApi.init(true, isLite, license);

        String str = "shot ret:" + ret;
    }

    /**
     * 判断是否初始化成功
     * @return true -- 初始化成功
     */
    public boolean isInitOK() {
        // Only a positive init result counts as success.
        return ret > 0;
    }

    /**
     * 优化处理ARGB图像缓存数据
     * @param src       待处理的字节数组
     * @param width     源图像宽
     * @param height    源图像高
     */
    public void optProcessArgb(byte[] src, int width, int height) {
        if (mApi != null) {
            mApi.optProcessArgb(src, width, height);
        }
    }

    /**
     * 优化处理NV21图像缓存数据
     * @param src       待处理的NV21字节数组
     * @param width     源图像宽
     * @param height    源图像高
     */
    public void optProcessNv21(byte[] src, int width, int height) {
        if (mApi != null) {
            mApi.optProcessNv21(src, width, height);
        }
    }

    /**
     * 对ARGB图像缓存数据进行美颜处理
     * @param src    待处理的字节数组
     * @param width  源图像宽
     * @param height 源图像高
     * @return 经美颜处理后的字节数组，未初始化时返回原数据
     */
    public byte[] processArgb(byte[] src, int width, int height) {
        // After release mApi is null, so the source buffer is returned unchanged. Every other call
        // here becomes a no-op.
        if (mApi != null) {
            return mApi.processArgb(src, width, height);
        }
        return src;
    }

    /**
     * 对NV21图像缓存数据进行美颜处理
     * @param src    待处理的NV21字节数组
     * @param width  源图像宽
     * @param height 源图像高
     * @return 经美颜处理后的NV21字节数组，未初始化时返回原数据
     */
    public byte[] processNv21(byte[] src, int width, int height) {
        if (mApi != null) {
            return mApi.processNv21(src, width, height);
        }
        return src;
    }

    /**
     * 释放算法内部分配的资源
     */
    public void release() {
        // Safe to call twice, because the second call finds mApi null and does nothing.
        if (mApi != null) {
            mApi.destroy();
            mApi = null;
            ret = -1;
        }
    }

    /**
     * 设置AI灯光级别
     * @param value 灯光级别
     */
    public void setAILightLevel(float value) {
        if (mApi != null) {
            mApi.setAILightLevel(value);
        }
    }

    /**
     * 设置美颜/美妆参数
     * @param feature 属性
     * @param value 值
     */
    public void setBeautyLevel(int feature, float value) {
        if (mApi != null) {
            mApi.setBeautyLevel(feature, value);
        }
    }

    /**
     * 设置人脸检测信息集合
     * @param arr 人脸检测信息，可为null
     */
    public void setFaceInfo(AwFaceInfo[] arr) {
        if (mApi != null) {
            mApi.setFaceInfo(arr);
        }
    }

    /**
     * 设置人脸修饰数据
     * @param buff          数据缓冲区
     * @param width         数据缓冲区宽
     * @param height        数据缓冲区高
     * @param feature       功能值
     */
    public void setFacialFeature(byte[] buff, int width, int height, int feature) {
        if (mApi != null) {
            mApi.setFacialFeature(buff, width, height, feature);
        }
    }

    /**
     * 设置肤质分割数据
     * @param buff  缓存区
     * @param skinW 肤质宽
     * @param skinH 肤质高
     */
    public void setMask(byte[] buff, int skinW, int skinH) {
        if (mApi != null) {
            mApi.setMask(buff, skinW, skinH);
        }
    }

}
