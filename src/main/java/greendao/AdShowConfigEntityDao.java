/*
 * Maps AdShowConfigEntity to a six-column SQLite table for greenDAO's AbstractDao, keyed by the ad
 * code string rather than a row id. The Properties indexes 0 to 5 fix the column order that
 * createTable declares, that bindValues binds as parameters 1 to 6 and that readEntity reads at
 * offset+0 to offset+5, so a column change must touch all of them together. Because the key is the
 * entity's own text, an insert never changes it.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.adconfig.AdShowConfigEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "AD_SHOW_CONFIG_ENTITY". */
public class AdShowConfigEntityDao extends AbstractDao<AdShowConfigEntity, String> {

    public static final String TABLENAME = "AD_SHOW_CONFIG_ENTITY";

    /**
     * Properties of entity AdShowConfigEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key (the fourth argument is true); the last argument is the
         * column name used in SQL and in queries.
         */
        public final static Property AdCode = new Property(0, String.class, "adCode", true, "AD_CODE");
        public final static Property TriggerTime = new Property(1, long.class, "triggerTime", false, "TRIGGER_TIME");
        public final static Property TriggerCount = new Property(2, int.class, "triggerCount", false, "TRIGGER_COUNT");
        public final static Property ShowTime = new Property(3, long.class, "showTime", false, "SHOW_TIME");
        public final static Property ShowCount = new Property(4, int.class, "showCount", false, "SHOW_COUNT");
        public final static Property IntervalTriggerCount = new Property(5, int.class, "intervalTriggerCount", false, "INTERVAL_TRIGGER_COUNT");
    }


    public AdShowConfigEntityDao(DaoConfig config) {
        super(config);
    }

    public AdShowConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating the table when it already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_SHOW_CONFIG_ENTITY\" (" + //
                "\"AD_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: adCode
                "\"TRIGGER_TIME\" INTEGER NOT NULL ," + // 1: triggerTime
                "\"TRIGGER_COUNT\" INTEGER NOT NULL ," + // 2: triggerCount
                "\"SHOW_TIME\" INTEGER NOT NULL ," + // 3: showTime
                "\"SHOW_COUNT\" INTEGER NOT NULL ," + // 4: showCount
                "\"INTERVAL_TRIGGER_COUNT\" INTEGER NOT NULL);"); // 5: intervalTriggerCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_SHOW_CONFIG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdShowConfigEntity entity) {
        // Clearing first matters because a statement can be reused; without it, a null adCode
        // would keep the previous entity's value in parameter 1.
        stmt.clearBindings();
 
        String adCode = entity.getAdCode();
        // A null ad code leaves parameter 1 unbound, so SQL NULL is written, which the NOT NULL
        // primary key column rejects.
        if (adCode != null) {
            stmt.bindString(1, adCode);
        }
        // The time and count fields are primitives, so they are always bound and never NULL,
        // matching the NOT NULL columns; the int counts widen to long for binding.
        stmt.bindLong(2, entity.getTriggerTime());
        stmt.bindLong(3, entity.getTriggerCount());
        stmt.bindLong(4, entity.getShowTime());
        stmt.bindLong(5, entity.getShowCount());
        stmt.bindLong(6, entity.getIntervalTriggerCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdShowConfigEntity entity) {
        // Same bindings as the overload above, but for the platform SQLiteStatement.
        stmt.clearBindings();
 
        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(1, adCode);
        }
        stmt.bindLong(2, entity.getTriggerTime());
        stmt.bindLong(3, entity.getTriggerCount());
        stmt.bindLong(4, entity.getShowTime());
        stmt.bindLong(5, entity.getShowCount());
        stmt.bindLong(6, entity.getIntervalTriggerCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; NULL there reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AdShowConfigEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; only adCode is tested with isNull, because
        // every other column is NOT NULL.
        AdShowConfigEntity entity = new AdShowConfigEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // adCode
            cursor.getLong(offset + 1), // triggerTime
            cursor.getInt(offset + 2), // triggerCount
            cursor.getLong(offset + 3), // showTime
            cursor.getInt(offset + 4), // showCount
            cursor.getInt(offset + 5) // intervalTriggerCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdShowConfigEntity entity, int offset) {
        // Fills an existing entity in place, reading the same columns in the same order as the
        // constructor path.
        entity.setAdCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTriggerTime(cursor.getLong(offset + 1));
        entity.setTriggerCount(cursor.getInt(offset + 2));
        entity.setShowTime(cursor.getLong(offset + 3));
        entity.setShowCount(cursor.getInt(offset + 4));
        entity.setIntervalTriggerCount(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AdShowConfigEntity entity, long rowId) {
        // Returns the entity's own ad code and ignores rowId, since the table is keyed by that
        // text and not by the SQLite row id.
        return entity.getAdCode();
    }
    
    @Override
    public String getKey(AdShowConfigEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getAdCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdShowConfigEntity entity) {
        // Expects a non-null entity, because unlike getKey it has no null check; a null ad code
        // means the entity has no usable key.
        return entity.getAdCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
