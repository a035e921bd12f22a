/*
 * Response model for user labels: a status code and text, an untyped custom tag and two lists of
 * value-and-text label pairs. Unlike most entities here, the getters return null as stored instead
 * of empty defaults, so callers must check data and areaTag before iterating. AreaTagBean and
 * DataBean have identical fields but are separate types, so items from one list cannot go into the
 * other without copying.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.List;

/**
 * 描述：用户标签
 */
public class UserLabelEntity {


    private List<DataBean> data;
    private int status;
    /**
     * Declared as Object, so its runtime type is whatever deserialization produces.
     */
    private Object customTag;
    private String statusText;
    private List<AreaTagBean> areaTag;

    public List<AreaTagBean> getAreaTag() {
        return areaTag;
    }

    public Object getCustomTag() {
        return customTag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setAreaTag(List<AreaTagBean> areaTag) {
        this.areaTag = areaTag;
    }

    public void setCustomTag(Object customTag) {
        this.customTag = customTag;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * One area label: a numeric value in labelVal and its display text in labelText.
     */
    public static class AreaTagBean {
        private int labelVal;
        private String labelText;

        public int getLabelVal() {
            return labelVal;
        }

        public String getLabelText() {
            return labelText;
        }

        public void setLabelVal(int labelVal) {
            this.labelVal = labelVal;
        }

        public void setLabelText(String labelText) {
            this.labelText = labelText;
        }
    }

    public static class DataBean {

        private int labelVal;
        private String labelText;

        public int getLabelVal() {
            return labelVal;
        }

        public String getLabelText() {
            return labelText;
        }

        public void setLabelVal(int labelVal) {
            this.labelVal = labelVal;
        }

        public void setLabelText(String labelText) {
            this.labelText = labelText;
        }
    }
}
