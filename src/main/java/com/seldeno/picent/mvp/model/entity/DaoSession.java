/*
 * Holds one instance of each of the three DAOs for a single session. Each DAO is built on this
 * session's own copy of the registered configuration, so identity caches are not shared between
 * sessions. For each DAO, the constructor clones the config, initializes an identity scope of the
 * requested type, builds the DAO with this session, and registers it under its entity class; clear
 * empties all three caches.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.Map;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * <b>Package:</b> com.seldeno.picent.mvp.model.entity <br>
 * <b>ClassName:</b> DaoSession <br>
 * <b>Description:</b> 为所有实体会话。
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig albumEntityDaoConfig;
    private final DaoConfig linkAlbumPhotoEntityDaoConfig;
    private final DaoConfig photoEntityDaoConfig;

    private final AlbumEntityDao albumEntityDao;
    private final LinkAlbumPhotoEntityDao linkAlbumPhotoEntityDao;
    private final PhotoEntityDao photoEntityDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope initialized on the next
        // line belongs to this session alone and not to the DaoMaster's shared map.
        albumEntityDaoConfig = daoConfigMap.get(AlbumEntityDao.class).clone();
        albumEntityDaoConfig.initIdentityScope(type);

        linkAlbumPhotoEntityDaoConfig = daoConfigMap.get(LinkAlbumPhotoEntityDao.class).clone();
        linkAlbumPhotoEntityDaoConfig.initIdentityScope(type);

        photoEntityDaoConfig = daoConfigMap.get(PhotoEntityDao.class).clone();
        photoEntityDaoConfig.initIdentityScope(type);

        // The DAOs receive this session so that entities they attach, such as AlbumEntity, are
        // linked back to it.
        albumEntityDao = new AlbumEntityDao(albumEntityDaoConfig, this);
        linkAlbumPhotoEntityDao = new LinkAlbumPhotoEntityDao(linkAlbumPhotoEntityDaoConfig, this);
        photoEntityDao = new PhotoEntityDao(photoEntityDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic methods can find the
        // right DAO for an entity object.
        registerDao(AlbumEntity.class, albumEntityDao);
        registerDao(LinkAlbumPhotoEntity.class, linkAlbumPhotoEntityDao);
        registerDao(PhotoEntity.class, photoEntityDao);
    }
    
    public void clear() {
        // Only empties the cached objects; database rows are untouched, and later loads read them
        // from the database again.
        albumEntityDaoConfig.clearIdentityScope();
        linkAlbumPhotoEntityDaoConfig.clearIdentityScope();
        photoEntityDaoConfig.clearIdentityScope();
    }

    public AlbumEntityDao getAlbumEntityDao() {
        return albumEntityDao;
    }

    public LinkAlbumPhotoEntityDao getLinkAlbumPhotoEntityDao() {
        return linkAlbumPhotoEntityDao;
    }

    public PhotoEntityDao getPhotoEntityDao() {
        return photoEntityDao;
    }

}
