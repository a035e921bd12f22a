/*
 * One link row with its own id plus a photo id and a tag id. All three are boxed Longs, so any of
 * them may be null, which the no-arg constructor leaves them as.
 */
package com.seldeno.picent.mvp.model.entity;

public class PhotoJoinTag {
    private Long id;
    private Long photoId;
    private Long tagId;

    public PhotoJoinTag(Long id, Long photoId, Long tagId) {
        this.id = id;
        this.photoId = photoId;
        this.tagId = tagId;
    }

    public PhotoJoinTag() {
    }

    public Long getId() {
        return id;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }
}
