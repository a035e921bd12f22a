/*
 * Describes one matting or background resource. Its type is meant to be one of the six type
 * constants. It holds paths to a still image, MV videos, colour and mask MVs, a preview video and
 * a group video, plus selection and download flags.
 */
package com.seldeno.lansongvideoedit.bean;

public class SpecailBean {
    //对应接口中的 Type
    //前景抠图
    public static final int FOREGROUND_TYPE = 1;
    //前景抠图 MV
    public static final int FOREGROUND_MV_TYPE = 2;
    //绿幕背景
    public static final int BACKGROUND_TYPE = 3;
    //绿幕背景 MV
    public static final int BACKGROUND_MV_TYPE = 4;
    //实况组合
    public static final int GROUP_TYPE = 5;
    //实况配乐
    public static final int MUSIC_TYPE = 6;

    //标题
    public String title;

    //抠图类型
    public int type;

    //图片路径
    public String path;

    //MV
    public String mvPath;

    //彩色MV
    public String colorMvPath;

    //mask的MV
    public String maskMvPath;

    //预览视频
    public String previewPath;

    //是否有选中
    public boolean selected;

    //如果type是group   group字段为配合 mvpath 使用的组合视频
    public String group;

    //本地是否有该资源标识
    public boolean hasLocal;

    //是否正在下载中...
    public boolean hasDownLoading;

    /**
     * Flags start false, and type stays 0 until assigned, which matches none of the six type
     * constants.
     */
    public SpecailBean() {
        selected = false;
        hasLocal = false;
        hasDownLoading = false;
    }

    @Override
    public String toString() {
        // group is not part of this text.
        return "SpecailBean{" +
                "title='" + title + '\'' +
                ", type=" + type +
                ", path='" + path + '\'' +
                ", mvPath='" + mvPath + '\'' +
                ", colorMvPath='" + colorMvPath + '\'' +
                ", maskMvPath='" + maskMvPath + '\'' +
                ", previewPath='" + previewPath + '\'' +
                ", selected=" + selected +
                ", hasLocal=" + hasLocal +
                ", hasDownLoading=" + hasDownLoading +
                '}';
    }
}
