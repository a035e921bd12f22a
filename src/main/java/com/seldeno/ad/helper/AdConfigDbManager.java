/*
 * Stores ad display configuration rows, each keyed by an ad code, in a local SQLite database and
 * exposes insert, query, update and delete operations on them. A single shared instance is meant
 * to be obtained through getInstance. The constructor opens the writable database, builds the DAO
 * master and session on it, and keeps the resulting entity DAO. Every public method goes through
 * that DAO field, and each one returns a neutral value if the field is null.
 */
package com.seldeno.ad.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seldeno.ad.entity.AdDaoSession;
import com.seldeno.ad.entity.AdShowConfigDaoMaster;
import com.seldeno.ad.entity.AdShowConfigEntity2;
import com.seldeno.ad.entity.AdShowConfigEntityDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告配置，广告id和代码id
 */
public class AdConfigDbManager {
    /**
     * Database file name passed to every open helper this class creates.
     */
    private static String DB_NAME = "ad.db";
    /**
     * Lazily created shared instance; it keeps the Context from whichever call created it first.
     */
    private static AdConfigDbManager instance;
    private AdShowConfigDaoMaster.UpgradeOpenHelper dbOpenHelper;
    private AdDaoSession daoSession;
    private AdShowConfigEntityDao adShowConfigDao;
    private AdShowConfigDaoMaster daoMaster;
    private SQLiteDatabase db;
    private Context context;

    /**
     * The order matters: the helper must exist before getWritableDb, the master needs that open
     * database, and the DAO comes from the master's session. Since this constructor is public, a
     * caller can also build a separate manager over the same file.
     */
    public AdConfigDbManager(Context context) {
        this.context = context;
        dbOpenHelper = new AdShowConfigDaoMaster.UpgradeOpenHelper(context, DB_NAME, null);
        daoMaster = new AdShowConfigDaoMaster(getWritableDb());
        daoSession = daoMaster.newSession();
        adShowConfigDao = daoSession.getAdShowConfigEntityDao();
    }

    /**
     * Double-checked creation under the class lock. After the first call, the context argument is
     * ignored.
     */
    public static AdConfigDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigDbManager.class) {
                if (instance == null) {
                    instance = new AdConfigDbManager(context);
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase getReadableDb() {
        if (dbOpenHelper == null) {
            dbOpenHelper = new AdShowConfigDaoMaster.UpgradeOpenHelper(context, DB_NAME, null);
        }
        return dbOpenHelper.getReadableDatabase();
    }

    /**
     * Recreates the helper if it is null, then opens or creates the database for writing.
     */
    private SQLiteDatabase getWritableDb() {
        if (dbOpenHelper == null) {
            dbOpenHelper = new AdShowConfigDaoMaster.UpgradeOpenHelper(context, DB_NAME, null);
        }
        return dbOpenHelper.getWritableDatabase();
    }

    /**
     * Removes every row whose ad code equals the argument. Entities already loaded into the
     * session are not detached by this delete.
     */
    public void deleteByAdCode(String adCode) {
        if (adShowConfigDao == null) {
            return;
        }
        adShowConfigDao.queryBuilder().where(AdShowConfigEntityDao.Properties.AdCode.eq(adCode))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns the DAO's result for the new row, or -1 when no DAO is available.
     */
    public long insert(AdShowConfigEntity2 adShowConfigEntity) {
        if (adShowConfigDao == null) {
            return -1;
        }
        return adShowConfigDao.insert(adShowConfigEntity);
    }

    public void insertOrReplace(AdShowConfigEntity2 adShowConfigEntity) {
        if (adShowConfigDao == null) {
            return;
        }
        adShowConfigDao.insertOrReplace(adShowConfigEntity);
    }

    /**
     * Returns an empty list rather than null when the DAO is missing.
     */
    public List<AdShowConfigEntity2> loadAll() {
        if (adShowConfigDao == null) {
            return new ArrayList<>();
        }
        return adShowConfigDao.queryBuilder().list();
    }

    /**
     * Returns the single row for this ad code, or null when the DAO is missing.
     */
    public AdShowConfigEntity2 queryByAdCode(String adCode) {
        if (adShowConfigDao == null) {
            return null;
        }
        return adShowConfigDao.queryBuilder().where(AdShowConfigEntityDao.Properties.AdCode.eq(adCode))
                .build().unique();
    }

    /**
     * Writes only if a row with the entity's ad code already exists. For example, an entity whose
     * code has no stored row is silently ignored.
     */
    public void update(AdShowConfigEntity2 adShowConfigEntity) {
        if (adShowConfigDao == null) {
            return;
        }
        AdShowConfigEntity2 more = adShowConfigDao.queryBuilder().where(
                AdShowConfigEntityDao.Properties.AdCode.eq(adShowConfigEntity.getAdCode())).build().unique();
        if (more != null) {
            adShowConfigDao.update(adShowConfigEntity);
        }
    }
}
