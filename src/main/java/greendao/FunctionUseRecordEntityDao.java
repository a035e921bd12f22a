/*
 * Maps FunctionUseRecordEntity to a five-column table: an autoincrement _id key, nullable tag,
 * function name and update time text, and a NOT NULL integer count. The column order fixed by
 * Properties indexes 0 to 4 is shared by createTable, by the bindValues parameters 1 to 5 and by
 * readEntity at offset+0 to offset+4, so they must change together. Inserts without an id let
 * SQLite choose one, which updateKeyAfterInsert then copies into the entity.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.FunctionUseRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "FUNCTION_USE_RECORD_ENTITY". */
public class FunctionUseRecordEntityDao extends AbstractDao<FunctionUseRecordEntity, Long> {

    public static final String TABLENAME = "FUNCTION_USE_RECORD_ENTITY";

    /**
     * Properties of entity FunctionUseRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property FunctionName = new Property(2, String.class, "functionName", false, "FUNCTION_NAME");
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
        /**
         * The update time is stored as text, not as an integer timestamp, so it sorts and compares
         * as a string.
         */
        public final static Property UpdateTime = new Property(4, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public FunctionUseRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public FunctionUseRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COUNT is the only NOT NULL column besides the key; the three text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FUNCTION_USE_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG\" TEXT ," + // 1: tag
                "\"FUNCTION_NAME\" TEXT ," + // 2: functionName
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"UPDATE_TIME\" TEXT);"); // 4: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNCTION_USE_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FunctionUseRecordEntity entity) {
        // Clearing first stops a reused statement from keeping a previous record's strings where
        // this record has nulls.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the next autoincrement id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
 
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(3, functionName);
        }
        // count is a primitive, so it is always bound and never NULL, which matches its NOT NULL
        // column.
        stmt.bindLong(4, entity.getCount());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FunctionUseRecordEntity entity) {
        // Same bindings as the overload above, but for the platform SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
 
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(3, functionName);
        }
        stmt.bindLong(4, entity.getCount());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; NULL maps to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FunctionUseRecordEntity readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull so that NULL becomes a null field; count has
        // no such test because its column is NOT NULL.
        FunctionUseRecordEntity entity = new FunctionUseRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // functionName
            cursor.getInt(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FunctionUseRecordEntity entity, int offset) {
        // Fills an existing record in place, reading the same columns in the same order as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFunctionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getInt(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FunctionUseRecordEntity entity, long rowId) {
        // Copies the generated row id into the entity, so later key-based updates and deletes
        // match the row; for example, rowId 7 sets id 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FunctionUseRecordEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FunctionUseRecordEntity entity) {
        // Expects a non-null entity; a null id means the record has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
