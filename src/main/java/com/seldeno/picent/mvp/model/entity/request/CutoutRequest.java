/*
 * Pairs a template id with a config string, both fixed at construction; config is an opaque string
 * and is not parsed here.
 */
package com.seldeno.picent.mvp.model.entity.request;

import java.io.Serializable;

/**
 * 描述：上报换背景的背景配置
 */
public class CutoutRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String templateId;
    private String config;

    public CutoutRequest(String templateId, String config) {
        this.templateId = templateId;
        this.config = config;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getConfig() {
        return config;
    }
}
