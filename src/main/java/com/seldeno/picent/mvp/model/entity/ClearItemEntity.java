/*
 * Set once through the constructor and read through getters only; it has no setters, so an item
 * cannot change after it is created.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：清理项：图标、名称与提示文字
 */
public class ClearItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int icon;
    private String name;
    private String prompt;

    public ClearItemEntity(int icon, String name, String prompt) {
        this.icon = icon;
        this.name = name;
        this.prompt = prompt;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPrompt() {
        return prompt;
    }
}
