/*
 * A transition choice: a name, a resource id, and a selection flag that starts false.
 */
package com.seldeno.lansongvideoedit.bean;

/**
 * @描述：转场特效实体类
 */
public class TransitionBean {

    public String name;

    public boolean isSelect = false;

    public int resId;

    public TransitionBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
