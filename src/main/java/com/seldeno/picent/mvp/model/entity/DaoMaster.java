/*
 * Entry point that connects the three DAOs to one database. Static methods create or drop all
 * three tables. OpenHelper creates them when the database is first opened, and DevOpenHelper
 * handles a version change by dropping and recreating every table, which discards all stored rows.
 * The DaoMaster constructor registers each DAO class so that newSession can build a DaoSession
 * from the collected configurations; newDevSession chains these steps from a Context and a
 * database name.
 */
package com.seldeno.picent.mvp.model.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * <b>Package:</b> com.seldeno.picent.mvp.model.entity <br>
 * <b>ClassName:</b> DaoMaster <br>
 * <b>Description:</b> 数据操作的主要起点类。包含静态方法，通过生成数据库模式和管理的DaoSession。
 * DaoSession提供了使用实体类的最常用的方法。
 */
public class DaoMaster extends AbstractDaoMaster {
    /** 标识数据库编译的版本。同一架构的新版本必须有一个更高的版本。
     * 如果架构更改了版本，必须是严格地提高。
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * 创建所有表。
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AlbumEntityDao.createTable(db, ifNotExists);
        LinkAlbumPhotoEntityDao.createTable(db, ifNotExists);
        PhotoEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        AlbumEntityDao.dropTable(db, ifExists);
        LinkAlbumPhotoEntityDao.dropTable(db, ifExists);
        PhotoEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * 打开数据库，首次创建时建立所有表。
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SCHEMA_VERSION is the version the Android open helper compares with the one stored
            // in the database file to decide between onCreate and onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because on a fresh database the tables cannot exist yet, and a
            // plain CREATE TABLE fails loudly if they somehow do.
            createAllTables(db, false);
        }
    }

    /** 仅用于开发时便捷使用。
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop succeed even for a table that was never created; all
            // rows in the three tables are lost before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds that DAO's config to daoConfigMap, and DaoSession's constructor
        // looks up and clones these three entries by class.
        registerDaoClass(AlbumEntityDao.class);
        registerDaoClass(LinkAlbumPhotoEntityDao.class);
        registerDaoClass(PhotoEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session identity scope makes a row loaded twice within one session come back
        // as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb runs onCreate or onUpgrade as needed before the master is built on the
        // returned database.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
