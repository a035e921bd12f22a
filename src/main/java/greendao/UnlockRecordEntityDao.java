/*
 * Maps UnlockRecordEntity to the UNLOCK_RECORD_ENTITY table, which has no primary key: a nullable
 * R_ID text column and a non-null T_ID integer. The key type is Void, so readKey, getKey and
 * updateKeyAfterInsert return null and hasKey returns false; rows can be written and read back but
 * not found by key. bindValues uses parameters 1 and 2 and readEntity uses cursor offsets offset+0
 * and offset+1, in the same column order as createTable and Properties.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "UNLOCK_RECORD_ENTITY". */
public class UnlockRecordEntityDao extends AbstractDao<UnlockRecordEntity, Void> {

    public static final String TABLENAME = "UNLOCK_RECORD_ENTITY";

    /**
     * Properties of entity UnlockRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Both properties pass false for the primary-key flag, which is why the DAO's key type is
         * Void.
         */
        public final static Property RId = new Property(0, String.class, "rId", false, "R_ID");
        /**
         * Declared with int.class, so T_ID is NOT NULL in createTable and is read without a null
         * check.
         */
        public final static Property TId = new Property(1, int.class, "tId", false, "T_ID");
    }


    public UnlockRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public UnlockRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No id column is declared; SQLite's hidden rowid still exists but is not mapped to any
        // entity field.
        db.execSQL("CREATE TABLE " + constraint + "\"UNLOCK_RECORD_ENTITY\" (" + //
                "\"R_ID\" TEXT ," + // 0: rId
                "\"T_ID\" INTEGER NOT NULL);"); // 1: tId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNLOCK_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnlockRecordEntity entity) {
        // Clears the previous entity's values so that a null rId binds NULL rather than the last
        // value bound.
        stmt.clearBindings();
 
        String rId = entity.getRId();
        if (rId != null) {
            stmt.bindString(1, rId);
        }
        // Always bound: tId is a primitive, which matches the NOT NULL constraint on T_ID.
        stmt.bindLong(2, entity.getTId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnlockRecordEntity entity) {
        stmt.clearBindings();
 
        String rId = entity.getRId();
        if (rId != null) {
            stmt.bindString(1, rId);
        }
        stmt.bindLong(2, entity.getTId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row yields null.
        return null;
    }    

    @Override
    public UnlockRecordEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order: rId at offset+0, then tId at offset+1.
        UnlockRecordEntity entity = new UnlockRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // rId
            cursor.getInt(offset + 1) // tId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UnlockRecordEntity entity, int offset) {
        entity.setRId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTId(cursor.getInt(offset + 1));
     }
    
    /**
     * The inserted row id is discarded; the entity has no field that could hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(UnlockRecordEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(UnlockRecordEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(UnlockRecordEntity entity) {
        // No entity carries a key, so nothing in this DAO can tell a stored entity from a new one.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
