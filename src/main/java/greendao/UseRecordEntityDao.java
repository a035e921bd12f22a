/*
 * Maps UseRecordEntity to the USE_RECORD_ENTITY table, a key-less table with a nullable R_ID text,
 * a non-null T_ID integer and a nullable TIME integer. Each column has a fixed position shared by
 * Properties, createTable, the 1-based bind parameters (1 to 3) and the cursor offsets (offset+0
 * to offset+2), so they must change together. The key type is Void: readKey, getKey and
 * updateKeyAfterInsert return null and hasKey returns false, so rows are inserted and read but
 * never addressed by key.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.UseRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "USE_RECORD_ENTITY". */
public class UseRecordEntityDao extends AbstractDao<UseRecordEntity, Void> {

    public static final String TABLENAME = "USE_RECORD_ENTITY";

    /**
     * Properties of entity UseRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RId = new Property(0, String.class, "rId", false, "R_ID");
        /**
         * A primitive int, hence the NOT NULL T_ID column and the unchecked getInt reads.
         */
        public final static Property TId = new Property(1, int.class, "tId", false, "T_ID");
        /**
         * A boxed Long, so TIME may be NULL and is bound and read with null checks.
         */
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }


    public UseRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public UseRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Three columns and no primary key; SQLite's implicit rowid is not mapped.
        db.execSQL("CREATE TABLE " + constraint + "\"USE_RECORD_ENTITY\" (" + //
                "\"R_ID\" TEXT ," + // 0: rId
                "\"T_ID\" INTEGER NOT NULL ," + // 1: tId
                "\"TIME\" INTEGER);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USE_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UseRecordEntity entity) {
        // Without clearing, a null rId or time would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        String rId = entity.getRId();
        if (rId != null) {
            stmt.bindString(1, rId);
        }
        // tId is bound unconditionally, as its primitive type cannot be null.
        stmt.bindLong(2, entity.getTId());
 
        Long time = entity.getTime();
        // A null time leaves parameter 3 unbound, which stores NULL in TIME.
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UseRecordEntity entity) {
        stmt.clearBindings();
 
        String rId = entity.getRId();
        if (rId != null) {
            stmt.bindString(1, rId);
        }
        stmt.bindLong(2, entity.getTId());
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public UseRecordEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order: rId, tId, time at offsets 0, 1 and 2 past the given
        // offset.
        UseRecordEntity entity = new UseRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // rId
            cursor.getInt(offset + 1), // tId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UseRecordEntity entity, int offset) {
        entity.setRId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTId(cursor.getInt(offset + 1));
        // Same null handling as the constructing overload, applied to an existing entity.
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /**
     * The row id SQLite assigns is dropped, since the entity has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(UseRecordEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(UseRecordEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(UseRecordEntity entity) {
        // Always false: no entity of this type carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
