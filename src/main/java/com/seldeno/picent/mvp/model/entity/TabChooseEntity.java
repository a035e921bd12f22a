/*
 * Wraps one tab name given at construction; with no setter, the name cannot be changed through
 * this class afterwards.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：可选的首页自定义标签
 */
public class TabChooseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    public TabChooseEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
