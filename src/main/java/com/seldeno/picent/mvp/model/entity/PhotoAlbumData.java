/*
 * Immutable pair of an album name and a photo, both set once in the constructor. Java
 * serialization of it also requires the PhotoEntity it holds to be serializable at run time.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：照片所在相册名与照片
 */
public class PhotoAlbumData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String albumName;
    private PhotoEntity photoEntity;

    public PhotoAlbumData(String albumName, PhotoEntity photoEntity) {
        this.albumName = albumName;
        this.photoEntity = photoEntity;
    }

    public String getAlbumName() {
        return albumName;
    }

    public PhotoEntity getPhotoEntity() {
        return photoEntity;
    }
}
