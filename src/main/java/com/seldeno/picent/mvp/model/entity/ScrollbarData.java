/*
 * Holds three lists for the fast scrollbar. The constructor stores the given references without
 * copying and there are no setters, so changes made by their creator show through every getter,
 * and getTimeLines returns the very same list as getTitles.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.List;

/**
 * 描述：照片列表快速滚动条的数据，titles 为各分组的时间文字，percents 为各分组在列表中的起始比例
 */
public class ScrollbarData {

    private List<String> values;
    private List<String> titles;
    private List<Float> percents;

    public ScrollbarData(List<String> values, List<String> titles, List<Float> percents) {
        this.values = values;
        this.titles = titles;
        this.percents = percents;
    }

    public List<String> getValues() {
        return values;
    }

    public List<String> getTitles() {
        return titles;
    }

    /**
     * 时间轴文字，即 titles
     */
    public List<String> getTimeLines() {
        return titles;
    }

    public List<Float> getPercents() {
        return percents;
    }
}
