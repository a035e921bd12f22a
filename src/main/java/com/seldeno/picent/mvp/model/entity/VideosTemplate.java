/*
 * Serializable pairing of a template list with the index of the entry currently playing; both are
 * set once in the constructor, and the list reference is returned exactly as passed in.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class VideosTemplate implements Serializable {
    private static final long serialVersionUID = 5950773636841974073L;
    /**
     * Not checked against the size of videos, so readers should bounds-check before indexing.
     */
    int  currentPlayIndex;
    List<BaseTemplateEntity> videos;

    public VideosTemplate(int currentPlayIndex, List<BaseTemplateEntity> videos) {
        this.currentPlayIndex = currentPlayIndex;
        this.videos = videos;
    }

    public int getCurrentPlayIndex() {
        return currentPlayIndex;
    }

    public List<BaseTemplateEntity> getVideos() {
        return videos;
    }
}
