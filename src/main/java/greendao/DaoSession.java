/*
 * Builds one DAO for each of thirteen entity types around a shared Database and holds them for the
 * life of the session. The constructor works in three passes. It clones each DaoConfig that
 * DaoMaster registered and sets this session's identity scope on the clone. It then creates each
 * DAO from its clone with a back reference to the session. Last, it registers each DAO under its
 * entity class so the inherited entity methods can find it. clear empties every per-session cache
 * at once. The getters return the same DAO instances on every call.
 */
package greendao;

import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.DialogConfigEntity;
import com.seldeno.picent.mvp.model.entity.FunctionUseRecordEntity;
import com.seldeno.picent.mvp.model.entity.LinkAlbumPhotoEntity;
import com.seldeno.picent.mvp.model.entity.MyCreationEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoJoinTag;
import com.seldeno.picent.mvp.model.entity.TagEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.seldeno.picent.mvp.model.entity.UseRecordEntity;
import com.seldeno.picent.mvp.model.entity.adconfig.AdShowConfigEntity;
import com.welbetro.album.entity.MediaUseEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are session-owned copies of the master's configs, and each carries this session's
     * identity scope.
     */
    private final DaoConfig adConfigDbEntityDaoConfig;
    private final DaoConfig albumEntityDaoConfig;
    private final DaoConfig dialogConfigEntityDaoConfig;
    private final DaoConfig functionUseRecordEntityDaoConfig;
    private final DaoConfig linkAlbumPhotoEntityDaoConfig;
    private final DaoConfig myCreationEntityDaoConfig;
    private final DaoConfig photoEntityDaoConfig;
    private final DaoConfig photoJoinTagDaoConfig;
    private final DaoConfig tagEntityDaoConfig;
    private final DaoConfig unlockRecordEntityDaoConfig;
    private final DaoConfig useRecordEntityDaoConfig;
    private final DaoConfig adShowConfigEntityDaoConfig;
    private final DaoConfig mediaUseEntityDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and never replaced, since the
     * fields are final.
     */
    private final AdConfigDbEntityDao adConfigDbEntityDao;
    private final AlbumEntityDao albumEntityDao;
    private final DialogConfigEntityDao dialogConfigEntityDao;
    private final FunctionUseRecordEntityDao functionUseRecordEntityDao;
    private final LinkAlbumPhotoEntityDao linkAlbumPhotoEntityDao;
    private final MyCreationEntityDao myCreationEntityDao;
    private final PhotoEntityDao photoEntityDao;
    private final PhotoJoinTagDao photoJoinTagDao;
    private final TagEntityDao tagEntityDao;
    private final UnlockRecordEntityDao unlockRecordEntityDao;
    private final UseRecordEntityDao useRecordEntityDao;
    private final AdShowConfigEntityDao adShowConfigEntityDao;
    private final MediaUseEntityDao mediaUseEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db for the inherited session methods.
        super(db);

        // The clone must come before initIdentityScope because the configs in the map are shared
        // by every session from the same DaoMaster. Setting the scope on them directly would make
        // those sessions share one cache. A DAO class that DaoMaster never registered makes get
        // return null, so clone throws a NullPointerException.
        adConfigDbEntityDaoConfig = daoConfigMap.get(AdConfigDbEntityDao.class).clone();
        // The type passed from DaoMaster.newSession decides whether this DAO caches loaded
        // entities for this session.
        adConfigDbEntityDaoConfig.initIdentityScope(type);

        albumEntityDaoConfig = daoConfigMap.get(AlbumEntityDao.class).clone();
        albumEntityDaoConfig.initIdentityScope(type);

        dialogConfigEntityDaoConfig = daoConfigMap.get(DialogConfigEntityDao.class).clone();
        dialogConfigEntityDaoConfig.initIdentityScope(type);

        functionUseRecordEntityDaoConfig = daoConfigMap.get(FunctionUseRecordEntityDao.class).clone();
        functionUseRecordEntityDaoConfig.initIdentityScope(type);

        linkAlbumPhotoEntityDaoConfig = daoConfigMap.get(LinkAlbumPhotoEntityDao.class).clone();
        linkAlbumPhotoEntityDaoConfig.initIdentityScope(type);

        myCreationEntityDaoConfig = daoConfigMap.get(MyCreationEntityDao.class).clone();
        myCreationEntityDaoConfig.initIdentityScope(type);

        photoEntityDaoConfig = daoConfigMap.get(PhotoEntityDao.class).clone();
        photoEntityDaoConfig.initIdentityScope(type);

        photoJoinTagDaoConfig = daoConfigMap.get(PhotoJoinTagDao.class).clone();
        photoJoinTagDaoConfig.initIdentityScope(type);

        tagEntityDaoConfig = daoConfigMap.get(TagEntityDao.class).clone();
        tagEntityDaoConfig.initIdentityScope(type);

        unlockRecordEntityDaoConfig = daoConfigMap.get(UnlockRecordEntityDao.class).clone();
        unlockRecordEntityDaoConfig.initIdentityScope(type);

        useRecordEntityDaoConfig = daoConfigMap.get(UseRecordEntityDao.class).clone();
        useRecordEntityDaoConfig.initIdentityScope(type);

        adShowConfigEntityDaoConfig = daoConfigMap.get(AdShowConfigEntityDao.class).clone();
        adShowConfigEntityDaoConfig.initIdentityScope(type);

        mediaUseEntityDaoConfig = daoConfigMap.get(MediaUseEntityDao.class).clone();
        mediaUseEntityDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its scope. Each DAO takes its own clone
        // plus this session, so a DAO can reach the session that owns it.
        adConfigDbEntityDao = new AdConfigDbEntityDao(adConfigDbEntityDaoConfig, this);
        albumEntityDao = new AlbumEntityDao(albumEntityDaoConfig, this);
        dialogConfigEntityDao = new DialogConfigEntityDao(dialogConfigEntityDaoConfig, this);
        functionUseRecordEntityDao = new FunctionUseRecordEntityDao(functionUseRecordEntityDaoConfig, this);
        linkAlbumPhotoEntityDao = new LinkAlbumPhotoEntityDao(linkAlbumPhotoEntityDaoConfig, this);
        myCreationEntityDao = new MyCreationEntityDao(myCreationEntityDaoConfig, this);
        photoEntityDao = new PhotoEntityDao(photoEntityDaoConfig, this);
        photoJoinTagDao = new PhotoJoinTagDao(photoJoinTagDaoConfig, this);
        tagEntityDao = new TagEntityDao(tagEntityDaoConfig, this);
        unlockRecordEntityDao = new UnlockRecordEntityDao(unlockRecordEntityDaoConfig, this);
        useRecordEntityDao = new UseRecordEntityDao(useRecordEntityDaoConfig, this);
        adShowConfigEntityDao = new AdShowConfigEntityDao(adShowConfigEntityDaoConfig, this);
        mediaUseEntityDao = new MediaUseEntityDao(mediaUseEntityDaoConfig, this);

        // This map is keyed by entity class, unlike daoConfigMap, which is keyed by DAO class. The
        // inherited entity-level methods, such as insert or load, use it to choose the DAO from
        // the class of the object passed in. Registering one entity class twice would leave only
        // one DAO for it.
        registerDao(AdConfigDbEntity.class, adConfigDbEntityDao);
        registerDao(AlbumEntity.class, albumEntityDao);
        registerDao(DialogConfigEntity.class, dialogConfigEntityDao);
        registerDao(FunctionUseRecordEntity.class, functionUseRecordEntityDao);
        registerDao(LinkAlbumPhotoEntity.class, linkAlbumPhotoEntityDao);
        registerDao(MyCreationEntity.class, myCreationEntityDao);
        registerDao(PhotoEntity.class, photoEntityDao);
        registerDao(PhotoJoinTag.class, photoJoinTagDao);
        registerDao(TagEntity.class, tagEntityDao);
        registerDao(UnlockRecordEntity.class, unlockRecordEntityDao);
        registerDao(UseRecordEntity.class, useRecordEntityDao);
        registerDao(AdShowConfigEntity.class, adShowConfigEntityDao);
        registerDao(MediaUseEntity.class, mediaUseEntityDao);
    }
    
    /**
     * Empties each DAO's identity scope so later reads come from the database rather than from
     * cached objects. Call it after rows change outside this session, or cached objects may be
     * stale.
     */
    public void clear() {
        adConfigDbEntityDaoConfig.clearIdentityScope();
        albumEntityDaoConfig.clearIdentityScope();
        dialogConfigEntityDaoConfig.clearIdentityScope();
        functionUseRecordEntityDaoConfig.clearIdentityScope();
        linkAlbumPhotoEntityDaoConfig.clearIdentityScope();
        myCreationEntityDaoConfig.clearIdentityScope();
        photoEntityDaoConfig.clearIdentityScope();
        photoJoinTagDaoConfig.clearIdentityScope();
        tagEntityDaoConfig.clearIdentityScope();
        unlockRecordEntityDaoConfig.clearIdentityScope();
        useRecordEntityDaoConfig.clearIdentityScope();
        adShowConfigEntityDaoConfig.clearIdentityScope();
        mediaUseEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single instance made in the constructor. All getters below do the same, so
     * callers may keep the reference for as long as the session is in use.
     */
    public AdConfigDbEntityDao getAdConfigDbEntityDao() {
        return adConfigDbEntityDao;
    }

    public AlbumEntityDao getAlbumEntityDao() {
        return albumEntityDao;
    }

    public DialogConfigEntityDao getDialogConfigEntityDao() {
        return dialogConfigEntityDao;
    }

    public FunctionUseRecordEntityDao getFunctionUseRecordEntityDao() {
        return functionUseRecordEntityDao;
    }

    public LinkAlbumPhotoEntityDao getLinkAlbumPhotoEntityDao() {
        return linkAlbumPhotoEntityDao;
    }

    public MyCreationEntityDao getMyCreationEntityDao() {
        return myCreationEntityDao;
    }

    /**
     * The same shared instance on each call, backed by photoEntityDaoConfig and its identity
     * scope.
     */
    public PhotoEntityDao getPhotoEntityDao() {
        return photoEntityDao;
    }

    public PhotoJoinTagDao getPhotoJoinTagDao() {
        return photoJoinTagDao;
    }

    public TagEntityDao getTagEntityDao() {
        return tagEntityDao;
    }

    public UnlockRecordEntityDao getUnlockRecordEntityDao() {
        return unlockRecordEntityDao;
    }

    public UseRecordEntityDao getUseRecordEntityDao() {
        return useRecordEntityDao;
    }

    public AdShowConfigEntityDao getAdShowConfigEntityDao() {
        return adShowConfigEntityDao;
    }

    /**
     * The same shared instance on each call, backed by mediaUseEntityDaoConfig and its identity
     * scope.
     */
    public MediaUseEntityDao getMediaUseEntityDao() {
        return mediaUseEntityDao;
    }

}
