/*
 * Holds a draft post's text, chosen grid images and optional video path, serializable so the draft
 * can be passed or saved as a whole.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentEditEntity implements Serializable {
    private static final long serialVersionUID = 653187743077141016L;

    private String content;
    private List<NineGridPhotoEntity> images;
    private String videoPath;

    public String getContent() {
        return content;
    }

    public List<NineGridPhotoEntity> getImages() {
        // A null list yields a new empty list that is not stored. Items added to it are lost
        // unless passed back through setImages.
        if (images == null) {
            return new ArrayList<>();
        }
        return images;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<NineGridPhotoEntity> images) {
        this.images = images;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
