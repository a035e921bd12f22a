package com.seldeno.picent.mvp.model.entity;

import greendao.DaoSession;
import greendao.PhotoEntityDao;
import greendao.TagEntityDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 描述：照片标签，与照片通过 PhotoJoinTag 多对多关联
 */
public class TagEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String tag; // 标签名

    private List<PhotoEntity> photoEntities;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TagEntityDao myDao;

    public TagEntity(Long id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public TagEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PhotoEntity> getPhotoEntities() {
        if (photoEntities == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PhotoEntityDao targetDao = daoSession.getPhotoEntityDao();
            List<PhotoEntity> photoEntitiesNew = targetDao._queryTagEntity_PhotoEntities(id);
            synchronized (this) {
                if (photoEntities == null) {
                    photoEntities = photoEntitiesNew;
                }
            }
        }
        return photoEntities;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPhotoEntities() {
        photoEntities = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTagEntityDao() : null;
    }
}
