/*
 * Describes one filter choice: a title, a preview resource id, the library filter object, its
 * filter type, a scale factor and a selection flag. All except scale and selected go through
 * getters and setters.
 */
package com.seldeno.lansongvideoedit.bean;

import com.lansosdk.LanSongFilter.s0;
import com.lansosdk.videoeditor.oldVersion.FilterLibrary;

public class FilterBean {

    private String titleName;

    private int resId;

    private s0 filter;

    //倍数
    public float scale;

    //是否被选中
    public boolean selected = false;

    /**
     * Assigned only through setType; both constructors leave it null.
     */
    private FilterLibrary.FilterType type;

    public FilterBean(String titleName, int resId, s0 filter) {
        this.titleName = titleName;
        this.resId = resId;
        this.filter = filter;
    }

    public s0 getFilter() {
        return filter;
    }

    public int getResId() {
        return resId;
    }

    public String getTitleName() {
        return titleName;
    }

    public FilterLibrary.FilterType getType() {
        return type;
    }

    public void setFilter(s0 filter) {
        this.filter = filter;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setType(FilterLibrary.FilterType type) {
        this.type = type;
    }

    /**
     * This constructor leaves filter null, so getFilter returns null until setFilter is called.
     */
    public FilterBean(String titleName, int resId) {
        this.titleName = titleName;
        this.resId = resId;
    }
}
