/*
 * Holds photo-to-video templates beside three untyped config fields, exposing only the templates.
 */
package com.welbetro.album.entity;

import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;

import java.util.ArrayList;
import java.util.List;

public class MatchTemplateEntity {

    private Object backgrounds;
    private Object themeConfigs;
    private Object fusionConfigs;
    private List<PhotoToVideoTemplateEntity> videoTemplates;

    public List<PhotoToVideoTemplateEntity> getVideoTemplates() {
        // Null yields a new empty list on each call; items added to it are not kept.
        return videoTemplates == null ? new ArrayList<>() : videoTemplates;
    }
}
