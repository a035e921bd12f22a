/*
 * Holds one adjustment option: two icon resource ids, a title, a progress value, a count and a
 * selection flag, with plain getters and setters.
 */
package com.seldeno.lansongvideoedit.bean;

/**
 * @描述：调节实体类
 */
public class AdjustBean {

    private int iconTure;
    private int iconFalse;
    private String titleName;
    /**
     * Progress starts at 1.0 for the no-argument constructor; the four-argument constructor
     * overwrites it with the given value.
     */
    private float progress = 1.0f;
    /**
     * Neither constructor assigns num, so it is 0 until setNum runs.
     */
    private int num;
    /**
     * Public field with no accessor, unlike the private state above.
     */
    public boolean isSelected = false;

    public AdjustBean() {
    }

    public AdjustBean(int iconTure, int iconFalse, String titleName,float progress) {
        this.iconTure = iconTure;
        this.iconFalse = iconFalse;
        this.titleName = titleName;
        this.progress = progress;
    }

    public int getIconFalse() {
        return iconFalse;
    }

    public int getIconTure() {
        return iconTure;
    }

    public int getNum() {
        return num;
    }

    public float getProgress() {
        return progress;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setIconFalse(int iconFalse) {
        this.iconFalse = iconFalse;
    }

    public void setIconTure(int iconTure) {
        this.iconTure = iconTure;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
