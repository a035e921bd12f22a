/*
 * One clip tool entry: an icon resource id, a title, and whether it can be edited.
 */
package com.seldeno.lansongvideoedit.bean;

public class ClipBean {

    private int iconID;

    private String titleName;
    //是否可被编辑
    public boolean isEdit;

    public ClipBean(int iconID, String titleName, boolean isEdit) {
        this.iconID = iconID;
        this.titleName = titleName;
        this.isEdit = isEdit;
    }

    public int getIconID() {
        return iconID;
    }

    public String getTitleName() {
        return titleName;
    }

    /**
     * Writes the public isEdit field, so callers can also assign that field directly and bypass
     * this setter.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
