/*
 * Keeps one process-wide greenDAO session over the SQLite file album.db. init must run before
 * getDaoSession returns anything. It opens the database with write-ahead logging only in the
 * process named com.seldeno.picent, so in any other process, or before init, getDaoSession returns
 * null. Schema upgrades go through AlbumOpenHelper, which passes the listed DAO classes to
 * MigrationHelper together with callbacks that create or drop every table DaoMaster knows.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

import greendao.AdConfigDbEntityDao;
import greendao.AdShowConfigEntityDao;
import greendao.AlbumEntityDao;
import greendao.DaoMaster;
import greendao.DaoSession;
import greendao.DialogConfigEntityDao;
import greendao.FunctionUseRecordEntityDao;
import greendao.LinkAlbumPhotoEntityDao;
import greendao.MyCreationEntityDao;
import greendao.PhotoEntityDao;
import greendao.PhotoJoinTagDao;
import greendao.TagEntityDao;
import greendao.UnlockRecordEntityDao;
import greendao.UseRecordEntityDao;

import lib.database.schema.upgrade.migration.MigrationHelper;

/**
 * @Description Album database manager holding the greenDAO session
 */
//TODO 这里使用单例一定不能忘记初始化
public class AlbumDbManager {
    /**
     * The session shared by all callers. It is null until init succeeds in the main process, and
     * being non-null is what makes later init calls return at once.
     */
    private DaoSession getDaoSession;

    // 单例
    public static AlbumDbManager getInstance() {
        // The instance is built the first time SingletonHolder is loaded, which happens on the
        // first getInstance call. JVM class initialization makes that creation thread-safe without
        // locking here.
        return SingletonHolder.instance;
    }

    private AlbumDbManager() {
    }

    /**
     * 初始化，仅在主进程中创建数据库会话
     */
    public synchronized void init(Context context) {
        // Repeated init calls are no-ops once a session exists; synchronized keeps two threads
        // from both opening the database.
        if (getDaoSession != null) {
            return;
        }
        String currentProcessName = AlbumUtils.getCurrentProcessName(context);
        // Only the process named exactly "com.seldeno.picent" opens the database. Other processes of
        // the app never get a session.
        if (currentProcessName.equals("com.seldeno.picent")) {
            AlbumOpenHelper helper = new AlbumOpenHelper(context, "album.db", null);
            // Asking for a writable database is what triggers creation or onUpgrade, so any
            // migration finishes before the session is built.
            SQLiteDatabase database = helper.getWritableDatabase();
            // Write-ahead logging lets readers on other threads proceed while a write is in
            // progress.
            database.enableWriteAheadLogging();
            getDaoSession = new DaoMaster(database).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return getDaoSession;
    }

    // 重写数据库升级策略
    public static class AlbumOpenHelper extends DaoMaster.OpenHelper {

        public AlbumOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }


        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // MigrationHelper is given the two callbacks below so it can drop and recreate the
            // full schema around the DAO classes named in this call.
            MigrationHelper.migrate(db, new MigrationHelper.MigrationCallback() {
                @Override
                public void createTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void dropTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, PhotoEntityDao.class,
                    DialogConfigEntityDao.class,
                    AlbumEntityDao.class,
                    LinkAlbumPhotoEntityDao.class,
                    UnlockRecordEntityDao.class,
                    AdConfigDbEntityDao.class,
                    AdShowConfigEntityDao.class,
                    FunctionUseRecordEntityDao.class,
                    MyCreationEntityDao.class,
                    UseRecordEntityDao.class,
                    TagEntityDao.class,
                    PhotoJoinTagDao.class);
        }

    }

    // 单例模式
    private static class SingletonHolder {
        private static final AlbumDbManager instance = new AlbumDbManager();
    }

}
