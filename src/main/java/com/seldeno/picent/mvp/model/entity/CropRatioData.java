/*
 * Immutable option for a crop ratio picker: the constructor sets all four fields once and only
 * getters follow. The class does not implement Serializable, so it cannot be written out with Java
 * serialization.
 */
package com.seldeno.picent.mvp.model.entity;

/**
 * 描述：裁剪比例选项：名称、图标资源和图标宽高
 */
public class CropRatioData {
    private String name;
    private int ratioRes;
    private int iconWidth;
    private int iconHeight;

    public CropRatioData(String name, int ratioRes, int iconWidth, int iconHeight) {
        this.name = name;
        this.ratioRes = ratioRes;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    public String getName() {
        return name;
    }

    public int getRatioRes() {
        return ratioRes;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }
}
