/*
 * Describes one server-configured dialog: its code, display texts, button labels, whether back may
 * close it, and a banner image URL. The empty constructor plus setters allows field-by-field
 * filling, while the ten-argument constructor builds a full instance in one call.
 * defaultBannerResId sits outside that constructor and is set only through its own setter.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：后台下发的弹窗配置（按 code 区分弹窗），保存在 DIALOG_CONFIG_ENTITY 表
 */
public class DialogConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String code;
    private String name;
    private boolean canBack;
    private String description;
    private String title;
    private String subtitle;
    private String button;
    private String subButton;
    private String bannerUrl;

    /**
     * Arguments follow the field order; many adjacent parameters are Strings, so swapping two of
     * them still compiles, and callers must keep their order in step when fields change.
     */
    public DialogConfigEntity(String id, String code, String name, boolean canBack, String description,
            String title, String subtitle, String button, String subButton, String bannerUrl) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.canBack = canBack;
        this.description = description;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
        this.subButton = subButton;
        this.bannerUrl = bannerUrl;
    }

    public DialogConfigEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getCanBack() {
        return canBack;
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getSubButton() {
        return subButton;
    }

    public void setSubButton(String subButton) {
        this.subButton = subButton;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * Transient, so after Java serialization the copy reads 0 here and the receiver must set it
     * again before using it as the fallback image.
     */
    private transient int defaultBannerResId;   // 没有 bannerUrl 时显示的本地图片

    public int getDefaultBannerResId() {
        return defaultBannerResId;
    }

    public void setDefaultBannerResId(int defaultBannerResId) {
        this.defaultBannerResId = defaultBannerResId;
    }
}
