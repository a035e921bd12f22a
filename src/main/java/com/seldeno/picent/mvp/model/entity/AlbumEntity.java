/*
 * Holds one album's id and name and is Serializable; the session reference it keeps is transient
 * and so is left out of serialization.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：自定义相册（相册名），照片通过 LinkAlbumPhotoEntity 关联
 */
public class AlbumEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it can be null, as it is after the no-argument constructor.
     */
    private Long id;
    private String name; // 相册名

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public AlbumEntity(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public AlbumEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // After deserialization this reference is null again, because the field is transient.
        this.daoSession = daoSession;
    }
}
