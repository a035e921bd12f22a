/*
 * Immutable after construction: both fields are set once by the constructor and are only read
 * through getters.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：美颜选项：名称与图标资源
 */
public class BeautyParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private int icon;

    public BeautyParams(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
