package com.seldeno.picent.mvp.model.entity;

import greendao.AlbumEntityDao;
import greendao.DaoSession;
import greendao.LinkAlbumPhotoEntityDao;
import greendao.PhotoEntityDao;

import org.greenrobot.greendao.DaoException;

/**
 * <p>Description  : 相册关联图片.</p>
 */
public class LinkAlbumPhotoEntity {

    /**
     * Join row linking an album (aId) to a photo (pId); the no-arg form leaves both keys null.
     */
    public LinkAlbumPhotoEntity() {
    }

    public LinkAlbumPhotoEntity(Long aId, Long pId) {
        this.aId = aId;
        this.pId = pId;
    }

    /**
     * getAId/getAid and getPId/getPid are two accessor pairs over the same two fields.
     */
    public Long getAId() {
        return aId;
    }

    public void setAId(Long aId) {
        this.aId = aId;
    }

    private Long aId;//对应AlbumEntity id
    public Long getAid() {
        return this.aId;
    }
    public void setAid(Long aid) {
        this.aId = aid;
    }

    private Long pId;//对应PhotoEntity id
    public Long getPid() {
        return this.pId;
    }
    public void setPid(Long pid) {
        this.pId = pid;
    }

    public Long getPId() {
        return pId;
    }

    public void setPId(Long pId) {
        this.pId = pId;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LinkAlbumPhotoEntityDao myDao;

    private PhotoEntity photoEntity;

    private transient Long photoEntity__resolvedKey;

    private AlbumEntity albumEntity;

    private transient Long albumEntity__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public PhotoEntity getPhotoEntity() {
        // Reloads only when the key differs from the last resolved one; a null key never counts as
        // resolved, so each call goes back to the DAO.
        Long __key = this.pId;
        if (photoEntity__resolvedKey == null
            || !photoEntity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // Needs a session set through __setDaoSession; a detached entity throws DaoException
            // instead of returning null.
            if (daoSession == null) {
                throw new DaoException(
                    "Entity is detached from DAO context");
            }
            PhotoEntityDao targetDao = daoSession.getPhotoEntityDao();
            PhotoEntity photoEntityNew = targetDao.load(__key);
            // The load runs outside the lock; the entity and its resolved key are assigned
            // together under it so they stay paired.
            synchronized (this) {
                photoEntity = photoEntityNew;
                photoEntity__resolvedKey = __key;
            }
        }
        return photoEntity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPhotoEntity(PhotoEntity photoEntity) {
        synchronized (this) {
            this.photoEntity = photoEntity;
            // Also rewrites pId from the entity's id, so passing null clears this link's photo
            // key.
            pId = photoEntity == null ? null : photoEntity.getId();
            photoEntity__resolvedKey = pId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public AlbumEntity getAlbumEntity() {
        Long __key = this.aId;
        if (albumEntity__resolvedKey == null
            || !albumEntity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                    "Entity is detached from DAO context");
            }
            AlbumEntityDao targetDao = daoSession.getAlbumEntityDao();
            AlbumEntity albumEntityNew = targetDao.load(__key);
            synchronized (this) {
                albumEntity = albumEntityNew;
                albumEntity__resolvedKey = __key;
            }
        }
        return albumEntity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setAlbumEntity(AlbumEntity albumEntity) {
        synchronized (this) {
            this.albumEntity = albumEntity;
            aId = albumEntity == null ? null : albumEntity.getId();
            albumEntity__resolvedKey = aId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, refresh and update need a non-null session passed to __setDaoSession, else
        // DaoException.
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
        // A null session also clears myDao, detaching the entity again.
        myDao = daoSession != null ? daoSession.getLinkAlbumPhotoEntityDao() : null;
    }
}
