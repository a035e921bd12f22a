/*
 * Ties thirteen DAO classes to one schema version and offers static entry points that build or
 * drop all their tables and open sessions. The constructor registers each DAO class, which fills
 * the inherited daoConfigMap that newSession passes to every DaoSession. The nested helpers give
 * SCHEMA_VERSION to the Android open helper. A new database then runs onCreate, and a database
 * stored at a lower version runs onUpgrade. Adding an entity means changing the create, drop and
 * register lists together.
 */
package greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 13): 管理数据库模式（建表、删表）和管理 DAO 类（创建会话）的入口点；
 * 使用默认的 SQLite 数据库时可以这样入手：
 * <pre>
 * SQLiteDatabase db = ...
 * DaoMaster daoMaster = new DaoMaster(db);
 * DaoSession daoSession = daoMaster.newSession();
 * </pre>
 * daoSession 可以获取所有具体的 DAO 实例。
 */
public class DaoMaster extends AbstractDaoMaster {
    /** Database schema version */
    public static final int SCHEMA_VERSION = 13;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag goes unchanged to every DAO, and onCreate passes false, so a table that already
        // exists makes SQLite reject the CREATE TABLE.
        AdConfigDbEntityDao.createTable(db, ifNotExists);
        AlbumEntityDao.createTable(db, ifNotExists);
        DialogConfigEntityDao.createTable(db, ifNotExists);
        FunctionUseRecordEntityDao.createTable(db, ifNotExists);
        LinkAlbumPhotoEntityDao.createTable(db, ifNotExists);
        MyCreationEntityDao.createTable(db, ifNotExists);
        PhotoEntityDao.createTable(db, ifNotExists);
        PhotoJoinTagDao.createTable(db, ifNotExists);
        TagEntityDao.createTable(db, ifNotExists);
        UnlockRecordEntityDao.createTable(db, ifNotExists);
        UseRecordEntityDao.createTable(db, ifNotExists);
        AdShowConfigEntityDao.createTable(db, ifNotExists);
        MediaUseEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // DevOpenHelper passes true, so a table missing from an older schema does not stop the
        // upgrade part way.
        AdConfigDbEntityDao.dropTable(db, ifExists);
        AlbumEntityDao.dropTable(db, ifExists);
        DialogConfigEntityDao.dropTable(db, ifExists);
        FunctionUseRecordEntityDao.dropTable(db, ifExists);
        LinkAlbumPhotoEntityDao.dropTable(db, ifExists);
        MyCreationEntityDao.dropTable(db, ifExists);
        PhotoEntityDao.dropTable(db, ifExists);
        PhotoJoinTagDao.dropTable(db, ifExists);
        TagEntityDao.dropTable(db, ifExists);
        UnlockRecordEntityDao.dropTable(db, ifExists);
        UseRecordEntityDao.dropTable(db, ifExists);
        AdShowConfigEntityDao.dropTable(db, ifExists);
        MediaUseEntityDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: 仅适用于开发，而不是生产环境。
     * 使用 DevOpenHelper 打开数据库（升级时会删除并重新创建所有表），并创建新会话。
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, so the
        // returned session always sees the current tables.
        DatabaseOpenHelper helper = new DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call stores a DaoConfig keyed by DAO class in daoConfigMap. If a
        // class is missing here, its lookup in the DaoSession constructor returns null and the
        // clone there throws.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdConfigDbEntityDao.class);
        registerDaoClass(AlbumEntityDao.class);
        registerDaoClass(DialogConfigEntityDao.class);
        registerDaoClass(FunctionUseRecordEntityDao.class);
        registerDaoClass(LinkAlbumPhotoEntityDao.class);
        registerDaoClass(MyCreationEntityDao.class);
        registerDaoClass(PhotoEntityDao.class);
        registerDaoClass(PhotoJoinTagDao.class);
        registerDaoClass(TagEntityDao.class);
        registerDaoClass(UnlockRecordEntityDao.class);
        registerDaoClass(UseRecordEntityDao.class);
        registerDaoClass(AdShowConfigEntityDao.class);
        registerDaoClass(MediaUseEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session scope lets each DAO of the new session cache the entities it loads.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The caller chooses the scope, for example None to turn caching off.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            // The helper compares this version with the one stored in the file to choose between
            // onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here because onCreate runs only for a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /** 开发用：升级时删除并重新创建所有表。 */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // All stored rows are lost: every table is dropped with IF EXISTS and then rebuilt, so
            // going from version 12 to 13 leaves all thirteen tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
