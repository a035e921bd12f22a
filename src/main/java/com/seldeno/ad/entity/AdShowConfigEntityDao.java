/*
 * greenDAO mapper between AdShowConfigEntity2 and the AD_SHOW_CONFIG_ENTITY table, keyed by the
 * text adCode. The Properties ordinals, the CREATE TABLE column order, the bind indices (ordinal
 * plus one) and the cursor offsets in readEntity all follow the same six-column order, so a column
 * added or moved must change all four together with the entity constructor.
 */
package com.seldeno.ad.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AdShowConfigEntityDao extends AbstractDao<AdShowConfigEntity2, String> {

    public static final String TABLENAME = "AD_SHOW_CONFIG_ENTITY";

    public static class Properties {

        /**
         * Ordinal 0 with the primary key flag makes AD_CODE the entity key used by getKey, readKey
         * and hasKey.
         */
        public final static Property AdCode = new Property(0, String.class, "adCode", true, "AD_CODE");


        /**
         * The property name triggerTime differs from the entity field lastTriggerTime; bindValues
         * and readEntity map columns by position, not by this name.
         */
        public final static Property TriggerTime = new Property(1, long.class, "triggerTime", false, "TRIGGER_TIME");
        public final static Property TriggerCount = new Property(2, int.class, "triggerCount", false, "TRIGGER_COUNT");

        public final static Property ShowTime = new Property(3, long.class, "showTime", false, "SHOW_TIME");
        public final static Property ShowCount = new Property(4, int.class, "showCount", false, "SHOW_COUNT");

        public final static Property IntervalTriggerCount = new Property(5, int.class, "intervalTriggerCount", false, "INTERVAL_TRIGGER_COUNT");
    }


    public AdShowConfigEntityDao(DaoConfig config) {
        super(config);
    }

    public AdShowConfigEntityDao(DaoConfig config, AdDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS and a repeat call does
        // nothing; onCreate passes false, which fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
                "\"AD_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: adCode
                //上次触发时间
                "\"TRIGGER_TIME\" INTEGER NOT NULL ," + // 1: triggerTime
                //触发次数
                "\"TRIGGER_COUNT\" INTEGER NOT NULL ," + // 2: triggerCount

                //上次展示时间
                "\"SHOW_TIME\" INTEGER NOT NULL ," + // 3: showTime
                //展示次数
                "\"SHOW_COUNT\" INTEGER NOT NULL ," + // 4: showCount

                //按照间隔触发的次数
                "\"INTERVAL_TRIGGER_COUNT\" INTEGER NOT NULL " + // 5: intervalTriggerCount

                ");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdShowConfigEntity2 entity) {
        // Clearing first matters because the statement is reused: when adCode is null slot 1 is
        // skipped, and without this it would keep the previous entity's code.
        stmt.clearBindings();

        String adCode = entity.getAdCode();
        // A null adCode leaves slot 1 as SQL NULL, which the NOT NULL primary key rejects on
        // insert.
        if (adCode != null) {
            stmt.bindString(1, adCode);
        }
        stmt.bindLong(2, entity.getLastTriggerTime());
        // Int counters are widened to long for binding and read back with getInt.
        stmt.bindLong(3, entity.getTriggerCount());

        stmt.bindLong(4, entity.getLastShowTime());
        stmt.bindLong(5, entity.getShowCount());


        stmt.bindLong(6, entity.getIntervalTriggerCount());

    }

    /**
     * Same binding for greenDAO's Database statement wrapper; keep both overloads identical so
     * either code path writes the same row.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdShowConfigEntity2 entity) {
        stmt.clearBindings();

        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(1, adCode);
        }
        stmt.bindLong(2, entity.getLastTriggerTime());
        stmt.bindLong(3, entity.getTriggerCount());

        stmt.bindLong(4, entity.getLastShowTime());
        stmt.bindLong(5, entity.getShowCount());


        stmt.bindLong(6, entity.getIntervalTriggerCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor where this entity's columns do not start
        // at 0, as in joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AdShowConfigEntity2 readEntity(Cursor cursor, int offset) {
        AdShowConfigEntity2 entity = new AdShowConfigEntity2( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // adCode
                cursor.getLong(offset + 1), // triggerTime
                cursor.getInt(offset + 2),  // triggerCount
                cursor.getLong(offset + 3), // showTime
                cursor.getInt(offset + 4),  // showCount
                cursor.getInt(offset + 5)  // intervalTriggerCount
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdShowConfigEntity2 entity, int offset) {
        // Refills an existing instance in place, using the same column order as the
        // constructor-based overload.
        entity.setAdCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastTriggerTime(cursor.getLong(offset + 1));
        entity.setTriggerCount(cursor.getInt(offset + 2));
        entity.setLastShowTime(cursor.getLong(offset + 3));
        entity.setShowCount(cursor.getInt(offset + 4));
        entity.setIntervalTriggerCount(cursor.getInt(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AdShowConfigEntity2 entity, long rowId) {

        // The key is the text adCode set by the caller, so the SQLite rowId is ignored and not
        // written back.
        return entity.getAdCode();
    }

    /** @inheritdoc */
    @Override
    public String getKey(AdShowConfigEntity2 entity) {
        if (entity != null) {
            return entity.getAdCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AdShowConfigEntity2 entity) {
        return entity.getAdCode() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
