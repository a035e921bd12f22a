/*
 * greenDAO schema entry point for the ad display-record database. openSession opens the named
 * database through UpgradeOpenHelper, wraps it in a master that registers AdShowConfigEntityDao,
 * and returns a new session. The helpers create the single table on first open and rebuild it when
 * the stored version is older than SCHEMA_VERSION.
 */
package com.seldeno.ad.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AdShowConfigDaoMaster extends AbstractDaoMaster {

    /**
     * Raising this makes existing databases run onUpgrade, which drops and recreates the table.
     */
    public final static int SCHEMA_VERSION = 1;

    /**
     * Each call builds a new helper and master and opens a writable database, so callers should
     * keep the returned session rather than call this repeatedly.
     */
    public static AdDaoSession openSession(Context context, String name) {
        Database db = new UpgradeOpenHelper(context, name).getWritableDb();
        AdShowConfigDaoMaster daoMaster = new AdShowConfigDaoMaster(db);
        return daoMaster.newSession();
    }

    public AdShowConfigDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AdShowConfigDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdShowConfigEntityDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        AdShowConfigEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AdShowConfigEntityDao.dropTable(db, ifExists);
    }

    @Override
    public AdDaoSession newSession() {
        // Session identity scope: entities loaded within one session are cached by key, so
        // repeated loads return the same object.
        return new AdDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AdDaoSession newSession(IdentityScopeType type) {
        return new AdDaoSession(db, type, daoConfigMap);
    }

    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {

        public BaseOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            AdShowConfigDaoMaster.createAllTables(db, false);
        }
    }

    public static class UpgradeOpenHelper extends BaseOpenHelper {

        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String reason = "Upgrading schema from version " + oldVersion + " to " + newVersion
                    + " by dropping all tables";
            // Drop comes before create because onCreate builds the table without IF NOT EXISTS;
            // every stored display record is lost on upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }

    }

}
