/*
 * Carries four lists of cutout, change-face, frame and photo-to-video templates, each passed
 * through unchanged by its getter and setter.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields changes it.
 */
public class CreationRecommendEntity implements Serializable {

    private List<CutoutTemplateEntity> backgrounds;
    private List<ChangeFaceTemplateEntity> fusionConfigs;
    private List<FrameTemplateEntity> themeConfigs;
    private List<PhotoToVideoTemplateEntity> videoTemplates;

    /**
     * Returns the list as stored, which may be null; unlike CouponEntity, there is no empty-list
     * default.
     */
    public List<CutoutTemplateEntity> getBackgrounds() {
        return backgrounds;
    }

    public List<ChangeFaceTemplateEntity> getFusionConfigs() {
        return fusionConfigs;
    }

    public List<FrameTemplateEntity> getThemeConfigs() {
        return themeConfigs;
    }

    public List<PhotoToVideoTemplateEntity> getVideoTemplates() {
        return videoTemplates;
    }

    public void setBackgrounds(List<CutoutTemplateEntity> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void setFusionConfigs(List<ChangeFaceTemplateEntity> fusionConfigs) {
        this.fusionConfigs = fusionConfigs;
    }

    public void setThemeConfigs(List<FrameTemplateEntity> themeConfigs) {
        this.themeConfigs = themeConfigs;
    }

    public void setVideoTemplates(List<PhotoToVideoTemplateEntity> videoTemplates) {
        this.videoTemplates = videoTemplates;
    }
}
