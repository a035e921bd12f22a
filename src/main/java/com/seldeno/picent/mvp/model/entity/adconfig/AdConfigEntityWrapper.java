/*
 * Pairs an AdConfig with an int priority so configs can be ordered; the ordering itself is not
 * done here, and priority is plain data.
 */
package com.seldeno.picent.mvp.model.entity.adconfig;

import com.seldeno.ad.entity.AdConfig;

import java.io.Serializable;

/**
 * 描述：按优先级排序用的广告配置包装
 */
public class AdConfigEntityWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until setPriority is called.
     */
    private int priority;
    private AdConfig entity;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public AdConfig getEntity() {
        return entity;
    }

    public void setEntity(AdConfig entity) {
        this.entity = entity;
    }
}
