/*
 * One video operation entry: a resource id and its operation name.
 */
package com.seldeno.lansongvideoedit.bean;

/**
 * @描述：视频操作实体类
 */
public class VideoOperateBean {

    public int resId;

    public String operateName;

    public VideoOperateBean(int resId, String operateName) {
        this.resId = resId;
        this.operateName = operateName;
    }
}
